/*
 * Binds DrawerItem titles and icons into rows and marks the row at touchedPosition as selected.
 * Taps are handled by each row's RippleView, and the row's position is passed to
 * DrawerListener.onItemRipple when the animation ends.
 */
package app.music.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

import java.util.ArrayList;

import world.media.music.player.R;

/**
 * Navigation drawer rows. The row at touchedPosition is drawn selected, and a tapped row is
 * reported to listener only after its ripple has finished.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    public ArrayList<DrawerItem> items;
    public DrawerListener listener;
    /**
     * Defaults to 0, so the first row shows as selected until this is changed; a new value shows
     * only once rows are bound again.
     */
    public int touchedPosition;

    public DrawerAdapter(ArrayList<DrawerItem> items) {
        // The caller's list is kept as is, not copied.
        this.items = items;
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.drawer_row, viewGroup, false);
        final DrawerViewHolder holder = new DrawerViewHolder(v);
        // RippleView handles the touch itself; the row is reported once the animation ends.
        holder.ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The position is read when the ripple finishes, not when the holder is created,
                // so it follows later reordering. listener must be set before any ripple
                // completes.
                listener.onItemRipple(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        DrawerItem item = items.get(position);
        holder.title.setText(item.title);
        holder.icon.setImageResource(item.icon);
        // The selected state drives the row's drawable states.
        holder.itemView.setSelected(position == touchedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        public RippleView ripple;
        public ImageView icon;
        public TextView title;

        public DrawerViewHolder(View v) {
            super(v);
            ripple = (RippleView) v.findViewById(R.id.rippleDrawerRow);
            icon = (ImageView) v.findViewById(R.id.imgDrawerIcon);
            title = (TextView) v.findViewById(R.id.txtDrawerTitle);
        }
    }
}
