/*
 * Drives TouchImageView's pan, fling, double-tap zoom and manual pinch zoom by reading and writing
 * the view's fields directly. Each event first goes to the ScaleGestureDetector if one exists and
 * refreshes transX and transY. A switch on the masked action then updates mode (0 none, 1 drag, 2
 * pinch), suppMatrix and the tap timing. At the end of every event suppMatrix is applied and the
 * view is invalidated, and onDraw continues a fling after ACTION_UP sets flinging. Returning false
 * leaves the event to the view's own touch handling, which produces its long-click callback.
 */
package com.mivira.skysay.ui.widget.imageview;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mivira.skysay.utils.log.LogUtil;

import java.util.Timer;

class TouchImageViewTouchListener implements View.OnTouchListener {

    final TouchImageView touchImageView;

    TouchImageViewTouchListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        final MotionEventWrapper motionEvent = MotionEventWrapper.wrap(event);

        // scaleDetector is typed Object and is only created on SDK 8 or later, so the cast happens
        // only when it exists.
        if (touchImageView.scaleDetector != null) {
            ((ScaleGestureDetector) touchImageView.scaleDetector).onTouchEvent(event);
        }

        // Refreshes transX and transY from suppMatrix before the cases below read them.
        touchImageView.updateMatrixValues();
        // currentPoint is the position of the first pointer.
        PointF currentPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                LogUtil.d(TouchImageView.class.getSimpleName(), "MotionEvent.ACTION_DOWN");
                // A new gesture clears the second-finger flag and stops any fling still running
                // from onDraw.
                touchImageView.pointerDown = false;
                touchImageView.flinging = false;
                touchImageView.savedMatrix.set(touchImageView.suppMatrix);
                touchImageView.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                // downPoint stays fixed for the whole gesture so ACTION_UP can tell a tap from a
                // drag, while lastPoint follows each drag step.
                touchImageView.downPoint.set(touchImageView.lastPoint);
                touchImageView.mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtil.d(TouchImageView.class.getSimpleName(), "MotionEvent.ACTION_POINTER_DOWN");
                touchImageView.pointerDown = true;
                touchImageView.lastDistance = touchImageView.pointerSpacing(motionEvent);
                // A pinch starts only when the two fingers are more than 10 px apart; when they
                // are closer, mode stays 1 and moves keep dragging.
                if (touchImageView.lastDistance > 10f) {
                    touchImageView.savedMatrix.set(touchImageView.suppMatrix);
                    touchImageView.setMidPoint(touchImageView.midPoint, motionEvent);
                    touchImageView.mode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends both drag and pinch, so moves of the remaining
                // finger do nothing until the next ACTION_DOWN; the zeroed speed leaves nothing
                // for a fling to use.
                touchImageView.mode = 0;
                touchImageView.flingSpeed = 0;
                touchImageView.savedMatrix.set(touchImageView.suppMatrix);
                touchImageView.lastDistance = touchImageView.pointerSpacing(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                // onDraw then slides the image by lastDelta times flingSpeed on each draw, and the
                // speed decays by 0.9 each time.
                touchImageView.flinging = true;
                touchImageView.mode = 0;

                // Movement is measured from downPoint in whole pixels, and less than 10 px on both
                // axes counts as a tap.
                int xDiff = (int) Math.abs(motionEvent.getX() - touchImageView.downPoint.x);
                int yDiff = (int) Math.abs(motionEvent.getY() - touchImageView.downPoint.y);
                // A release that ends a long press is neither a tap nor a double tap: it cancels
                // any pending single-tap timer and clears the last tap time.
                if (!touchImageView.longPressed) {
                    if (xDiff < 10 && yDiff < 10) {
                        // Handle double taps.
                        long tapTime = System.currentTimeMillis();
                        // A second tap within 600 ms counts as a double tap; cancelling the first
                        // tap's timer stops its task only if the 300 ms delay has not passed yet.
                        if (tapTime - touchImageView.lastTapTime <= 600){
                            if (touchImageView.timer != null) touchImageView.timer.cancel();
                            // Double tap detected!
                            if (touchImageView.currentScale == 1f){
                                // Zoom in around the tap point.
                                float scaleFactor = touchImageView.maxScale / touchImageView.currentScale;
                                // The scale check is exact: only at scale 1 does a double tap zoom
                                // in around the tap point, for example by a factor of 3 when
                                // maxScale is 3.
                                touchImageView.suppMatrix.postScale(scaleFactor, scaleFactor, touchImageView.downPoint.x, touchImageView.downPoint.y);
                                touchImageView.currentScale = touchImageView.maxScale;
                            } else { // Double tap -- zoom out.
                                // Any other scale, including a pinched 1.5, zooms out to minScale
                                // around the view centre; for example, from 3 the factor is 1/3.
                                touchImageView.suppMatrix.postScale(touchImageView.minScale / touchImageView.currentScale, touchImageView.minScale / touchImageView.currentScale,
                                        touchImageView.width / 2, touchImageView.height / 2);
                                touchImageView.currentScale = touchImageView.minScale;
                            }

                            // The bounds must match the new scale before postTranslateBounded(0,
                            // 0) pulls any overshooting edge back in.
                            touchImageView.updateScaleBounds();
                            touchImageView.postTranslateBounded(0, 0);
                            // Resetting to 0 makes a third quick tap start a new pair instead of
                            // counting as another double tap.
                            touchImageView.lastTapTime = 0;
                        } else {
                            // The first tap records its time and schedules ZoomResetTask to run
                            // after 300 ms unless a second tap cancels it first.
                            touchImageView.lastTapTime = tapTime;

                            touchImageView.timer = new Timer();
                            touchImageView.timer.schedule(new ZoomResetTask(touchImageView), 300);
                        }

                        // Any tap that leaves the image at minScale also recentres it.
                        if (touchImageView.currentScale == touchImageView.minScale) {
                            touchImageView.centerImage();
                        }
                    }
                } else {
                    if (touchImageView.timer != null) {
                        touchImageView.timer.cancel();
                    }
                    touchImageView.lastTapTime = 0;
                }
                // Cleared on every release so the next gesture starts without the long-press mark.
                touchImageView.longPressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move stops a running fling.
                touchImageView.flinging = false;
                if (touchImageView.mode == 1) {
                    // The step is measured from the previous move, not from downPoint, so each
                    // event pans only by its own distance.
                    float lastDeltaX = currentPoint.x - touchImageView.lastPoint.x;
                    float lastDeltaY = currentPoint.y - touchImageView.lastPoint.y;

                    long currentTime = System.currentTimeMillis();

                    // The speed is pixels per millisecond since the previous move times 0.9, so 20
                    // px in 10 ms gives 1.8; while lastFlingTime is still 0 the elapsed time is
                    // huge and the speed comes out near zero.
                    touchImageView.flingSpeed = (float) touchImageView.distance(currentPoint, touchImageView.lastPoint) / (currentTime - touchImageView.lastFlingTime) * .9f;
                    touchImageView.lastFlingTime = currentTime;

                    // The step applied to the image is clamped to the scroll bounds, but lastDelta
                    // keeps the unclamped step, so a last step of (4, 0) at speed 1.8 starts the
                    // fling at 7.2 px.
                    touchImageView.postTranslateBounded(lastDeltaX, lastDeltaY);

                    touchImageView.lastDelta.set(lastDeltaX, lastDeltaY);
                    touchImageView.lastPoint.set(currentPoint.x, currentPoint.y);
                } else {
                    // Pinch zoom by hand when no ScaleGestureDetector is available.
                    if (touchImageView.scaleDetector == null && touchImageView.mode == 2) {
                        // Manual pinch runs only when no ScaleGestureDetector exists and
                        // ACTION_POINTER_DOWN has set mode 2.
                        float pointerSpacing = touchImageView.pointerSpacing(motionEvent);
                        // Spacing changes under 10 px are ignored as jitter and those over 50 px
                        // as jumps; lastDistance advances only when a step is applied, so a slow
                        // pinch builds up until it passes 10 px.
                        if (event.getPointerCount() >= 2 && !(10 > Math.abs(touchImageView.lastDistance - pointerSpacing))
                                && !(Math.abs(touchImageView.lastDistance - pointerSpacing) > 50)) {

                            // For example, a spacing of 120 after a lastDistance of 100 gives a
                            // factor of 1.2, taking currentScale from 2.0 to 2.4.
                            float scaleFactor = pointerSpacing / touchImageView.lastDistance;
                            touchImageView.lastDistance = pointerSpacing;

                            float lastScale = touchImageView.currentScale;
                            touchImageView.currentScale *= scaleFactor;

                            // Adjust the scale factor to respect the scale bounds.
                            if (touchImageView.currentScale > touchImageView.maxScale) {
                                // The factor is recomputed so the matrix lands exactly on the
                                // bound: from 2.8 a factor of 1.2 would give 3.36, so it becomes 3
                                // / 2.8, about 1.071.
                                touchImageView.currentScale = touchImageView.maxScale;
                                scaleFactor = touchImageView.maxScale / lastScale;
                            } else if (touchImageView.currentScale < touchImageView.minScale) {
                                touchImageView.currentScale = touchImageView.minScale;
                                scaleFactor = touchImageView.minScale / lastScale;
                            }

                            // right and bottom must reflect the new scale before the edge
                            // corrections below use them.
                            touchImageView.updateScaleBounds();

                            // While either scaled content dimension still fits in the view,
                            // scaling happens around the view centre and shrinking recentres; once
                            // both overflow, scaling follows the midpoint between the fingers.
                            if (touchImageView.contentWidth * touchImageView.currentScale <= touchImageView.width || touchImageView.contentHeight * touchImageView.currentScale <= touchImageView.height) {
                                touchImageView.suppMatrix.postScale(scaleFactor, scaleFactor, touchImageView.width / 2, touchImageView.height / 2);
                                if (scaleFactor < 1) {
                                    // centerImage reads transX and transY, so they are refreshed
                                    // after the scale first.
                                    touchImageView.updateMatrixValues();
                                    if (scaleFactor < 1) {
                                        touchImageView.centerImage();
                                    }
                                }
                            } else {
                                PointF midPoint = touchImageView.getMidPoint(motionEvent);
                                touchImageView.suppMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                                // The refresh lets the corrections below see the translation after
                                // scaling around the midpoint.
                                touchImageView.updateMatrixValues();
                                // Only shrinking can expose an empty margin, so the translation is
                                // pulled back into the range -right to 0 horizontally and -bottom
                                // to 0 vertically; for example, a transX of 15 is shifted by -15.
                                if (scaleFactor < 1) {
                                    if (touchImageView.transX < -touchImageView.right) {
                                        touchImageView.suppMatrix.postTranslate(-(touchImageView.transX + touchImageView.right), 0);
                                    }
                                    else if (touchImageView.transX > 0) {
                                        touchImageView.suppMatrix.postTranslate(-touchImageView.transX, 0);
                                    }

                                    if (touchImageView.transY < -touchImageView.bottom) {
                                        touchImageView.suppMatrix.postTranslate(0, -(touchImageView.transY + touchImageView.bottom));
                                    }
                                    else if (touchImageView.transY > 0){
                                        touchImageView.suppMatrix.postTranslate(0, -touchImageView.transY);
                                    }

                                }
                            }
                            // 计算是否已到达 四周边界
                            touchImageView.updateEdgeFlags();
                        }
                    }
                }
                break;
        }
        // The matrix is applied on every event, even one that changed nothing, and invalidate lets
        // onDraw take the next fling step.
        touchImageView.setImageMatrix(touchImageView.suppMatrix);
        touchImageView.invalidate();

        return false;
    }

}
