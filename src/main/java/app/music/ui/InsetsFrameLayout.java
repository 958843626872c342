/*
 * FrameLayout that records the system window insets it receives and reports them as consumed. The
 * stored Rect and the callback field are public so other code can read them.
 */
package app.music.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class InsetsFrameLayout extends FrameLayout {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected InsetsFrameLayout() {
        super(null);
    }

    @Override
    public boolean fitSystemWindows(Rect insets){
        // The insets are copied into a new Rect, so later changes to the passed object do not
        // reach the stored value; returning true marks them consumed.
        this.insets = new Rect(insets);
        setWillNotDraw(true);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void setOnInsetsCallback(OnInsetsCallback callback) {
        this.callback = callback;
    }

    public OnInsetsCallback callback;

    public Rect insets;


    public interface OnInsetsCallback {
    }
}
