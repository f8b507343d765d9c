/*
 * Steps a zoom animation on the owner's handler. Each run computes the elapsed time, capped at the
 * duration, applies a linear scale through zoomTo around a fixed focal point, and reposts itself
 * until the duration is reached.
 */
package com.mivira.skysay.ui.widget.clip;

class ZoomAnimationTask implements Runnable {
    final ZoomImageView owner;
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDeltaPerMs;
    final float focalX;
    final float focalY;

    ZoomAnimationTask(ZoomImageView imageView, float durationMs, long startTime, float startScale, float deltaScale, float focalX, float focalY) {
        owner = imageView;
        duration = durationMs;
        this.startTime = startTime;
        this.startScale = startScale;
        scaleDeltaPerMs = deltaScale;
        this.focalX = focalX;
        this.focalY = focalY;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        float currentMs = Math.min(duration, currentTime - startTime);

        // Example: start 1, delta 0.002 per ms, 250 ms elapsed gives 1.5.
        float scale = startScale + (scaleDeltaPerMs * currentMs);
        owner.zoomTo(scale, focalX, focalY);

        if (currentMs < duration) {
            owner.mHandler.post(this);
        }
    }
}
