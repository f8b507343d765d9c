/*
 * Draws a horizontal strip of bitmaps that scrolls continuously. The constructor reads styled
 * attributes to load either one image or an array of images, possibly weighted by repeat counts,
 * and fills a random sequence of indices into them. Each onDraw skips bitmaps that have fully left
 * the view, tiles the sequence across the clip width starting at offset, then moves offset by the
 * speed and invalidates itself, so drawing repeats every frame while running. start, stop and
 * setSpeed only change state and request a redraw.
 */
package com.mivira.skysay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mivira.skysay.StyleableAttrs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 滚动图片控件
 *
 */
public class ScrollingImageView extends View {

    /**
     * Position in bitmapIndices of the leftmost bitmap being drawn; wraps back to 0 after the last
     * index.
     */
    private int currentIndex = 0;
    private List<Bitmap> bitmaps;
    /**
     * The drawing order: each entry is an index into bitmaps, so one decoded bitmap can appear
     * many times.
     */
    private int[] bitmapIndices;

    /**
     * Tallest loaded bitmap; onMeasure uses it as the view's height.
     */
    private int maxHeight = 0;

    /**
     * 可绘制矩形区域
     */
    private Rect clipRect = new Rect();

    /**
     * 绘制偏移
     */
    private float offset = 0f;

    /**
     * 像素/次动画帧
     */
    private float speed;

    private boolean running;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ParallaxView, 0, 0);

        boolean autoStart;

        try {
            // Attribute 4 at its default of 0 makes the view start scrolling as soon as it is
            // built.
            autoStart = a.getInt(4, 0) == 0;
            speed = a.getDimension(0, 10f);

            // Length of the random sequence when an image array is used; it defaults to 1000
            // entries.
            int bitmapCount = a.getInt(2, 1000);
            int arrayResId = a.getResourceId(3, 0);
            int[] repeat = new int[]{};
            if (arrayResId > 0) {
                repeat = getResources().getIntArray(arrayResId);
            }

            int sourceType;
            // Edit mode skips peeking at attribute 1 and always takes the single-image path.
            if (isInEditMode()) {
                sourceType = 3;
            } else {
                TypedValue typedValue = a.peekValue(1);
                sourceType = typedValue.type;
            }

            // Type 1 is treated as an array of images, type 3 as a single image; any other type
            // leaves bitmaps unset.
            if (sourceType == 1) {
                arrayResId = a.getResourceId(1, 0);
                TypedArray imageArray = getResources().obtainTypedArray(arrayResId);
                try {
                    int count = 0;
                    for (int i : repeat) {
                        count += i;
                    }
                    // Capacity is the larger of the image count and the sum of the repeat counts,
                    // which is enough when every repeat entry is at least 1.
                    bitmaps = new ArrayList<>(Math.max(imageArray.length(), count));
                    for (int i = 0; i < imageArray.length(); i++) {
                        int repeatSize = 1;
                        // A missing or non-positive repeat entry counts as 1. Example: two images
                        // with repeat {3, 0} give the list [A, A, A, B], so A is drawn three times
                        // as often as B.
                        if ((repeat.length > 0) && (i < repeat.length)) {
                            repeatSize = Math.max(1, repeat[i]);
                        }

                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageArray.getResourceId(i, 0));
                        for (int j = 0; j < repeatSize; j++) bitmaps.add(bitmap);
                        maxHeight = Math.max(bitmap.getHeight(), maxHeight);
                    }

                    Random random = new Random();
                    // Each slot picks uniformly from the weighted list, which is why the repeat
                    // counts act as weights.
                    bitmapIndices = new int[bitmapCount];
                    for (int i = 0; i < bitmapIndices.length; i++)
                        bitmapIndices[i] = random.nextInt(bitmaps.size());
                } finally {
                    imageArray.recycle();
                }
            } else if (sourceType == 3) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(1, 0));
                // A failed decode leaves an empty list, and onDraw then draws nothing.
                if (bitmap != null) {
                    bitmaps = Collections.singletonList(bitmap);
                    bitmapIndices = new int[]{0};
                    maxHeight = bitmaps.get(0).getHeight();
                } else bitmaps = Collections.emptyList();
            }
        } finally {
            a.recycle();
        }

        if (autoStart) start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, but the height is always maxHeight whatever the
        // parent asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthSize, maxHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null || bitmaps.isEmpty()) return;
        canvas.getClipBounds(clipRect);

        // offset only moves left, so every bitmap that has scrolled fully past the left edge is
        // dropped. Example: offset -120 with a 100-pixel bitmap becomes -20, and the next index
        // becomes the first one drawn.
        while (offset <= -getBitmap(currentIndex).getWidth()) {
            offset += getBitmap(currentIndex).getWidth();
            currentIndex = ++currentIndex % bitmapIndices.length;
        }

        int i = 0;
        float x = offset;
        // Tiles bitmaps rightward from offset until the clip width is covered, wrapping around the
        // index sequence if needed.
        while (x < clipRect.width()) {
            Bitmap bitmap = getBitmap((currentIndex + i) % bitmapIndices.length);
            int w = bitmap.getWidth();
            canvas.drawBitmap(bitmap, computeX(w, x), 0, null);
            i++;
            x += w;
        }

        // Only scrolling moves offset and schedules the next frame; a stopped view or zero speed
        // draws once and then waits.
        if (running && speed != 0) {
            // The absolute value is used so offset always falls; the sign of speed is applied by
            // computeX.
            offset -= Math.abs(speed);
            invalidate();
        }
    }

    private Bitmap getBitmap(int index) {
        return bitmaps.get(bitmapIndices[index]);
    }

    /**
     * A negative speed mirrors each tile's position from the right edge, so the strip scrolls the
     * other way. Example: clip width 300, tile width 100, x -20 gives 220.
     */
    private float computeX(float width, float x) {
        if (speed < 0) {
            return clipRect.width() - width - x;
        } else {
            return x;
        }
    }

    /**
     * Repeated calls while already running do nothing. Newer platforms schedule the redraw for the
     * next animation frame.
     */
    public void start() {
        if (!running) {
            running = true;
            if (Build.VERSION.SDK_INT > 16) postInvalidateOnAnimation();
            else invalidate();
        }
    }

    /**
     * The final redraw does not move offset, because running is already false.
     */
    public void stop() {
        if (running) {
            running = false;
            if (Build.VERSION.SDK_INT > 16) postInvalidateOnAnimation();
            else invalidate();
        }
    }

    /**
     * A change takes effect on the next frame; a stopped view only stores the value.
     */
    public void setSpeed(final float speed) {
        this.speed = speed;
        if (running) {
            if (Build.VERSION.SDK_INT > 16) postInvalidateOnAnimation();
            else invalidate();
        }
    }
}
