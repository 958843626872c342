/*
 * Holds a folder's display name and its parent path, which FolderFragment joins as path + name +
 * "/".
 */
package app.music.ui;

public class FolderEntry {
    public String name;
    public String path;

    public FolderEntry(String name, String path)
    {
        this.name = name;
        this.path = path;
    }
}
