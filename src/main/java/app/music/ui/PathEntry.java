/*
 * Pairs a display name with a path.
 */
package app.music.ui;

public class PathEntry {
    public String name;
    public String path;

    public PathEntry(String name, String path, int thumb)
    {
        this.name = name;
        this.path = path;
    }
}
