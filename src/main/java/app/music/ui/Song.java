package app.music.ui;

/**
 * One song of the media library or of a folder listing. albumArt is "" when the song has no art,
 * which selects the bundled drawables.
 */
public class Song {
    public int id;
    public String title;
    public String artist;
    public String albumArt = "";
    public String path;
    public String data;
    public String info;
}
