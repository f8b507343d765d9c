/*
 * Receives image-loader events for one article row's picture and toggles that row's image view.
 * The holder is captured at bind time, so each event changes only the views of the row that asked
 * for the load.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * {@link com.mivira.skysay.ui.activity.chat.view.ArticleInView} 的图片加载监听。
 */
class ArticleImageListener implements ImageLoadingListener {

    final ArticleInView outer;
    final ArticleInHolder holder;

    ArticleImageListener(ArticleInView outer, ArticleInHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * A failed load still makes the view visible, so whatever the view already holds (for example
     * an image set by the display options) stays on screen.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.imageView.setVisibility(View.VISIBLE);
    }

    /**
     * The view is made visible before the bitmap is set, so the loaded image appears in the same
     * pass.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.imageView.setVisibility(View.VISIBLE);
        holder.imageView.setImageBitmap(loadedImage);
    }

    /**
     * INVISIBLE hides the picture but keeps its layout space, so the row height does not jump when
     * a load is cancelled.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        holder.imageView.setVisibility(View.INVISIBLE);
    }
}
