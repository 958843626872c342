/*
 * Dialog button listener that dismisses the dialog; the fragment passed to its constructor is not
 * stored.
 */
package app.music.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

	public DismissClickListener(PlaylistFragment f) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
