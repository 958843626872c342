package phone;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the phone's media library: the system MediaStore provider behind the authority
 * "media". Register it with Robolectric.setupContentProvider(MediaLibraryProvider.class, "media").
 * It keeps songs, playlists and playlist members in an in-memory SQLite database, and computes
 * artists and albums from the songs. It serves only the external audio URIs the app uses:
 * <pre>
 * content://media/external/audio/media                 query insert update delete
 * content://media/external/audio/artists               query
 * content://media/external/audio/albums                query
 * content://media/external/audio/artists/ID/albums     query
 * content://media/external/audio/playlists             query insert update delete
 * content://media/external/audio/playlists/ID/members  query insert delete
 * </pre>
 * A song inserted or updated with an artist or album name gets the artist_id or album_id of that
 * name, a new one for a name not seen before. A song's album_art (an image path) is its album's
 * album_art; an album none of whose songs has one answers null.
 */
public class MediaLibraryProvider extends ContentProvider {

    static final int MEDIA = 1;
    static final int ARTISTS = 2;
    static final int ALBUMS = 3;
    static final int ARTIST_ALBUMS = 4;
    static final int PLAYLISTS = 5;
    static final int MEMBERS = 6;

    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", MEDIA);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists/#/albums", ARTIST_ALBUMS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/playlists/#/members", MEMBERS);
    }

    static final String ARTISTS_VIEW = "(SELECT artist_id AS _id, artist,"
            + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
            + " FROM audio GROUP BY artist_id)";
    static final String ALBUMS_VIEW = "(SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs,"
            + " MAX(album_art) AS album_art FROM audio GROUP BY album_id)";
    static final String MEMBERS_VIEW = "(SELECT m._id AS _id, m.audio_id AS audio_id,"
            + " m.playlist_id AS playlist_id, m.play_order AS play_order, a.title AS title,"
            + " a.artist AS artist, a.album AS album, a._data AS _data, a.duration AS duration,"
            + " a.album_id AS album_id FROM playlist_members m JOIN audio a ON a._id = m.audio_id)";

    public SQLiteOpenHelper helper;

    /**
     * Inserts one song through the resolver. path is stored as given in _data; the app takes the
     * folder from it, so pass the full path (for example "/storage/emulated/0/Music/a.mp3").
     * albumArt is the full path of the album's image, or null.
     */
    public static Uri addSong(ContentResolver resolver, String title, String artist, String album,
                              int durationMs, String path, String albumArt) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Albums.ALBUM_ART, albumArt);
        return resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " artist TEXT, album TEXT, duration INTEGER, _data TEXT,"
                        + " is_music INTEGER NOT NULL DEFAULT 1, artist_id INTEGER, album_id INTEGER,"
                        + " album_art TEXT)");
                db.execSQL("CREATE TABLE artist_keys (_id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE album_keys (_id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
                db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " audio_id INTEGER, playlist_id INTEGER, play_order INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String from;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                from = "audio";
                break;
            case ARTISTS:
                from = ARTISTS_VIEW;
                break;
            case ALBUMS:
                from = ALBUMS_VIEW;
                break;
            case ARTIST_ALBUMS:
                from = ALBUMS_VIEW;
                selection = and("_id IN (SELECT album_id FROM audio WHERE artist_id=?)", selection);
                selectionArgs = prepend(uri.getPathSegments().get(3), selectionArgs);
                break;
            case PLAYLISTS:
                from = "playlists";
                break;
            case MEMBERS:
                from = MEMBERS_VIEW;
                selection = and("playlist_id=?", selection);
                selectionArgs = prepend(uri.getPathSegments().get(3), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
        Cursor cursor = helper.getReadableDatabase().query(from, projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                id = db.insert("audio", null, withKeys(db, values));
                break;
            case PLAYLISTS:
                id = db.insert("playlists", null, values);
                break;
            case MEMBERS:
                ContentValues member = new ContentValues(values);
                member.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
                id = db.insert("playlist_members", null, member);
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        if (id == -1)
            return null;
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                count = db.update("audio", withKeys(db, values), selection, selectionArgs);
                break;
            case PLAYLISTS:
                count = db.update("playlists", values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot update " + uri);
        }
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                count = db.delete("audio", selection, selectionArgs);
                break;
            case PLAYLISTS:
                count = db.delete("playlists", selection, selectionArgs);
                break;
            case MEMBERS:
                count = db.delete("playlist_members", and("playlist_id=?", selection),
                        prepend(uri.getPathSegments().get(3), selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from " + uri);
        }
        // Like the real library, a deleted song or playlist leaves no member rows behind.
        db.execSQL("DELETE FROM playlist_members WHERE audio_id NOT IN (SELECT _id FROM audio)"
                + " OR playlist_id NOT IN (SELECT _id FROM playlists)");
        notifyChange(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * A copy of values in which a given artist or album name also sets artist_id or album_id.
     */
    ContentValues withKeys(SQLiteDatabase db, ContentValues values) {
        ContentValues copy = new ContentValues(values);
        if (values.containsKey("artist"))
            copy.put("artist_id", keyFor(db, "artist_keys", values.getAsString("artist")));
        if (values.containsKey("album"))
            copy.put("album_id", keyFor(db, "album_keys", values.getAsString("album")));
        return copy;
    }

    /**
     * The id of a name in a key table, added when the name is new. A missing name counts as "".
     */
    static long keyFor(SQLiteDatabase db, String table, String name) {
        String[] args = {name == null ? "" : name};
        db.execSQL("INSERT OR IGNORE INTO " + table + " (name) VALUES (?)", args);
        return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + table + " WHERE name=?", args);
    }

    static String and(String where, String selection) {
        if (selection == null || selection.isEmpty())
            return where;
        return where + " AND (" + selection + ")";
    }

    static String[] prepend(String arg, String[] args) {
        if (args == null)
            return new String[]{arg};
        String[] all = new String[args.length + 1];
        all[0] = arg;
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null)
            context.getContentResolver().notifyChange(uri, null);
    }
}
