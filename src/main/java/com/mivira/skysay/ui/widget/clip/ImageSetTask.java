/*
 * Holds an image change until the owning view has a width: setImageState stores it as the pending
 * action, and onLayout runs it once.
 */
package com.mivira.skysay.ui.widget.clip;

class ImageSetTask implements Runnable {
    final ZoomImageView owner;
    final ImageState imageState;
    final boolean animate;

    ImageSetTask(ZoomImageView owner, ImageState imageState, boolean animate) {
        this.owner = owner;
        this.imageState = imageState;
        this.animate = animate;
    }

    @Override
    public void run() {
        owner.setImageState(imageState, animate);
    }
}
