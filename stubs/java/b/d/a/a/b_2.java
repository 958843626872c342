// Stand-in for the AppUpdater library's updater (not served here): holds the context, update source and check task.
package b.d.a.a;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    public Context a;
    /** Where to look for a newer version. */
    public String d = "GOOGLE_PLAY";
    /** The running check. */
    public k n;

    public b_2(Activity activity) {
        this.a = activity;
    }
}
