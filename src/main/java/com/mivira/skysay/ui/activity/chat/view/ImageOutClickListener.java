/*
 * Opens a sent image in LookImageActivity when it is tapped, choosing which part of a
 * "local;remote" resource to show.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.mivira.skysay.ui.activity.chat.LookImageActivity;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ImageContent;

class ImageOutClickListener implements View.OnClickListener {

    final ImageOutView outer;
    final ImageContent content;
    final ChatMessage message;

    ImageOutClickListener(ImageOutView outer, ImageContent content, ChatMessage message) {
        this.outer = outer;
        this.content = content;
        this.message = message;
    }

    /**
     * Empty resources do nothing. For "a;b" the second part b is opened; for "a" or "a;" (split
     * drops a trailing empty part) a is opened. For ";b" the first part is empty, so nothing
     * opens.
     */
    @Override
    public void onClick(View v) {
        String resource = content.getResource();
        if (!TextUtils.isEmpty(resource)) {
            String[] datas = resource.split(";");
            if (!TextUtils.isEmpty(datas[0])) {
                if (datas.length <= 1) {
                    LookImageActivity.start(outer.mActivity, datas[0],
                            false, message);
                } else {
                    LookImageActivity.start(outer.mActivity, datas[1],
                            false, message);
                }
            }
        }
    }
}
