/*
 * Pinch handler that writes into its TouchImageView's shared fields. onScaleBegin sets mode to 2.
 * onScale multiplies currentScale by the detector's factor, clamps it, applies the clamped factor
 * to suppMatrix, corrects the translation when shrinking, and then refreshes edge flags and the
 * image matrix.
 */
package com.mivira.skysay.ui.widget.imageview;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom through ScaleGestureDetector: scales suppMatrix within minScale..maxScale, the same
 * way the touch listener does by hand without a detector.
 */
class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ScaleGestureListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float lastScale = view.currentScale;
        view.currentScale *= scaleFactor;
        if (view.currentScale > view.maxScale) {
            view.currentScale = view.maxScale;
            // The factor is recomputed so the matrix lands exactly on the limit; e.g. scale 2.8,
            // max 3 and factor 1.2 give 3 / 2.8, about 1.07.
            scaleFactor = view.maxScale / lastScale;
        } else if (view.currentScale < view.minScale) {
            view.currentScale = view.minScale;
            scaleFactor = view.minScale / lastScale;
        }
        // This runs once currentScale is final and before the checks below.
        view.updateScaleBounds();

        // Content that fits the view in width or height scales about the view centre rather than
        // the pinch focus.
        if (view.contentWidth * view.currentScale <= view.width || view.contentHeight * view.currentScale <= view.height) {
            view.suppMatrix.postScale(scaleFactor, scaleFactor, view.width / 2, view.height / 2);
            if (scaleFactor < 1) {
                view.updateMatrixValues();
                // Shrinking content that fits is recentred instead of clamped to the edges.
                view.centerImage();
            }
        } else {
            view.suppMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            view.updateMatrixValues();
            if (scaleFactor < 1) {
                // Shrinking can expose an edge: pull the translation back into [-right, 0] and
                // [-bottom, 0].
                if (view.transX < -view.right) {
                    view.suppMatrix.postTranslate(-(view.transX + view.right), 0);
                } else if (view.transX > 0) {
                    view.suppMatrix.postTranslate(-view.transX, 0);
                }
                if (view.transY < -view.bottom) {
                    view.suppMatrix.postTranslate(0, -(view.transY + view.bottom));
                } else if (view.transY > 0) {
                    view.suppMatrix.postTranslate(0, -view.transY);
                }
            }
        }
        view.updateEdgeFlags();
        view.setImageMatrix(view.suppMatrix);
        view.invalidate();
        return true;
    }
}
