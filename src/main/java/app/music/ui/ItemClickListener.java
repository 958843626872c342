/*
 * Turns raw touches on a RecyclerView's rows into tap and long-press callbacks carrying the
 * touched row's adapter position. Each intercepted touch over a row is fed to a GestureDetector. A
 * completed single tap reports a click from onInterceptTouchEvent, while a long press arrives
 * through the detector's onLongPress.
 */
package app.music.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    public GestureDetector gestureDetector;

    public ItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener )
    {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Returning true makes the detector report a completed single tap, which fires the
                // click in onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                // Finds the row under the press point; nothing is reported when the press lands
                // outside every row or when no listener is set.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child != null && ItemClickListener.this.listener != null)
                {
                    // Position is -1 when the child has no view holder
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    ItemClickListener.this.listener.onItemLongClick(child, holder != null ? holder.getAdapterPosition() : -1);
                }
            }

        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {

        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector sees only events that land on a row, because the child check runs first.
        // Returning false afterwards leaves scrolling and the row's own touch handling to
        // RecyclerView.
        if(child != null && listener != null && gestureDetector.onTouchEvent(e))
        {
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            listener.onItemClick(child, holder != null ? holder.getAdapterPosition() : -1);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }



}
