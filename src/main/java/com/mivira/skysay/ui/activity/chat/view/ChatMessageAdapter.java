/*
 * Concrete message adapter whose view type count equals the number of RowType constants. Every
 * MessageRow's getViewType must therefore fall between 0 and that count minus one.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.content.Context;

import java.util.List;

public class ChatMessageAdapter extends BaseMessageAdapter {

    public ChatMessageAdapter(Context context, List<ViewMessageLine> list) {
        super(context, list);
    }

    @Override
    protected int getRowTypeCount() {
        return RowType.values().length;
    }

    /**
     * Adding or removing constants changes getViewTypeCount and so the range of types rows may
     * report.
     */
    public enum RowType {

        MESSAGE_TEXT_OUT,

        MESSAGE_IMAGE_OUT,

        MESSAGE_RECORD_OUT,

        MESSAGE_TEXT_IN,

        MESSAGE_IMAGE_IN,

        MESSAGE_RECORD_IN,

        MESSAGE_ARTICLE_IN,

        NOTIFICATION

    }

}
