/*
 * Plays a received voice message on tap, passing the row's animated icon to the player.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class VoicePlayListener implements View.OnClickListener {
  final RecordInView holder;
  final ViewMessageLine line;

  VoicePlayListener(RecordInView holder, ViewMessageLine line) {
    this.holder = holder;
    this.line = line;
  }

  @Override
  public void onClick(View view) {
    // Index 2 of getCompoundDrawables is the right-hand drawable, which must be an
    // AnimationDrawable or the cast fails.
    final AnimationDrawable mAnimationDrawable =
            (AnimationDrawable) holder.holder.tipView.getCompoundDrawables()[2];

    holder.voicePlayer.playVoice(false, line, holder.id, mAnimationDrawable);
  }
}
