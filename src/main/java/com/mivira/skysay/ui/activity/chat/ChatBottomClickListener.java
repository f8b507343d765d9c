/*
 * Handles clicks on the chat input bar and its panels by switching on the view id. Each case sets
 * which of the text box, the record button, the emoji panel and the more panel is visible, and
 * shows or hides the soft keyboard to match. Text goes to the view's messageReadyListener, and
 * photo actions go to PhotoUtils with the view's context, which must be an Activity. Ids not
 * listed only get the scroll mode change.
 */
package com.mivira.skysay.ui.activity.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.photo.PhotoUtils;

/**
 * 底部工具栏的点击处理
 */
class ChatBottomClickListener implements View.OnClickListener {
    final ChatBottomView view;

    ChatBottomClickListener(ChatBottomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Always-scroll mode is set first so that the list jumps to its newest line whenever its
        // data changes after this click.
        if (this.view.listView != null) {
            this.view.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }

        String content;
        switch (v.getId()) {
            // Toggles between text and voice input. Both panels are closed first. A visible text
            // box is then swapped for the record button and the keyboard is hidden; otherwise the
            // keyboard is shown and focus moves back to the text box.
            case R.id.chat_record_left_btn:
                if (view.faceView.getVisibility() == View.VISIBLE) {
                    view.faceView.setVisibility(View.GONE);
                }

                if (view.morePanel.getVisibility() == View.VISIBLE) {
                    view.morePanel.setVisibility(View.GONE);
                }

                if (view.messageInput.getVisibility() == View.VISIBLE) {
                    view.recordLeftButton.setImageResource(R.drawable.chat_keyboard);
                    view.messageInput.setVisibility(View.GONE);
                    view.recordButton.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(view.mContext, view.messageInput);
                } else {
                    view.recordLeftButton.setImageResource(R.drawable.chat_record_img);
                    view.messageInput.setVisibility(View.VISIBLE);
                    view.recordButton.setVisibility(View.GONE);
                    KeyboardUtils.showSoftInput();
                    view.messageInput.requestFocus();
                }
                break;
            case R.id.chat_msg:
                // Tapping the text box closes the emoji panel only while the keyboard is not up;
                // the more panel is closed either way.
                if (!KeyboardUtils.isSoftInputShown((Activity) view.mContext)) {
                    if (view.faceView.getVisibility() == View.VISIBLE) {
                        view.faceView.setVisibility(View.GONE);
                    }
                }

                if (view.morePanel.getVisibility() == View.VISIBLE) {
                    view.morePanel.setVisibility(View.GONE);
                }
                break;
            // The emoji panel opens with the keyboard hidden. If the record button was showing,
            // text mode is restored, the more panel is closed so only one panel shows, and the
            // panel listener is told. A second tap just closes the panel.
            case R.id.chat_bq:
                KeyboardUtils.hideSoftInput(view.mContext, view.messageInput);

                if (view.faceView.getVisibility() == View.GONE) {
                    if (view.messageInput.getVisibility() == View.GONE) {
                        view.messageInput.setVisibility(View.VISIBLE);
                        view.recordButton.setVisibility(View.GONE);
                        view.messageInput.requestFocus();
                    }

                    view.morePanel.setVisibility(View.GONE);
                    view.faceView.setVisibility(View.VISIBLE);
                    view.layoutChangeListener.onPanelShow();
                } else {
                    view.faceView.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_more:
                KeyboardUtils.hideSoftInput(view.mContext, view.messageInput);

                if (view.faceView.getVisibility() == View.VISIBLE) {
                    view.faceView.setVisibility(View.GONE);
                }

                if (view.morePanel.getVisibility() == View.VISIBLE) {
                    view.morePanel.setVisibility(View.GONE);
                } else {
                    view.morePanel.setVisibility(View.VISIBLE);
                    view.layoutChangeListener.onPanelShow();
                }
                break;
            case R.id.chat_send:
                content = view.messageInput.getText().toString();
                // Empty input is ignored; after the text is handed on, the box is cleared.
                if (!TextUtils.isEmpty(content)) {
                    view.messageReadyListener.sendText(content);
                    view.messageInput.setText("");
                }
                break;
            case R.id.chat_more_photo:
                PhotoUtils.takePhoto((Activity) view.mContext);
                break;
            case R.id.chat_more_image:
                PhotoUtils.pickImage((Activity) view.mContext);
                break;
        }
    }
}
