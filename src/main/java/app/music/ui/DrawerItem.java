/*
 * Title text and icon resource id for one drawer row.
 */
package app.music.ui;

public class DrawerItem {
    public String title;
    public int icon;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
