/*
 * Draws its image as an anti-aliased circle centred in the view, cropped the way CENTER_CROP
 * crops, with an optional solid fill circle behind it and an optional ring border on top. Every
 * image setter turns the new image into a Bitmap and calls setup. setup builds the BitmapShader
 * and the three paints, works out both circle radii from the view size and border settings, and
 * computes the shader matrix that scales and centres the bitmap. onDraw then draws at most three
 * circles from that cached state. setup needs construction to have finished and a size other than
 * 0 by 0, so earlier calls are either deferred to the constructor or repeated from onSizeChanged.
 */
package com.mivira.skysay.ui.widget.rect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivira.skysay.StyleableAttrs;

public class RectImageView extends ImageView {
    /**
     * The only scale type this view accepts; getScaleType always reports it and setScaleType
     * rejects any other.
     */
    private static final 	ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private static final 	Bitmap.Config 	bitmapConfig 	   = Bitmap.Config.ARGB_8888;
    private final 	 		RectF 	imageBounds 	   = new RectF();
    private final 	 		RectF   viewBounds 		   = new RectF();
    private 				Bitmap 	mBitmap;
    private 				Matrix 	shaderMatrix;
    private 				Paint  	bitmapPaint;
    private 				Paint  	borderPaint;
    private 				Paint  	fillPaint;

    /**
     * Set when setup is called before initialized is true, which includes image setters invoked
     * from inside the superclass constructor. The field has no initializer, so the flag survives
     * the field initialization that runs after super() returns, and the constructor then replays
     * setup once.
     */
    private 	boolean pendingSetup;
    private 	boolean initialized;
    private 	boolean borderOverlay;
    /**
     * Radius of the border stroke's centre line; the stroke reaches borderWidth/2 to either side
     * of it.
     */
    private 	float 	borderRadius;
    /**
     * Radius of the circle the bitmap and the fill are drawn in.
     */
    private 	float 	imageRadius;

    private	 	int 			fillColor;
    private		int 			borderWidth;
    private 	int 			borderColor;

    private 	BitmapShader 	mBitmapShader;
    private 	int 			mBitmapWidth;
    private 	int 			mBitmapHeight;
    private 	ColorFilter 	colorFilter;

    public RectImageView(Context context) {
        super(context);
        this.shaderMatrix 	= new Matrix();
        this.bitmapPaint  	= new Paint();
        this.borderPaint  	= new Paint();
        this.fillPaint    	= new Paint();
        this.borderColor 	= Color.BLACK;;
        this.borderWidth	= 0;
        this.fillColor    	= Color.TRANSPARENT;
        // Goes through super because this class's setScaleType only validates the type and never
        // stores it.
        super.setScaleType(defaultScaleType);
        // setup may run only once the paints exist; any call deferred earlier is replayed here.
        this.initialized    = true;
        if (this.pendingSetup) {
            this.setup();
            this.pendingSetup = false;
        }
    }

    public RectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.borderPaint = new Paint();
        this.fillPaint = new Paint();

        // attribute indices: 0 border width, 1 border color, 2 border overlay, 3 fill color
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RectImageView, defStyle, 0);
        this.borderWidth 	= a.getDimensionPixelSize(0, 0);
        this.borderColor 	= a.getColor(1, Color.BLACK);
        this.borderOverlay  = a.getBoolean(2, false);
        // A fill color of 0 is fully transparent, which onDraw treats as no fill.
        this.fillColor   	= a.getColor(3, 0);
        a.recycle();

        super.setScaleType(ScaleType.CENTER_CROP);
        this.initialized  	= true;
        if (this.pendingSetup) {
            this.setup();
            this.pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted but not passed to super; the constructors already set it, and
        // the shader matrix crops that way regardless.
        if (scaleType != ScaleType.CENTER_CROP) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only false is accepted, and even that is not passed on to super.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap, nothing is drawn, fill and border included. All circles share the view
        // centre. The fill uses the same radius as the bitmap, so it shows only through the
        // bitmap's transparent pixels, and the border is drawn last so it lies on top.
        if (this.mBitmap != null) {
            if (this.fillColor != Color.TRANSPARENT) {
                canvas.drawCircle(this.getWidth() / 2.0F, this.getHeight() / 2.0F, this.imageRadius, this.fillPaint);
            }
            canvas.drawCircle(this.getWidth() / 2.0F, this.getHeight() / 2.0F, this.imageRadius, this.bitmapPaint);
            if (this.borderWidth != 0) {
                canvas.drawCircle(this.getWidth() / 2.0F, this.getHeight() / 2.0F, this.borderRadius, this.borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii and the shader matrix depend on the view size, so they are rebuilt on every
        // size change.
        this.setup();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public void setBorderColor(int borderColor) {
        // A color change leaves the geometry as it is, so only the paint is updated and a redraw
        // requested, without rerunning setup.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        this.setBorderColor(this.getContext().getResources().getColor(borderColorRes));
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(int fillColor) {
        if (fillColor != this.fillColor) {
            this.fillColor = fillColor;
            this.fillPaint.setColor(fillColor);
            this.invalidate();
        }
    }

    public void setFillColorResource(@ColorRes int fillColorRes) {
        this.setFillColor(this.getContext().getResources().getColor(fillColorRes));
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            // Width changes both radii and the image inset, so the whole setup reruns.
            this.setup();
        }
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay != this.borderOverlay) {
            this.borderOverlay = borderOverlay;
            // Overlay decides whether the image is inset by the border width, so the geometry is
            // recomputed.
            this.setup();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        this.setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Non-bitmap drawables are rasterized once here. Later changes to such a drawable are not
        // reflected until an image is set again.
        mBitmap = this.drawableToBitmap(drawable);
        this.setup();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // Reads back the drawable that super resolved from the resource id.
        mBitmap = this.drawableToBitmap(this.getDrawable());
        this.setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the bitmap, so onDraw draws nothing.
        mBitmap = uri != null? this.drawableToBitmap(this.getDrawable()):null;
        this.setup();
    }

    @Override
    public void setColorFilter(ColorFilter rectColorFilter) {
        // Compared by reference. The filter goes on bitmapPaint only, so the fill and border
        // colors are unaffected.
        if (rectColorFilter != this.colorFilter) {
            this.colorFilter = rectColorFilter;
            this.bitmapPaint.setColorFilter(this.colorFilter);
            this.invalidate();
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        // A ColorDrawable has no intrinsic size, so a 2x2 bitmap is painted with
                        // its color and the shader matrix scales it up over the whole circle.
                        bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
                    } else {
                        // A drawable reporting a non-positive intrinsic size makes createBitmap
                        // throw; the catch turns that into a null bitmap and so an empty view.
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    // The bounds must span the whole bitmap, or the drawable paints at whatever
                    // bounds it had before.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    private void setup() {
        if (!initialized) {
            pendingSetup = true;
        } else if (this.getWidth() != 0 || this.getHeight() != 0) {
            if (this.mBitmap == null) {
                // Redraws so that any previously drawn image disappears.
                this.invalidate();
            } else {
                // CLAMP repeats the edge pixels, which covers any sliver that rounding the
                // translation leaves between the scaled bitmap and the circle's edge.
                this.mBitmapShader = new BitmapShader(this.mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.bitmapPaint.setAntiAlias(true);
                this.bitmapPaint.setShader(this.mBitmapShader);

                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setStrokeWidth((float) this.borderWidth);

                this.fillPaint.setStyle(Paint.Style.FILL);
                this.fillPaint.setAntiAlias(true);
                this.fillPaint.setColor(this.fillColor);

                this.mBitmapHeight = this.mBitmap.getHeight();
                this.mBitmapWidth = this.mBitmap.getWidth();

                this.viewBounds.set(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
                // The stroke is centred on this radius, so its outer edge lands on the view's
                // shorter side. Example: for a 100x80 view with borderWidth 4, min((80-4)/2,
                // (100-4)/2) = 38, and the stroke spans radii 36 to 40.
                this.borderRadius = Math.min((this.viewBounds.height() - (float) this.borderWidth) / 2.0F, (this.viewBounds.width() - (float) this.borderWidth) / 2.0F);

                this.imageBounds.set(this.viewBounds);
                // Without overlay, the image area shrinks by the border width on every side. In
                // the example, 100x80 becomes 92x72, starting at (4,4).
                if (!this.borderOverlay) {
                    this.imageBounds.inset((float) this.borderWidth, (float) this.borderWidth);
                }

                // In the example this gives 36, so the image ends exactly at the stroke's inner
                // edge (38 - 4/2). With overlay it gives 40, and the border covers the image's
                // outer 4 pixels.
                this.imageRadius = Math.min(this.imageBounds.height() / 2.0F, this.imageBounds.width() / 2.0F);
                // Relies on mBitmapShader and imageBounds having just been set above.
                this.updateShaderMatrix();
                this.invalidate();
            }
        }
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0.0F;
        float dy = 0.0F;
        this.shaderMatrix.set((Matrix) null);
        // Compares aspect ratios by cross-multiplying. The test is true when the bitmap is
        // relatively wider than the bounds; the bitmap is then scaled to fill the height, and its
        // extra width is split evenly between both sides.
        if (this.mBitmapWidth * this.imageBounds.height() > this.imageBounds.width() * this.mBitmapHeight) {
            scale = this.imageBounds.height() / (float) this.mBitmapHeight;
            // Example: a 200x100 bitmap in 92x72 bounds gives 200*72 > 92*100, so scale = 0.72,
            // the scaled width is 144, and dx = (92-144)/2 = -26.
            dx = (this.imageBounds.width() - (float) this.mBitmapWidth * scale) * 0.5F;
        } else {
            scale = this.imageBounds.width() / (float) this.mBitmapWidth;
            dy = (this.imageBounds.height() - (float) this.mBitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels. The int cast truncates toward zero, so -26 + 0.5 =
        // -25.5 becomes -25. The result is then shifted by the bounds' top-left, which is the
        // border inset when the border does not overlay.
        this.shaderMatrix.postTranslate((float) ((int) (dx + 0.5F)) + this.imageBounds.left, (float) ((int) (dy + 0.5F)) + this.imageBounds.top);
        this.mBitmapShader.setLocalMatrix(this.shaderMatrix);
    }
}
