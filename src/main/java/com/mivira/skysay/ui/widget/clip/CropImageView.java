/*
 * Crop-box view over the zoomable image. It keeps a list of highlight boxes whose matrices follow
 * every layout, zoom and pan of the image. Touches either pick one box, while cropState is
 * selecting, or move and resize the touched box. setCropBitmap loads an image and installs one
 * centered square box. After each drag or release the view zooms or pans so the box stays in
 * sight, then recenters the image. setCropImage must supply the shared CropState before touches
 * arrive, because onTouchEvent reads it without a null check.
 */
package com.mivira.skysay.ui.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ZoomImageView {

    //HighlightView objs.
    public ArrayList<HighlightView> highlightViews = new ArrayList<HighlightView>();
    /**
     * Box being moved or resized between ACTION_DOWN and ACTION_UP; null when no drag is in
     * progress.
     */
    HighlightView activeView = null;
    /**
     * Hit value that getHit returned at ACTION_DOWN, passed to handleMotion on every later
     * ACTION_MOVE of the same drag.
     */
    int hitMode;
    /**
     * Position of the previous event, so each ACTION_MOVE passes only the delta since the last
     * one.
     */
    float lastTouchX;
    float lastTouchY;
    private CropState cropState;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a bitmap there is no image matrix to mirror, so the boxes are left untouched.
        if (imageState.getBitmap() != null) {
            for (HighlightView hv : highlightViews) {
                // Matrix.set copies the values, so each box maps its image-space crop rect to the
                // screen with the new layout.
                hv.mMatrix.set(getImageMatrix());
                hv.invalidate();
                if (hv.selected) {
                    // A selected box is zoomed to again after layout so that it fits the resized
                    // view.
                    zoomToView(hv);
                }
            }
        }
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        for (HighlightView hv : highlightViews) {
            hv.mMatrix.set(getImageMatrix());
            hv.invalidate();
        }
    }

    @Override
    protected void translate(float dx, float dy) {
        super.translate(dx, dy);
        int size = highlightViews.size();
        for (int i = 0; i < size; i++) {
            HighlightView hv = highlightViews.get(i);
            // A pan is only a shift, so the same offset is appended to each box's matrix instead
            // of copying the image matrix again.
            hv.mMatrix.postTranslate(dx, dy);
            hv.invalidate();
        }
    }

    /**
     * In selection mode every box loses focus first, then only the first box in list order under
     * the finger regains it. A touch that hits no box leaves none focused.
     */
    private void handleSelectTouch(MotionEvent event) {
        HighlightView newSelect;
        int size;
        //首先不再显示HighlightView.
        for (int i = 0, m = highlightViews.size(); i < m; i++) {
            HighlightView hl = highlightViews.get(i);
            hl.setFocus(false);
            hl.invalidate();
        }

        size = highlightViews.size();
        for (int i = 0; i < size; i++) {
            newSelect = highlightViews.get(i);

            // a hit value of GROW_NONE means the touch is outside this view
            int edge = newSelect.getHit(event.getX(), event.getY());
            if (edge != HighlightView.GROW_NONE) {

                if (!newSelect.hasFocus()) {//不在绘制框中,显示绘制框
                    newSelect.setFocus(true);
                    newSelect.invalidate();
                }
                break;//已选中,不继续判断.
            }

        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While busy the view returns false and does not consume the gesture.
        if (cropState.busy)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cropState.selecting) {
                    handleSelectTouch(event);
                } else {
                    // Check to see if the user's down is on a HighlightView rect.
                    // If so they are going to resize or move the HighlightView.
                    for (int i = 0, m = highlightViews.size(); i < m; i++) {
                        final HighlightView hv = highlightViews.get(i);
                        final int edge = hv.getHit(event.getX(), event.getY());
                        // GROW_NONE means outside the view, MOVE means inside it
                        if (edge != HighlightView.GROW_NONE) {
                            // hitMode is kept for later MOVE events. A hit of MOVE moves the box and
                            // any other hit value resizes it.
                            hitMode = edge;
                            activeView = hv;
                            lastTouchX = event.getX();
                            lastTouchY = event.getY();
                            activeView.setMode(edge == HighlightView.MOVE ? HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing in selection mode commits the focused box: it becomes
                // cropState.selectedView, all other boxes are hidden and selection mode ends. The
                // early return skips the recentering below. If no box has focus, control falls
                // through and the image is still recentered.
                if (cropState.selecting) {
                    for (int i = 0; i < highlightViews.size(); i++) {
                        HighlightView hv = highlightViews.get(i);
                        if (hv.hasFocus()) {
                            cropState.selectedView = hv;
                            for (int k = 0; k < highlightViews.size(); k++) {
                                if (k != i)
                                    highlightViews.get(k).setHidden(true);
                            }
                            //是否进行缩放.
                            zoomToView(hv);
                            cropState.selecting = false;
                            return true;
                        }
                    }

                } else if (activeView != null) {
                    // Ending a drag zooms to fit the edited box and clears its modify mode.
                    zoomToView(activeView);
                    activeView.setMode(HighlightView.ModifyMode.None);
                }

                activeView = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropState.selecting) {
                    handleSelectTouch(event);
                } else if (activeView != null) {
                    // Example: DOWN at (100, 200) followed by MOVE at (110, 195) passes (10, -5).
                    // The stored point then advances, so the next MOVE sends only its own step.
                    activeView.handleMotion(hitMode, event.getX() - lastTouchX,
                            event.getY() - lastTouchY);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                    //Scroll if we are near the edges.
                    //滚动,重新定位.
                    scrollToView(activeView);
                }
                break;
            default:
                break;
        }

        //若当前触发,需要从新居中显示
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Only ACTION_UP and ACTION_MOVE reach this recentering; ACTION_DOWN and other
                // actions do not.
                center(true, true);
            default:
                break;
        }

        return true;
    }

    /**
     * 移动到指定HighlightView区域,保证HighlightView在图像内
     */
    private void scrollToView(HighlightView hv) {

        final Rect imageRect = hv.drawRect;
        final int left = getLeft();
        final int right = getRight();
        final int top = getTop();
        final int bottom = getBottom();
        // Each axis pans by how far the box sticks out past the view's left or top edge, otherwise
        // past its right or bottom edge, which gives a negative amount. The edges come from
        // getLeft, getRight, getTop and getBottom. Example: getLeft() 0 and a box left of -30 give
        // panDeltaX1 30, so the image pans 30 to the right. A box inside both edges gives 0 and no
        // pan.
        final int panDeltaX1 = Math.max(0, left - imageRect.left);
        final int panDeltaX2 = Math.min(0, right - imageRect.right);
        final int panDeltaY1 = Math.max(0, top - imageRect.top);
        final int panDeltaY2 = Math.min(0, bottom - imageRect.bottom);

        // If the box overflows both sides of one axis, the left or top overflow is chosen.
        final int panByX = (panDeltaX1 != 0) ? panDeltaX1 : panDeltaX2;
        final int panByY = (panDeltaY1 != 0) ? panDeltaY1 : panDeltaY2;

        if (panByX != 0 || panByY != 0) {
            panBy(panByX, panByY);
        }

    }

    /**
     * 图像缩放
     */
    private void zoomToView(HighlightView hv) {
        Rect r = hv.drawRect;
        float width = (float) r.width();
        float height = (float) r.height();
        float ratioWidth = 0.0F;
        float ratioHeight = 0.0F;
        int rw = getWidth();
        int rh = getHeight();
        // The smaller ratio makes the box fill the view along its tighter axis. Example: a
        // 1080x1920 view and a 400x400 box give 2.7 and 4.8, so ratio is 2.7.
        ratioWidth = rw / width;
        ratioHeight = rh / height;
        float ratio = ratioHeight > ratioWidth ? ratioWidth : ratioHeight;
        float oldScale = getScale();
        float newScale = oldScale * ratio;
        float t = 0.6F;//缩放比例
        // The target is 60% of that fill and never below scale 1. With an old scale of 1 this
        // gives 1 * 2.7 * 0.6 = 1.62.
        newScale = (float) Math.max((double) 1.0F, (double) t * newScale);
        // A zoom starts only when the change exceeds 10% of the target. Here |1.62 - 1| / 1.62 ≈
        // 0.38, so it animates; smaller corrections are skipped.
        if ((double) Math.abs(newScale - oldScale) / (double) newScale > 0.1D) {
            // The crop rect center is in image coordinates, and mapping it through the image
            // matrix gives the screen point to zoom around.
            float[] cent = new float[]{hv.cropRect.centerX(), hv.cropRect.centerY()};
            this.getImageMatrix().mapPoints(cent);//使cent在当前图像中.
            this.animateZoom(newScale, cent[0], cent[1], 300.0F);
        }
        // The pan runs right after the zoom animation is started and uses the box's draw rect at
        // that moment.
        scrollToView(hv);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Boxes are drawn after the image so they appear on top of it.
        super.onDraw(canvas);
        //绘制所有绘制框
        for (int i = 0, size = highlightViews.size(); i < size; i++) {
            HighlightView hv = highlightViews.get(i);

            hv.draw(canvas);
        }
    }

    /**
     * Drops every existing box and keeps only the given one.
     */
    public void setSingleView(HighlightView hv) {
        highlightViews.clear();
        highlightViews.add(hv);
        invalidate();
    }

    public void setCropImage(CropState cropState) {
        this.cropState = cropState;
    }

    public void setCropBitmap(Bitmap newBitmap) {
        setImageBitmap(newBitmap);
        setImage(newBitmap, true);

        setImageMatrix(getImageViewMatrix());
        int imageWidth = imageState.getWidth();
        int imageHeight = imageState.getHeight();
        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);
        // The default crop is a centered square with a side of 4/5 of the shorter image side.
        // Example: a 1000x600 image gives side 480 at x 260 and y 60, so the rect is (260, 60,
        // 740, 540).
        int cropWidth = Math.min(imageWidth, imageHeight) * 4 / 5;
        int x = (imageWidth - cropWidth) / 2;
        int y = (imageHeight - cropWidth) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropWidth);
        HighlightView hv = new HighlightView(this);
        //绘制框
        hv.setup(getImageViewMatrix(), imageRect, cropRect, false, true);
        // The new box is focused before it replaces the others and is zoomed into view. Its modify
        // mode is cleared afterwards.
        hv.setFocus(true);
        setSingleView(hv);
        zoomToView(hv);
        hv.setMode(HighlightView.ModifyMode.None);
        center(true, true);
        invalidate();
    }

}
