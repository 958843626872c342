/*
 * Dialog button listener that cancels the dialog; the fragment passed to its constructor is not
 * kept.
 */
package app.music.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

	public CancelClickListener(PlaylistFragment f) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
