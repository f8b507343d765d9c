/*
 * Plays an outgoing voice message when its bubble is tapped. The row's player receives the line,
 * the row id and the bubble's animation.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class OutRecordPlayClickListener implements View.OnClickListener {
    final ChatOutRecordView owner;

    final ViewMessageLine line;

    OutRecordPlayClickListener(ChatOutRecordView owner, ViewMessageLine line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // 播放语音，并用气泡左侧的动画图标展示
        AnimationDrawable animationDrawable = (AnimationDrawable)
                owner.getHolder().recordBubble.getCompoundDrawables()[0];
        owner.voicePlayer.playVoice(true, line, owner.id, animationDrawable);
    }
}
