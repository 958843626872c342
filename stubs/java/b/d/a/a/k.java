// Stand-in for the AppUpdater library's update-check task (not served here): the store cannot be reached, so it finds no update.
package b.d.a.a;

import android.content.Context;
import android.os.AsyncTask;

public class k extends AsyncTask<Void, Void, Boolean> {
    private final a_2 listener;

    public k(Context context, Boolean fromUtils, String source, String extra, a_2 listener) {
        this.listener = listener;
    }

    /** Answers whether a newer version exists: no network here, so no. */
    @Override
    protected Boolean doInBackground(Void... params) {
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean updateAvailable) {
        if (listener != null) {
            listener.a(updateAvailable);
        }
    }
}
