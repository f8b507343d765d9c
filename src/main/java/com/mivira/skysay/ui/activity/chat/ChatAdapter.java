package com.mivira.skysay.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of a chat line, kept as the row's tag (see utils.message renderers).
 */
public class ChatAdapter {

    public static class ChatViewHolder {
        /** Incoming and outgoing message parts of the row. */
        public View inLayout;
        public View outLayout;
        /** The notice line and its text. */
        public View applyLayout;
        public TextView applyView;
    }
}
