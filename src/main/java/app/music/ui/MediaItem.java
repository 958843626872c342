/*
 * Holds an id, a duration and a title, where the title comes from the constructor's name argument.
 */
package app.music.ui;

public class MediaItem {

    public MediaItem(int id, String name, int duration, String name2) {
        this.title = name;
        this.id = id;
        this.duration = duration;

    }

    public int id;
    public int duration;
    public String title;
}
