package com.mivira.skysay.ui.widget.clip;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * A crop box drawn over the image. cropRect is in image coordinates; drawRect is cropRect mapped
 * through mMatrix (the image's display matrix) into view coordinates. While focused the area
 * outside the box is dimmed.
 */
public class HighlightView {

    static final int GROW_NONE = 1;
    static final int GROW_LEFT_EDGE = 2;
    static final int GROW_RIGHT_EDGE = 4;
    static final int GROW_TOP_EDGE = 8;
    static final int GROW_BOTTOM_EDGE = 16;
    static final int MOVE = 32;

    /** Touch distance in pixels within which an edge counts as grabbed. */
    private static final float HYSTERESIS = 20F;
    /** Smallest box side, in image pixels. */
    private static final float MIN_SIZE = 25F;

    enum ModifyMode {None, Move, Grow}

    private final View context;
    Matrix mMatrix = new Matrix();
    Rect drawRect;
    RectF cropRect;
    private RectF imageRect;
    /** The box has focus: it is drawn with the outside dimmed. */
    boolean selected;
    private boolean hidden;
    private boolean circle;
    private boolean maintainAspectRatio;
    private float initialAspectRatio;
    private ModifyMode mode = ModifyMode.None;

    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighlightView(View context) {
        this.context = context;
    }

    /**
     * @param m                   the image's display matrix
     * @param imageRect           the image bounds the box must stay in
     * @param cropRect            the initial box, in image coordinates
     * @param circle              draw an oval instead of a rectangle (keeps the aspect ratio)
     * @param maintainAspectRatio resizing keeps the initial width/height ratio
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        mMatrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.circle = circle;
        this.maintainAspectRatio = circle || maintainAspectRatio;
        initialAspectRatio = cropRect.width() / cropRect.height();
        drawRect = computeLayout();

        dimPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3F);
        handlePaint.setARGB(255, 255, 255, 255);
        mode = ModifyMode.None;
    }

    public boolean hasFocus() {
        return selected;
    }

    public void setFocus(boolean focus) {
        selected = focus;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    /** Recomputes the on-screen box from cropRect and mMatrix. */
    public void invalidate() {
        drawRect = computeLayout();
    }

    /**
     * Which part of the box (x, y) touches: GROW_NONE outside, MOVE inside, otherwise the OR of
     * the edges within reach.
     */
    public int getHit(float x, float y) {
        Rect r = computeLayout();
        int hit = GROW_NONE;
        boolean vertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean horizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        if (Math.abs(r.left - x) < HYSTERESIS && vertical) {
            hit |= GROW_LEFT_EDGE;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && vertical) {
            hit |= GROW_RIGHT_EDGE;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizontal) {
            hit |= GROW_TOP_EDGE;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizontal) {
            hit |= GROW_BOTTOM_EDGE;
        }
        if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /**
     * Applies a finger movement of (dx, dy) view pixels to the part given by a getHit value:
     * moves the box, or grows the grabbed edges.
     */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == GROW_NONE) {
            return;
        }
        // View pixels to image pixels.
        float xScale = cropRect.width() / r.width();
        float yScale = cropRect.height() / r.height();
        if (edge == MOVE) {
            moveBy(dx * xScale, dy * yScale);
        } else {
            if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
                dx = 0;
            }
            if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
                dy = 0;
            }
            growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * dx * xScale,
                    ((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * dy * yScale);
        }
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        // Back inside the image.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        context.invalidate();
    }

    /** Grows the box by dx on both left and right and dy on both top and bottom. */
    private void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            if (dx != 0) {
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspectRatio) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspectRatio) {
                dx = dy * initialAspectRatio;
            }
        }
        r.inset(-dx, -dy);

        if (r.width() < MIN_SIZE) {
            r.inset(-(MIN_SIZE - r.width()) / 2F, 0F);
        }
        float minHeight = maintainAspectRatio ? MIN_SIZE / initialAspectRatio : MIN_SIZE;
        if (r.height() < minHeight) {
            r.inset(0F, -(minHeight - r.height()) / 2F);
        }

        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0F);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }

        cropRect.set(r);
        drawRect = computeLayout();
        context.invalidate();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        mMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        Path path = new Path();
        RectF box = new RectF(drawRect);
        if (circle) {
            path.addOval(box, Path.Direction.CW);
        } else {
            path.addRect(box, Path.Direction.CW);
        }
        if (!hasFocus()) {
            outlinePaint.setColor(0xFF000000);
            canvas.drawPath(path, outlinePaint);
            return;
        }

        Rect viewRect = new Rect();
        context.getDrawingRect(viewRect);
        canvas.save();
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(viewRect, dimPaint);
        canvas.restore();

        outlinePaint.setColor(0xFFFFFFFF);
        canvas.drawPath(path, outlinePaint);

        if (mode == ModifyMode.Grow) {
            // Handles at the middle of each edge.
            float radius = 8F;
            canvas.drawCircle(drawRect.left, drawRect.exactCenterY(), radius, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.exactCenterY(), radius, handlePaint);
            canvas.drawCircle(drawRect.exactCenterX(), drawRect.top, radius, handlePaint);
            canvas.drawCircle(drawRect.exactCenterX(), drawRect.bottom, radius, handlePaint);
        }
    }
}
