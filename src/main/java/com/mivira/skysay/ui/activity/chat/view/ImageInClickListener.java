/*
 * Opens an incoming image in LookImageActivity when it is tapped.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.activity.chat.LookImageActivity;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ImageContent;

class ImageInClickListener implements View.OnClickListener {

    final ImageInView outer;
    final ImageContent content;
    final ChatMessage message;

    ImageInClickListener(ImageInView outer, ImageContent content, ChatMessage message) {
        this.outer = outer;
        this.content = content;
        this.message = message;
    }

    /**
     * The whole resource string is passed with true. ImageOutClickListener instead splits the
     * resource and passes false.
     */
    @Override
    public void onClick(View v) {
        LookImageActivity.start(outer.mActivity, content.getResource(), true, message);
    }
}
