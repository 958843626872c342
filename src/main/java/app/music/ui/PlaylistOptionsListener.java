/*
 * Handles a choice from a playlist's option list: options[0] opens the fragment's add-playlist
 * dialog, options[1] asks for a new name, and options[2] asks for confirmation and then deletes
 * the playlist. The chosen text is read back from the adapter and compared with the options array,
 * so both must hold the same strings.
 */
package app.music.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import world.media.music.player.R;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PlaylistOptionsListener implements DialogInterface.OnClickListener{

    public final ArrayAdapter adapter;
    public final String[] options;
    public final int playlistId;
    public final String playlistName;
    public final PlaylistFragment fragment;


    public PlaylistOptionsListener(PlaylistFragment fragment,ArrayAdapter adapter, String[] options, int playlistId, String playlistName) {
        this.fragment=fragment;
        this.adapter = adapter;
        this.options = options;
        this.playlistId = playlistId;
        this.playlistName = playlistName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The option list closes before any follow-up dialog opens.
        dialog.dismiss();
        // Matching is by text, not by which, so the adapter's order need not follow the options
        // array; text equal to none of the three options does nothing.
        String text = (String) adapter.getItem(which);
        if(text.equals(options[0])){

            fragment.showAddPlaylistDialog();

        }else if (text.equals(options[1])){
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("Rename Playlist");
            builder.setMessage("Enter New Playlist Name");
            EditText nameInput = new EditText(fragment.getActivity());
            nameInput.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The field starts with the current name, and on OK RenamePlaylistListener receives
            // the field and the playlist id.
            nameInput.setText(playlistName);
            nameInput.setHint("Playlist name");
            builder.setView(nameInput);
            builder.setPositiveButton(android.R.string.ok, new RenamePlaylistListener(fragment, nameInput, playlistId));
            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(fragment));
            builder.show();

        }else if (text.equals(options[2])){
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
            // The chosen option's text becomes the dialog message, and the question goes in the
            // title.
            builder.setMessage(text);
            builder.setTitle("Are you sure to delete playlist?");
            builder.setNegativeButton("Cancel",

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.setPositiveButton("Ok",

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            try {
                                Context context = fragment.getActivity();
                                ContentResolver resolver = context.getContentResolver();
                                // Member rows are deleted before the playlist row itself, both on
                                // the "external" volume; the playlist row is matched by _ID equal
                                // to playlistId.
                                final Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                                resolver.delete(uri, null, null);
                                resolver.delete(
                                        MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                                        MediaStore.Audio.Playlists._ID +
                                                "=" + playlistId, null
                                );
                            } catch (Exception e) {
                                // A failed delete is printed, and the view still reloads below.
                                e.printStackTrace();
                            }


                            FragmentManager fragmentManager = fragment.getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // A fresh PlaylistFragment replaces the current one, so the list is
                            // rebuilt after the delete.
                            PlaylistFragment newFragment = new PlaylistFragment();
                            fragmentTransaction.replace(R.id.container, newFragment, "PlaylistFragment");
                            fragmentTransaction.commit();
                        }
                    });
            builder.show();
        }
    }
}
