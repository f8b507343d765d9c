/*
 * Draws a chat image clipped to a message bubble. onMeasure sizes the view from the bitmap's
 * aspect ratio and a maximum width taken from a dimension resource. onDraw paints a nine-patch
 * bubble over the whole view, then draws the image with SRC_IN so it appears only where the bubble
 * has pixels. Very tall or very wide images are cropped to a centered band instead of being
 * squeezed.
 */
package com.mivira.skysay.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.BitmapUtils;

/**
 * 咨询图片ImageView
 *
 */
public class ChatImageView extends ImageView {

    private Context context;

    /**
     * Chooses the bubble: true uses the outgoing background, and false, the default, uses the
     * incoming one.
     */
    private boolean sendMessage = false;

    public ChatImageView(Context paramContext) {
        super(paramContext);
        context = paramContext;
    }

    public ChatImageView(Context paramContext, AttributeSet attributeSet) {
        super(paramContext, attributeSet);
        context = paramContext;
    }

    public ChatImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        context = paramContext;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable localDrawable = getDrawable();

        // Only a BitmapDrawable gets a custom size; any other drawable keeps the size computed by
        // super.onMeasure.
        if (localDrawable instanceof BitmapDrawable) {
            Bitmap localBitmap = ((BitmapDrawable) localDrawable).getBitmap();
            int width = localBitmap.getWidth();
            int height = localBitmap.getHeight();
            int maxImageWidth = getMaxImageWidth(context);

            // This is width over height. With a maximum of 200 px, a 300x150 image gives 2.0 and a
            // 200x100 view. A 100x400 image gives 0.25, height 200 and width 50. A square gives
            // 200x200.
            float imageAttr = (float) width / height;
            // Ratios of 10.5 or more, or 0.15 or less, get a fixed box with half the maximum on
            // the short side; scaleBitmap later crops such images to fit.
            if (imageAttr >= 10.5f) {
                width = maxImageWidth;
                height = maxImageWidth / 2;
            } else if (imageAttr <= 0.15f) {
                width = maxImageWidth / 2;
                height = maxImageWidth;
            } else {
                if (imageAttr == 1.0f) {
                    width = maxImageWidth;
                    height = maxImageWidth;
                } else if (imageAttr < 1.0f) {
                    height = maxImageWidth;
                    width = (int) (imageAttr * maxImageWidth);
                } else {
                    width = maxImageWidth;
                    height = (int) (width / imageAttr);
                }
            }

            setMeasuredDimension(width, height);
        }
    }

    public void setSendMessage(boolean send) {
        this.sendMessage = send;
    }

    /**
     * super.onDraw is not called, so only the bubble and the clipped image are painted. A null,
     * non-bitmap or recycled drawable leaves the view blank.
     */
    protected void onDraw(Canvas canvas) {
        Drawable localDrawable = getDrawable();

        if (localDrawable != null && localDrawable instanceof BitmapDrawable) {
            Bitmap localBitmap = ((BitmapDrawable) localDrawable).getBitmap();
            if ((localBitmap != null) && (!localBitmap.isRecycled())) {
                drawBubble(canvas, localBitmap);
            }
        }
    }

    private void drawBubble(Canvas paramCanvas, Bitmap paramBitmap) {
        Bitmap scaleBitmap = scaleBitmap(paramBitmap,
                paramBitmap.getWidth(), paramBitmap.getHeight());
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        int resId;
        if (sendMessage) {
            resId = R.drawable.chat_out_bg;
        } else {
            resId = R.drawable.chat_in_bg;
        }
        NinePatchDrawable localNinePatchDrawable = (NinePatchDrawable) ContextCompat.getDrawable(context, resId);
        localNinePatchDrawable.setBounds(rect);
        localNinePatchDrawable.draw(paramCanvas);
        Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The bubble must be drawn first, because SRC_IN keeps source pixels only where the
        // destination is already painted, which makes the bubble shape the mask.
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
            paramCanvas.drawBitmap(scaleBitmap, 0.0F, 0.0F, localPaint);
        }
    }

    private Bitmap scaleBitmap(Bitmap srcBitmap, float srcImageWidth, float srcImageHeight) {
        Bitmap bitmap;

        // Sources below 0.15 and taller than the view are cropped vertically. Sources above 10.5
        // and wider than the view are cropped horizontally. All others are scaled to the view
        // size.
        if (srcImageWidth / srcImageHeight < 0.15f
                && srcBitmap.getHeight() > getHeight()) {
            bitmap = cropVertical(srcBitmap);
        } else if (srcImageWidth / srcImageHeight > 10.5f
                && srcBitmap.getWidth() > getWidth()) {
            bitmap = cropHorizontal(srcBitmap);
        } else {
            bitmap = BitmapUtils.scaleBitmap(srcBitmap, getWidth(), getHeight());
        }

        return bitmap;
    }

    private Bitmap cropHorizontal(Bitmap srcBitmap) {
        Bitmap bitmap;

        if (srcBitmap.getWidth() - getWidth() > 0) {
            // Takes a band one view wide, centered horizontally: a 2200x100 source in a 200-wide
            // view starts at x = 1100 - 100 = 1000.
            bitmap = Bitmap.createBitmap(srcBitmap, srcBitmap.getWidth() / 2 - getWidth() / 2, 0, getWidth(),
                    srcBitmap.getHeight());
        } else {
            bitmap = Bitmap.createBitmap(srcBitmap, srcBitmap.getWidth() / 2, 0, srcBitmap.getWidth(), getHeight());
        }

        // A band shorter than the view is scaled up to view size and the intermediate crop is
        // recycled; the source bitmap is not recycled here.
        if (bitmap.getHeight() < getHeight()) {
            Bitmap oldBitmap = bitmap;
            bitmap = BitmapUtils.scaleBitmap(bitmap, getWidth(), getHeight());
            oldBitmap.recycle();
        }

        return bitmap;
    }

    private Bitmap cropVertical(Bitmap srcBitmap) {
        Bitmap bitmap;

        if (srcBitmap.getHeight() - getHeight() > 0) {
            // Takes a band one view tall, centered vertically: a 100x2000 source in a 200-tall
            // view starts at y = 1000 - 100 = 900.
            bitmap = Bitmap.createBitmap(srcBitmap, 0, srcBitmap.getHeight() / 2 - getHeight() / 2, srcBitmap.getWidth(),
                    getHeight());
        } else {
            bitmap = Bitmap.createBitmap(srcBitmap, 0, srcBitmap.getHeight() / 2, srcBitmap.getWidth(), getHeight());
        }

        // A band narrower than the view is scaled to view size and the intermediate copy is
        // recycled.
        if (bitmap.getWidth() < getWidth()) {
            Bitmap oldBitmap = bitmap;
            bitmap = BitmapUtils.scaleBitmap(bitmap, getWidth(), getHeight());
            oldBitmap.recycle();
        }

        return bitmap;
    }

    private int getMaxImageWidth(Context paramContext) {
        return (int) paramContext.getResources().getDimension(R.dimen.consult_image_max_width);
    }
}
