/*
 * An ImageView that draws its image clipped to a circle, with an optional stroked ring around it.
 * Every image setter turns its input into a bitmap and calls updateShader. updateShader builds a
 * BitmapShader scaled to center-crop into the view area inset by borderWidth and works out the two
 * circle radii, which onDraw then paints. Work is deferred through ready and pendingSetup, so a
 * setter that runs while the ImageView constructor is still executing only marks setup as pending.
 * The scale type is fixed at CENTER_CROP.
 */
package world.media.music.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    /**
     * getScaleType always reports this value and setScaleType rejects any other.
     */
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

        /**
         * Used for bitmaps rendered from non-bitmap drawables, at four bytes per pixel.
         */
        public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

        /**
         * imageRect is the inner area inset by borderWidth on every side; viewRect covers the
         * whole view.
         */
        public final RectF imageRect = new RectF();
        public final RectF viewRect = new RectF();

    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();

    public int borderColor = Color.BLACK;
    public int borderWidth = 0;
    /**
     * Both start false; ready turns true only at the end of the constructor, and pendingSetup
     * records an updateShader call made before that.
     */
    public boolean ready;
    public boolean pendingSetup;

    public Bitmap bitmap;
    public BitmapShader bitmapShader;
    /**
     * imageRadius is the radius of the filled image circle; bordersThickness is the radius at
     * which the border circle is stroked.
     */
    public float imageRadius, bordersThickness;

    public int bitmapHeight;
    public int bitmapWidth;

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Calls the superclass directly because the override here only validates and never
        // forwards the value.
        super.setScaleType(SCALE_TYPE);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
                0, 0);

        // The border width is in pixels (default 0); the border color defaults to opaque black.
        borderWidth = attributes.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = attributes.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);

        attributes.recycle();
         ready = true;
        // Replays a shader setup asked for by a setter that ran during the superclass constructor.
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    /**
     * A null bitmap leaves the previous shader and geometry unchanged.
     */
    public final void updateShader() {
        if (!ready) {
            pendingSetup = true;
        } else if (bitmap != null) {
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            imagePaint.setAntiAlias(true);
            imagePaint.setShader(bitmapShader);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);

            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            // Before layout the size is zero, which gives empty rects; onSizeChanged runs this
            // again once the real size is known.
            viewRect.set(0.0f, 0.0f, getWidth(), getHeight());

            // For a 100x80 view with border 4 this is min(38, 48) = 38; the 4 px stroke spans
            // radii 36 to 40, so its outer edge touches the view's shorter side.
            bordersThickness = Math.min((viewRect.height() - borderWidth) / 2.0f,
                    (viewRect.width() - borderWidth) / 2.0f);

            // In the same example the inner rect runs from 4,4 to 96,76, so it is 92 by 72 and
            // imageRadius becomes 36.
            imageRect.set(borderWidth, borderWidth,
                    viewRect.width() - borderWidth,
                    viewRect.height() - borderWidth);
            imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

            shaderMatrix.set(null);
            float scale;
            float dx = 0.0f;
            float dy = 0.0f;
            // Compares aspect ratios by cross-multiplying; a 200x100 bitmap in a 92x72 rect gives
            // 14400 > 9200, so it scales by height (0.72) to 144 wide and shifts by dx = -26 to
            // center it.
            if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
                scale = imageRect.height() / bitmapHeight;
                dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
            } else {
                scale = imageRect.width() / bitmapWidth;
                dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
            }

            shaderMatrix.setScale(scale, scale);
            // Offsets are rounded by adding 0.5 and truncating, then moved by borderWidth so the
            // image starts inside the border; dx = -26 gives -25 + 4 = -21.
            shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
                    (int) (dy + 0.5f) + borderWidth);

            bitmapShader.setLocalMatrix(shaderMatrix);

            invalidate();
        }
    }

        /**
         * A BitmapDrawable's own bitmap is returned as is; other drawables are drawn into a new
         * bitmap, and null is returned if that runs out of memory.
         */
        public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so one pixel is enough; the CLAMP shader
                // stretches it over the whole circle.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds are set to the bitmap size so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

        public int getBorderColor() {
        return borderColor;
    }

        public int getBorderWidth() {
        return borderWidth;
    }

        @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

            @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // The center uses integer division, so a 101 px wide view is centered at 50.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
            // The border is drawn after the image so the ring sits on top of its edge.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, bordersThickness, borderPaint);
        }
    }

            @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

        /**
         * A color change does not alter geometry, so only the paint is updated and a redraw
         * requested; an equal value does nothing.
         */
        public void setBorderColor(int borderColor) {
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            borderPaint.setColor(borderColor);
            invalidate();
        }
    }

        /**
         * The width changes the inner rect and both radii, so the whole shader setup runs again.
         */
        public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            updateShader();
        }
    }

            @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

       @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = getBitmapFromDrawable(drawable);
        updateShader();
    }

            @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable the superclass resolved from the resource ID.
        bitmap = getBitmapFromDrawable(getDrawable());
        updateShader();
    }

            @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted without effect; any other type throws.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
