/*
 * Resets the playback animation when MediaPlayer completes. It stops the AnimationDrawable and
 * selects frame 0, so the icon returns to its idle frame.
 */
package com.mivira.skysay.ui.widget.record;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final AnimationDrawable drawable;
    final VoicePlayer voicePlayer;

    PlayCompletionListener(VoicePlayer player, AnimationDrawable drawable) {
        this.voicePlayer = player;
        this.drawable = drawable;
    }

    @Override
    public void onCompletion(MediaPlayer mMediaPlayer) {
        drawable.stop();
        drawable.selectDrawable(0);
    }

}
