/*
 * Turns touches on a view into swipe callbacks: onTouch feeds each event to a GestureDetector,
 * whose inner listener sorts a fling by its dominant axis and calls one of four hooks. The hooks
 * return false unless a subclass overrides them, and their result is what onFling returns.
 */
package app.music.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener
{
    public final GestureDetector gestureDetector;

    public SwipeTouchListener()
    {
        gestureDetector = new GestureDetector(new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            try
            {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // The horizontal axis wins only when its distance is strictly larger, so equal
                // distances are treated as vertical.
                if(Math.abs(diffX) > Math.abs(diffY))
                {
                    // Both the distance and the velocity must exceed 100. A move of 150 px to the
                    // right at 300 px/s calls onSwipeRight, while a move of 80 px returns false.
                    if(Math.abs(diffX) > 100 && Math.abs(velocityX) > 100)
                    {
                        if(diffX > 0)
                            return onSwipeRight();
                        else
                            return onSwipeLeft();
                    }
                }
                else
                {
                    if(Math.abs(diffY) > 100 && Math.abs(velocityY) > 100)
                    {
                        if(diffY > 0)
                            return onSwipeDown();
                        else
                            return onSwipeUp();
                    }
                }
            } catch(Exception e)
            {
                // Any exception is printed and the fling is reported as not handled.
                e.printStackTrace();
            }
            return false;
        }
    }


    public boolean onSwipeDown()
    {
        return false;
    }

    public boolean onSwipeLeft()
    {
        return false;
    }

    public boolean onSwipeRight()
    {
        return false;
    }

    public boolean onSwipeUp()
    {
        return false;
    }
}
