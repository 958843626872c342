/*
 * Closes the held MainActivity's full player only once a RippleView's ripple has completed, so the
 * touch feedback finishes first.
 */
package app.music.ui;

import com.andexert.library.RippleView;

import world.media.music.player.MainActivity;

public class RippleClickListener implements RippleView.OnRippleCompleteListener {
    public final MainActivity activity;

    public RippleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        this.activity.hideFullPlayer();
    }
}
