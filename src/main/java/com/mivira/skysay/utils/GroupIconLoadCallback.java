/*
 * Shows the outcome of GroupIconCallable: a failure or a null file sets the default group icon,
 * otherwise the file is decoded scaled to the view.
 */
package com.mivira.skysay.utils;

import android.widget.ImageView;

import com.mivira.skysay.R;
import com.mivira.spi.util.Callback;

import java.io.File;

final class GroupIconLoadCallback implements Callback {
    final ImageView imageView;
    final File filePath;

    /**
     * 构建群组头像加载回调
     *
     * @param imageView 群组头像ImageView
     * @param filePath  群组头像文件路径
     */
    GroupIconLoadCallback(ImageView imageView, File filePath) {
        this.imageView = imageView;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(Object file) {
        showIcon((File) file);
    }

    @Override
    public void onFailure(Throwable throwable) {
        imageView.setImageResource(R.drawable.default_group_icon);
    }

    /**
     * The constructor's filePath is decoded, not the argument; loadGroupIconAsync passes the same
     * file to both. If the view has no size yet, nothing is set and it keeps its previous image.
     */
    public void showIcon(File file) {
        if (file == null) {
            imageView.setImageResource(R.drawable.default_group_icon);
        } else {
            if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                imageView.setImageBitmap(BitmapUtils.decodeFileScaled(filePath, imageView.getWidth(),
                                                                      imageView.getHeight()));
            }
        }
    }
}
