/*
 * Handles the OK button of a rename prompt. An empty name shows a toast and stops. Otherwise it
 * writes the new name to the MediaStore playlist row whose _id equals playlistId, then replaces
 * the container with a new PlaylistFragment so the list is reloaded.
 */
package app.music.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import world.media.music.player.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class RenamePlaylistListener implements DialogInterface.OnClickListener {

	public final PlaylistFragment fragment;
	public final EditText nameInput;
	public final int playlistId;

	public RenamePlaylistListener(PlaylistFragment fragment, EditText nameInput, int playlistId) {
		this.fragment = fragment;
		this.nameInput = nameInput;
		this.playlistId = playlistId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = nameInput.getText().toString();
		if (text.equals("")) {
			Toast.makeText(fragment.getActivity(),
								  "Enter Playlist Name",
								  Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			Context context = fragment.getActivity();
			ContentResolver resolver = context.getContentResolver();

			ContentValues values = new ContentValues(1);
			values.put(MediaStore.Audio.Playlists.NAME, text);
			// The selection is built from the id, so id 7 gives "_id=7" and only that playlist row
			// is updated.
			resolver.update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
										"_id=" + playlistId, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the update threw, since the catch only prints the trace.
		FragmentManager fragmentManager = fragment.getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, new PlaylistFragment(), "PlaylistFragment");
		fragmentTransaction.commit();
	}

}
