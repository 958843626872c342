/*
 * Maps MediaStore audio rows, read through the context's ContentResolver, to Song, MediaItem and
 * PathEntry lists, and writes playlists back. getSongs and getPlaylistSongs both hand their cursor
 * to readSongs, which runs a second query through getAlbumArts to attach each song's album art. A
 * new playlist is a single inserted row, and its songs are then appended one at a time by
 * addToPlaylist, which reads the current highest play order before each insert. Every reader
 * closes its cursor in a finally block, so a throw while reading rows still releases it.
 */
package app.music.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

import app.music.ui.MediaItem;
import app.music.ui.PathEntry;
import app.music.ui.Song;

/**
 * Reads songs, artists, albums and playlists from the phone's media library (MediaStore) and
 * writes playlists back to it. An id of -1 means "all" where a method takes one. A query that
 * returns no cursor gives an empty list.
 */
@SuppressWarnings("deprecation")
public class SongLoader {

    /**
     * With -1 the rows are all those MediaStore flags as music; with an album id the IS_MUSIC test
     * is dropped, so every audio row of that album is returned. In both cases the rows are sorted
     * by title.
     */
    public static ArrayList<Song> getSongs(Context context, int albumId) {
        String selection;
        String[] selectionArgs;
        if (albumId == -1) {
            selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
            selectionArgs = null;
        } else {
            selection = MediaStore.Audio.Media.ALBUM_ID + "=?";
            // The id is bound as a selection argument rather than joined into the SQL text.
            selectionArgs = new String[]{String.valueOf(albumId)};
        }
        // readSongs looks these columns up by name with getColumnIndexOrThrow, so removing one
        // makes it throw.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Audio.Media.TITLE);
        // For library rows the row _ID is the song id.
        return readSongs(context, cursor, MediaStore.Audio.Media._ID);
    }

    /**
     * The songs of one playlist in play order. The song id is the member's audio id, not the
     * member row's own id.
     */
    public static ArrayList<Song> getPlaylistSongs(Context context, int playlistId) {
        // -1 does not name a playlist, so it falls back to the whole music library.
        if (playlistId == -1)
            return getSongs(context, -1);
        // The Members columns have the same names as the Media columns, which lets readSongs find
        // them with its Media.* lookups.
        String[] projection = {
                MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.Playlists.Members.TITLE,
                MediaStore.Audio.Playlists.Members.ARTIST,
                MediaStore.Audio.Playlists.Members.ALBUM,
                MediaStore.Audio.Playlists.Members.DATA,
                MediaStore.Audio.Playlists.Members.ALBUM_ID};
        Cursor cursor = context.getContentResolver().query(membersUri(playlistId), projection, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        // Passing AUDIO_ID keeps song.id in the same id space as getSongs, so the id can be handed
        // to addToPlaylist.
        return readSongs(context, cursor, MediaStore.Audio.Playlists.Members.AUDIO_ID);
    }

    /**
     * One item per artist. The item's duration holds the artist's number of albums.
     */
    public static ArrayList<MediaItem> getArtists(Context context) {
        ArrayList<MediaItem> artists = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Artists.ARTIST);
        if (cursor == null)
            return artists;
        try {
            while (cursor.moveToNext()) {
                // The artist name fills both the title and the last constructor argument.
                String name = cursor.getString(1);
                // NUMBER_OF_ALBUMS is passed as the third argument.
                artists.add(new MediaItem(cursor.getInt(0), name, cursor.getInt(2), name));
            }
        } finally {
            cursor.close();
        }
        return artists;
    }

    /**
     * Every album, or one artist's albums. The item's duration holds the album's number of songs.
     */
    public static ArrayList<MediaItem> getAlbums(Context context, int artistId) {
        ArrayList<MediaItem> albums = new ArrayList<>();
        Uri uri;
        if (artistId == -1)
            uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        else
            uri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
        String[] projection = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                MediaStore.Audio.Albums.ARTIST};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.Audio.Albums.ALBUM);
        if (cursor == null)
            return albums;
        try {
            while (cursor.moveToNext()) {
                // The third argument is NUMBER_OF_SONGS and the fourth is the album's artist.
                albums.add(new MediaItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return albums;
    }

    /**
     * One entry per playlist: name holds the playlist id as text, path holds the playlist name.
     */
    public static ArrayList<PathEntry> getPlaylists(Context context) {
        ArrayList<PathEntry> playlists = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Playlists.NAME);
        if (cursor == null)
            return playlists;
        try {
            while (cursor.moveToNext()) {
                // The id is stored as text, so a caller has to parse it back to an int before it
                // can pass it to membersUri or addToPlaylist.
                playlists.add(new PathEntry(String.valueOf(cursor.getInt(0)), cursor.getString(1), 0));
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    /**
     * Adds a playlist with this name and, when songs is not null, adds those songs to it in order.
     */
    public static void createPlaylist(Context context, String name, ArrayList<Song> songs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // insert returns null when the row was not created; in that case no songs are added.
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        if (uri == null || songs == null)
            return;
        // parseId reads the last path segment of the returned URI, so a URI ending in /7 gives
        // playlist 7.
        int playlistId = (int) ContentUris.parseId(uri);
        for (Song song : songs) {
            // Each call re-reads the highest play order, so n songs cost n queries plus n inserts
            // and keep the list's order.
            addToPlaylist(context, playlistId, song.id);
        }
    }

    /**
     * Appends one song to a playlist, after its current last member.
     */
    public static void addToPlaylist(Context context, int playlistId, int songId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = membersUri(playlistId);
        // Stays 1 when the playlist has no members or the query returns no cursor.
        int playOrder = 1;
        // Sorting descending puts the highest play order first. For orders 1, 2 and 5 the first
        // row holds 5, so the new song gets 6.
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER},
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst())
                    playOrder = cursor.getInt(0) + 1;
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId);
        values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, playOrder);
        // Nothing here checks whether songId is already a member; the same song can be inserted
        // twice.
        resolver.insert(uri, values);
    }

    /**
     * Both the readers and the writers go through this URI for a playlist's member rows on the
     * external volume.
     */
    static Uri membersUri(int playlistId) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /**
     * The art path of each album that has art, by album id.
     */
    static HashMap<Integer, String> getAlbumArts(Context context) {
        HashMap<Integer, String> arts = new HashMap<>();
        String[] projection = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor == null)
            return arts;
        try {
            while (cursor.moveToNext()) {
                // Albums with a null art path are left out, so a missing key means the album has
                // no art.
                if (cursor.getString(1) != null)
                    arts.put(cursor.getInt(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return arts;
    }

    /**
     * Reads and closes a cursor of song rows. idColumn names the column that holds the song id.
     * Each song gets its album's art path, "" when the album has none.
     */
    static ArrayList<Song> readSongs(Context context, Cursor cursor, String idColumn) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor == null)
            return songs;
        // Loaded once per call, before any rows are read, and shared by every row.
        HashMap<Integer, String> arts = getAlbumArts(context);
        try {
            // Column indexes are resolved once by name. A missing column throws inside the try, so
            // the cursor is still closed.
            int idIndex = cursor.getColumnIndexOrThrow(idColumn);
            int titleIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            int artistIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            int albumIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int albumIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.id = cursor.getInt(idIndex);
                song.title = cursor.getString(titleIndex);
                song.artist = cursor.getString(artistIndex);
                song.path = cursor.getString(dataIndex);
                // data and path hold the same file path.
                song.data = song.path;
                // info carries the album name.
                song.info = cursor.getString(albumIndex);
                // Albums without art are absent from the map, so albumArt keeps its default "".
                // For example, an album with id 4 and no art leaves its songs at "".
                if (arts.containsKey(cursor.getInt(albumIdIndex)))
                    song.albumArt = arts.get(cursor.getInt(albumIdIndex));
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
