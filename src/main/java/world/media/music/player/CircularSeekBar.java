package world.media.music.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring-shaped seek bar: a background arc runs clockwise from startAngle to endAngle, a progress
 * arc and pointer show the progress, dragging changes it, and releasing seeks StreamService's
 * player.
 */
public class CircularSeekBar extends View {

    public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#009688");
    public static final int DEFAULT_POINTER_COLOR = Color.parseColor("#009688");
    public static final int DEFAULT_POINTER_HALO_COLOR = Color.parseColor("#009688");
    public static final int DEFAULT_POINTER_HALO_COLOR_ON_TOUCH = Color.parseColor("#E0F2F1");

    public float radiusX;                          // returned in scaled pixels
    public float radiusY;                          // returned in scaled pixels
    public float paddingX;                         // returned in scaled pixels
    public float paddingY;                         // returned in scaled pixels
    public float pointerRadius;                    // returned in scaled pixels
    public float haloWidth;                        // returned in scaled pixels
    public float haloStrokeWidth;                  // returned in scaled pixels
    public float strokeWidth;                      // returned in scaled pixels

    public final float density = getResources().getDisplayMetrics().density;

    public int max;
    public int progress;
    public int pointerColor;
    public int pointerHaloColor; // pointer halo normal color
    public int pointerHaloColorOnTouch;  // color of the pointer halo when touched
    public int circleColor;
    public int circleFillColor;
    public int circleProgressColor;
    public float startAngle;
    public float endAngle;
    public int pointerAlpha;
    public int pointerAlphaOnTouch;

    public boolean lockEnabled;                    // if the progress should be protected from being changed accidentally
    public boolean keepSquare;                     // default is to fill the available space in the parent view - set this to true to ensure a square
    public boolean allowTouchOutside;              // whether the pointer may still be dragged when the touch strays outside the circle. Default is false
    public boolean adjustForPadding;               // do we want to position all the dots within the padding (as opposed to just the progress arc?) Default is false

    public RectF arcBounds = new RectF();           // the bounds of the progress circle's arc
    public Path backgroundArc;
    public Path progressArc;
    public Paint touchHaloPaint;
    public Paint circlePaint;                        // the background circle
    public Paint fillPaint;                          // the fill of the circle
    public Paint progressPaint;                      // the part of the circle that shows the progress
    public Paint glowPaint;                          // the glow around the circle, just for show
    public Paint pointerPaint;                       // the pointer
    public Paint pointerHaloPaint;                   // the halo around the pointer that shows the touch area

    public boolean movingForward;
    public boolean movingBackward;
    public boolean crossedStart;
    public float lastTouchAngle;  // so that we know which way the user is moving

    public float touchAngle;           // angle of the touch in degrees, measured from the start of the arc
    public float reverseTouchAngle;    // 360 minus touchAngle
    public float touchAngleFromEnd;    // angle of the touch in degrees, measured from the end of the arc

    public float[] pointerPosition;
    public float progressSweep;    // how long is the progress bar (in degrees)
    public float progressTouchAngle;
    public float reverseProgressAngle;   // 360 minus progressTouchAngle
    public float pointerAngle;           // the angle (in degrees) where the pointer indicating the current progress should be

    public OnSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // defaults
        pointerColor = DEFAULT_POINTER_COLOR;
        pointerHaloColor = DEFAULT_POINTER_HALO_COLOR;
        pointerHaloColorOnTouch = DEFAULT_POINTER_HALO_COLOR_ON_TOUCH;
        circleColor = Color.LTGRAY;
        circleFillColor = Color.TRANSPARENT;
        circleProgressColor = DEFAULT_PROGRESS_COLOR;
        pointerAlpha = 135;
        pointerAlphaOnTouch = 100;
        lockEnabled = true;
        movingForward = true;
        movingBackward = false;
        tracking = false;
        pointerPosition = new float[2];

        // load the styled attributes and apply them
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircularSeekBar, 0, 0);

        // Attribute sizes are in dp and converted to pixels, e.g. the default padding 30 at
        // density 2 gives 60 px.
        paddingX = a.getFloat(R.styleable.CircularSeekBar_csb_circle_x_radius, 30) * density;
        paddingY = a.getFloat(R.styleable.CircularSeekBar_csb_circle_y_radius, 30) * density;
        pointerRadius = a.getFloat(R.styleable.CircularSeekBar_csb_pointer_radius, 7) * density;
        haloWidth = a.getFloat(R.styleable.CircularSeekBar_csb_pointer_halo_width, 6) * density;
        haloStrokeWidth = a.getFloat(R.styleable.CircularSeekBar_csb_pointer_halo_border_width, 2) * density;
        strokeWidth = a.getFloat(R.styleable.CircularSeekBar_csb_circle_stroke_width, 6) * density;


        // A missing string keeps the default set above; an unparsable one falls back to the
        // default.
        String pointerColorString = a.getString(R.styleable.CircularSeekBar_csb_pointer_color);
        if (pointerColorString != null) {
            try {
                pointerColor = Color.parseColor(pointerColorString);
            } catch (IllegalArgumentException e) {
                pointerColor = DEFAULT_POINTER_COLOR;
            }
        }

        String pointerHaloColorString = a.getString(R.styleable.CircularSeekBar_csb_pointer_halo_color);
        if (pointerHaloColorString != null) {
            try {
                pointerHaloColor = Color.parseColor(pointerHaloColorString);
            } catch (IllegalArgumentException e) {
                pointerHaloColor = DEFAULT_POINTER_HALO_COLOR;
            }
        }

        String pointerHaloColorOnTouchString = a.getString(R.styleable.CircularSeekBar_csb_pointer_halo_color_ontouch);
        if (pointerHaloColorOnTouchString != null) {
            try {
                pointerHaloColorOnTouch = Color.parseColor(pointerHaloColorOnTouchString);
            } catch (IllegalArgumentException e) {
                pointerHaloColorOnTouch = DEFAULT_POINTER_HALO_COLOR_ON_TOUCH;
            }
        }
        String circleColorString = a.getString(R.styleable.CircularSeekBar_csb_circle_color);

        if (circleColorString != null) {
            try {
                circleColor = Color.parseColor(circleColorString);
            } catch (IllegalArgumentException e) {
                circleColor = Color.LTGRAY;
            }
        }

        String circleProgressColorString = a.getString(R.styleable.CircularSeekBar_csb_circle_progress_color);
        if (circleProgressColorString != null) {
            try {
                circleProgressColor = Color.parseColor(circleProgressColorString);
            } catch (IllegalArgumentException e) {
                circleProgressColor = DEFAULT_PROGRESS_COLOR;
            }
        }

        String circleFillColorString = a.getString(R.styleable.CircularSeekBar_csb_circle_fill);
        if (circleFillColorString != null) {
            try {
                circleFillColor = Color.parseColor(circleFillColorString);
            } catch (IllegalArgumentException e) {
                circleFillColor = Color.TRANSPARENT;
            }
        }

        // This replaces the 135 set earlier with the alpha channel of the halo colour.
        pointerAlpha = Color.alpha(pointerHaloColor);

        pointerAlphaOnTouch = a.getInt(R.styleable.CircularSeekBar_csb_pointer_alpha_ontouch, 100);
        // Values outside 0..255 fall back to 100.
        if (pointerAlphaOnTouch > 255 || pointerAlphaOnTouch < 0) {
            pointerAlphaOnTouch = 100;
        }

        max = a.getInt(R.styleable.CircularSeekBar_csb_max, 100);
        progress = a.getInt(R.styleable.CircularSeekBar_csb_progress, 0);
        adjustForPadding = a.getBoolean(R.styleable.CircularSeekBar_csb_use_custom_radii, false);
        keepSquare = a.getBoolean(R.styleable.CircularSeekBar_csb_maintain_equal_circle, true);
        allowTouchOutside = a.getBoolean(R.styleable.CircularSeekBar_csb_move_outside_circle, false);
        lockEnabled = a.getBoolean(R.styleable.CircularSeekBar_csb_lock_enabled, true);

        // Modulo 360 so the angles are consistent with the rest of the object
        startAngle = ((a.getFloat(R.styleable.CircularSeekBar_csb_start_angle, 270) % 360) + 360) % 360;
        endAngle = ((a.getFloat(R.styleable.CircularSeekBar_csb_end_angle, 270) % 360) + 360) % 360;
        //if the start and end angles are the same, the circle becomes a point, so we just add a bit of separation
        endAngle = (startAngle == endAngle ? endAngle - 0.1f : endAngle);

        a.recycle();

        initPaints();
    }

    /**
     * Recomputes sweep, pointer angle, both arcs and the pointer position. Needs radiusX/radiusY
     * from onMeasure and must run after any change to progress, max or angles.
     */
    public final void updateGeometry() {
        // Clockwise sweep from start to end, e.g. start 135 and end 45 give 270; start 0 and end
        // 90 give 90.
        sweepAngle = (360 - (startAngle - endAngle)) % 360;
        // A zero sweep is treated as a full circle, which also keeps the progress divisions away
        // from zero.
        if (sweepAngle <= 0) sweepAngle = 360;
        // E.g. progress 25 of max 100 over a 270° sweep starting at 135 gives 202.5°. Expects max
        // > 0.
        pointerAngle = (((float) progress / max) * sweepAngle + startAngle) % 360; // the angle where the pointer should be
        updateProgressAngle();

        arcBounds.set(-radiusX, -radiusY, radiusX, radiusY);

        backgroundArc = new Path();
        backgroundArc.addArc(arcBounds, startAngle, sweepAngle);

        progressArc = new Path();
        progressArc.addArc(arcBounds, startAngle, progressSweep);

        PathMeasure pathMeasure = new PathMeasure(progressArc, false);
        // getPosTan returns false for an empty progress arc, e.g. at zero progress. The pointer
        // then goes to the start of the background arc.
        if (!pathMeasure.getPosTan(pathMeasure.getLength(), pointerPosition, null)) {
            pathMeasure = new PathMeasure(backgroundArc, false);
            pathMeasure.getPosTan(0, pointerPosition, null); // Get the start of the arc
        }
    }

    public boolean tracking;
    public float sweepAngle;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are made relative to the view centre to match arcBounds, which is centred on
        // 0,0.
        float x = event.getX() - getWidth() / 2;
        float y = event.getY() - getHeight() / 2;

        float touchDistanceFromCenter = (float) Math.sqrt((Math.pow(arcBounds.centerX() - x, 2) + Math.pow(arcBounds.centerY() - y, 2)));

        // The accepted ring reaches additionalOffset inside and outside the arc. With a 6dp stroke
        // the ring is the 48dp minimum, 24dp on each side.
        final float minimumTouchTarget = 48 * density;            // the touch area is at least 48dp wide
        float additionalOffset;
        if (strokeWidth < minimumTouchTarget) {
            additionalOffset = minimumTouchTarget / 2;
        } else {
            additionalOffset = strokeWidth / 2; // only need to compensate half the stroke width
        }

        float touchEventRadiusMax = Math.max(radiusY, radiusX) + additionalOffset;
        float touchEventRadiusMin = Math.min(radiusY, radiusX) - additionalOffset;

        double angleRadians = Math.atan2(y, x);
        // atan2 with screen y pointing down gives clockwise degrees from +x, the same convention
        // Canvas arcs use.
        float angle = (float) ((angleRadians / Math.PI * 180) % 360); // convert radian measure to degrees

        if (angle < 0) {
            angle += 360; // make sure the angle is positive
        }

        // Angle relative to the arc start, in [0, 360), e.g. start 135 and touch at 90 give -45,
        // then 315.
        touchAngle = angle - startAngle; // the angle of the touch event, based on the circle starting at 0 degrees
        touchAngle = (touchAngle < 0 ? 360 + touchAngle : touchAngle); // make sure it's positive
        reverseTouchAngle = 360 - touchAngle;

        touchAngleFromEnd = angle - endAngle;
        touchAngleFromEnd = (touchAngleFromEnd < 0 ? 360 + touchAngleFromEnd : touchAngleFromEnd); // make sure it's positive

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the size of the pointer's touch target, in degrees of the arc
                float pointerTouchTargetDegrees = (float) (pointerRadius * 90 / (Math.max(radiusY, radiusX) * Math.PI));

                // The distance from the pointer is measured both ways around the circle, so
                // touches just before or just after it both count.
                progressTouchAngle = angle - pointerAngle; // the angle of the progress (and the pointer) based on the circle starting at 0 degrees
                progressTouchAngle = (progressTouchAngle < 0 ? 360 + progressTouchAngle : progressTouchAngle); // make sure it's positive
                reverseProgressAngle = 360 - progressTouchAngle;

                // Hitting the pointer keeps the current angle and only re-snaps progress to it. It
                // does not jump to the finger.
                if (touchDistanceFromCenter >= touchEventRadiusMin && touchDistanceFromCenter <= touchEventRadiusMax
                        && (progressTouchAngle <= pointerTouchTargetDegrees || reverseProgressAngle <= pointerTouchTargetDegrees)) {
                    // the user is touching the pointer
                    setProgressBasedOnAngle(pointerAngle);
                    lastTouchAngle = touchAngle;
                    crossedStart = true;
                    pointerHaloPaint.setColor(pointerHaloColorOnTouch);
                    pointerHaloPaint.setAlpha(pointerAlphaOnTouch);
                    updateGeometry();
                    invalidate();
                } else {
                    // the touch is past the end of the arc
                    if (!(touchAngle <= sweepAngle)) {
                        tracking = false;
                        return false;
                    }

                    // the touch is off the ring
                    if (touchDistanceFromCenter < touchEventRadiusMin || touchDistanceFromCenter > touchEventRadiusMax) {
                        tracking = false;
                        return false;
                    }

                    setProgressBasedOnAngle(angle);
                    lastTouchAngle = touchAngle;
                    crossedStart = true;
                    pointerHaloPaint.setColor(pointerHaloColorOnTouch);
                    pointerHaloPaint.setAlpha(pointerAlphaOnTouch);
                    updateGeometry();
                    invalidate();
                }
                tracking = true;
                movingBackward = false;
                movingForward = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }

                // A jump of more than 90° between two events means the finger wrapped across the
                // gap between end and start. An upward jump while crossedStart is false sets
                // movingForward; with lockEnabled that pins progress at 0.
                if (lastTouchAngle < touchAngle) {
                    if ((touchAngle - lastTouchAngle > 90) && !crossedStart) {
                        movingForward = true;
                        movingBackward = false;
                    } else {
                        crossedStart = true;
                    }
                } else {
                    // A downward jump of more than 90° while crossedStart is true sets
                    // movingBackward; with lockEnabled that pins progress at max.
                    if ((lastTouchAngle - touchAngle > 90) && crossedStart) {
                        movingBackward = true;
                        movingForward = false;
                    } else {
                        crossedStart = false;
                    }
                }

                if (movingForward && crossedStart) {
                    movingForward = false;
                }

                if (movingBackward && !crossedStart) {
                    movingBackward = false;
                }

                // The forward lock holds only while the touch is within 90° before the start;
                // further back it is released.
                if (movingForward && !crossedStart) {
                    if (reverseTouchAngle > 90) {
                        movingForward = false;
                    }
                }

                // The backward lock holds only while the touch is within 90° past the end.
                if (movingBackward && crossedStart) {
                    if (touchAngleFromEnd > 90) {
                        movingBackward = false;
                    }
                }

                // Moving from inside the arc into the gap past its end is also treated as a
                // backward wrap.
                if (!movingBackward) {
                    if (touchAngle > sweepAngle && crossedStart) {
                        if (lastTouchAngle < sweepAngle) {
                            movingBackward = true;
                        }
                    }
                }

                if (movingForward && lockEnabled) {
                    progress = 0;
                    updateGeometry();
                    invalidate();
                } else if (movingBackward && lockEnabled) {
                    progress = max;
                    updateGeometry();
                    invalidate();
                } else {
                    // Without allowTouchOutside, moves beyond the outer touch radius are ignored;
                    // moves inside the inner radius still count.
                    if (allowTouchOutside || touchDistanceFromCenter <= touchEventRadiusMax) { // only if the finger hasn't strayed too far
                        if (touchAngle <= sweepAngle) {
                            setProgressBasedOnAngle(angle); // only if inside the boundary of the circle
                        }
                        updateGeometry();
                        invalidate();
                    }
                }
                // This must run on every move so the next event compares against its direct
                // predecessor.
                lastTouchAngle = touchAngle; // always save the last touch angle
                break;

            case MotionEvent.ACTION_UP: {
                // The halo is reset before the tracking check, so even an ignored release restores
                // its normal look.
                pointerHaloPaint.setColor(pointerHaloColor);
                pointerHaloPaint.setAlpha(pointerAlpha);
                if (!tracking) {
                    return false;
                }
                tracking = false;
                invalidate();
                if (listener == null) {
                    return false;
                }
                // The listener has to be a MainActivity.SeekBarListener; any other implementation
                // throws ClassCastException here.
                MainActivity.SeekBarListener seekBarListener = (MainActivity.SeekBarListener) listener;
                System.out.println("onStopTrackingTouch:" + getProgress());
                // seek the playing song to the matching share of its duration
                int step = seekBarListener.activity.songDuration / 100;
                int position = getProgress() * step;
                // The static player may be null, in which case no seek happens.
                MediaPlayer mediaPlayer = StreamService.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(position);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                pointerHaloPaint.setColor(pointerHaloColor);
                pointerHaloPaint.setAlpha(pointerAlpha);
                tracking = false;
                invalidate();
                break;
        }

        // During a drag, scrolling parents are asked not to take over the gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Takes an absolute canvas angle, e.g. start 135, angle 202.5 and sweep 270 give progressSweep
     * 67.5 and progress 25 of 100.
     */
    private void setProgressBasedOnAngle(float angle) {
        pointerAngle = angle;
        updateProgressAngle();
        progress = Math.round(max * progressSweep / sweepAngle);
    }

    public final void updateProgressAngle() {
        // Kept in [0, 360); it wraps past 0°, e.g. start 270 and pointer 45 give -225, then 135.
        progressSweep = pointerAngle - startAngle;
        progressSweep = progressSweep < 0 ? progressSweep + 360 : progressSweep;
    }

    public final void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(circleFillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(circleProgressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        glowPaint = new Paint();
        // Copies progressPaint, so progressPaint must be fully configured first.
        glowPaint.set(progressPaint);
        glowPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setDither(true);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeWidth(pointerRadius);

        pointerHaloPaint = new Paint();
        pointerHaloPaint.set(pointerPaint);
        pointerHaloPaint.setColor(pointerHaloColor);
        // The halo alpha is set after its colour, because setColor also replaces the alpha.
        pointerHaloPaint.setAlpha(pointerAlpha);
        pointerHaloPaint.setStrokeWidth(pointerRadius + haloWidth);

        touchHaloPaint = new Paint();
        touchHaloPaint.set(pointerPaint);
        touchHaloPaint.setStrokeWidth(haloStrokeWidth);
        touchHaloPaint.setStyle(Paint.Style.STROKE);
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleFillColor() {
        return circleFillColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    /**
     * Gets the current max. Default is 100.
     */
    synchronized public int getMax() {
        return max;
    }

    public int getPointerAlpha() {
        return pointerAlpha;
    }

    public int getPointerAlphaOnTouch() {
        return pointerAlphaOnTouch;
    }

    public int getPointerColor() {
        return pointerColor;
    }

    public int getPointerHaloColor() {
        return pointerHaloColor;
    }

    /**
     * Gets the current progress.
     *
     * @return The current progress between 0 and max.
     */
    public int getProgress() {
        // Derived from progressSweep rather than the progress field, so it reflects the last drag
        // rounded to whole steps.
        return Math.round(max * progressSweep / sweepAngle);
    }


    // region: Drawing

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The arcs are built around 0,0, so the canvas origin is moved to the view centre.
        canvas.translate(getWidth() / 2, getHeight() / 2); // translate so that 0,0 is the center (Path.addArc uses the pre translated values)

        canvas.drawPath(backgroundArc, circlePaint);
        canvas.drawPath(progressArc, glowPaint);
        canvas.drawPath(progressArc, progressPaint);
        // The fill is drawn after the progress arcs, so it lies on top of them.
        canvas.drawPath(backgroundArc, fillPaint);

        // The halo is drawn first so the pointer sits on top of it.
        canvas.drawCircle(pointerPosition[0], pointerPosition[1], pointerRadius + haloWidth, pointerHaloPaint);
        canvas.drawCircle(pointerPosition[0], pointerPosition[1], pointerRadius, pointerPaint);

        if (tracking) {
            canvas.drawCircle(pointerPosition[0], pointerPosition[1], pointerRadius + haloWidth + haloStrokeWidth / 2, touchHaloPaint);
        }
    }
    // endregion

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The radii use the unsquared width and height; keepSquare then takes the smaller radius.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        if (keepSquare) {
            int min = Math.min(width, height);
            setMeasuredDimension(min, min);
        } else {
            setMeasuredDimension(width, height);
        }

        // the radius of the arc is the half the width, minus the stroke
        radiusY = height / 2.0f - strokeWidth - pointerRadius - 1.5f * haloStrokeWidth;
        // E.g. width 400 px, stroke 12, pointer 14 and halo stroke 4 give 200 - 12 - 14 - 6 = 168.
        radiusX = width / 2.0f - strokeWidth - pointerRadius - 1.5f * haloStrokeWidth;
        if (adjustForPadding) {
            if (paddingY - strokeWidth - pointerRadius - haloStrokeWidth < radiusY) {
                radiusY = paddingY - strokeWidth - pointerRadius - 1.5f * haloStrokeWidth;
            }
            if (paddingX - strokeWidth - pointerRadius - haloStrokeWidth < radiusX) {
                radiusX = paddingX - strokeWidth - pointerRadius - 1.5f * haloStrokeWidth;
            }
        }
        if (keepSquare) {
            radiusY = radiusX = Math.min(radiusY, radiusX);
        }
        // The first full geometry is built here, once the radii are known.
        updateGeometry();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle from onSaveInstanceState, using the same keys. Fields not
        // saved there keep their values from the layout attributes.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("PARENT");
        super.onRestoreInstanceState(superState);

        max = bundle.getInt("MAX");
        progress = bundle.getInt("PROGRESS");
        circleColor = bundle.getInt("mCircleColor");
        circleProgressColor = bundle.getInt("mCircleProgressColor");
        pointerColor = bundle.getInt("mPointerColor");
        pointerHaloColor = bundle.getInt("mPointerHaloColor");
        pointerHaloColorOnTouch = bundle.getInt("mPointerHaloColorOnTouch");
        pointerAlpha = bundle.getInt("mPointerAlpha");
        pointerAlphaOnTouch = bundle.getInt("mPointerAlphaOnTouch");
        lockEnabled = bundle.getBoolean("lockEnabled");

        // Paints are rebuilt so the restored colours and alphas take effect.
        initPaints();
        updateGeometry();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle state = new Bundle();
        state.putParcelable("PARENT", superState);
        state.putInt("MAX", max);
        state.putInt("PROGRESS", progress);
        state.putInt("mCircleColor", circleColor);
        state.putInt("mCircleProgressColor", circleProgressColor);
        state.putInt("mPointerColor", pointerColor);
        state.putInt("mPointerHaloColor", pointerHaloColor);
        state.putInt("mPointerHaloColorOnTouch", pointerHaloColorOnTouch);
        state.putInt("mPointerAlpha", pointerAlpha);
        state.putInt("mPointerAlphaOnTouch", pointerAlphaOnTouch);
        state.putBoolean("lockEnabled", lockEnabled);
        return state;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(circleColor);
        invalidate();
    }

    public void setCircleFillColor(int circleFillColor) {
        this.circleFillColor = circleFillColor;
        fillPaint.setColor(circleFillColor);
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        progressPaint.setColor(circleProgressColor);
        invalidate();
    }

    /**
     * Always keep the user from accidentally resetting the progress to zero
     * or accidentally setting the progress to max. Default is true.
     *
     * @param lockEnabled
     */
    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    /**
     * Sets the max. Default is 100.
     *
     * @param max The max value that this SeekBar is representing.
     *            If the max value is not greater than 0 then it will simply be ignored.
     */
    public void setMax(int max) {
        // Non-positive values are ignored, which keeps the divisions by max valid.
        if (max <= 0) {
            return;
        }

        // reset the progress if it no longer fits below the new max
        if (max <= progress) {
            progress = 0;
        }
        this.max = max;
        updateGeometry();
        invalidate();
    }

    public void setProgress(int progress) {
        // An unchanged value skips the redraw.
        if (this.progress != progress) {
            this.progress = progress;
            updateGeometry();
            invalidate();
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setPointerAlpha(int alpha) {
        // Values outside 0..255 are ignored.
        if (alpha >= 0 && alpha <= 255) {
            pointerAlpha = alpha;
            pointerHaloPaint.setAlpha(pointerAlpha);
            invalidate();
        }
    }

    /**
     * Only stored here; it takes effect on the next touch down.
     */
    public void setPointerAlphaOnTouch(int pointerAlphaOnTouch) {
        if (pointerAlphaOnTouch >= 0 && pointerAlphaOnTouch <= 255) {
            this.pointerAlphaOnTouch = pointerAlphaOnTouch;
        }
    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        pointerPaint.setColor(pointerColor);
        invalidate();
    }

    public void setPointerHaloColor(int pointerHaloColor) {
        this.pointerHaloColor = pointerHaloColor;
        pointerHaloPaint.setColor(pointerHaloColor);
        invalidate();
    }

    // region: Event listeners / Interfaces
    public interface OnSeekBarChangeListener {
    }
    // endregion
}
