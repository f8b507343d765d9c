/*
 * Bridges an asynchronous load of a voice recording to playback: on success the delivered File's
 * path goes to ChatMessageUtils.playAudio, together with the list position and icon animation
 * captured at construction, and on failure a toast is shown instead.
 */
package com.mivira.skysay.ui.activity.chat;

import android.graphics.drawable.AnimationDrawable;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

import java.io.File;

class AudioPlayCallback implements Callback {
    final ChatActivityMessage activity;
    private long position;
    private AnimationDrawable animationDrawable;

    public AudioPlayCallback(ChatActivityMessage activity, long position, AnimationDrawable animationDrawable) {
        this.activity = activity;
        this.position = position;
        this.animationDrawable = animationDrawable;
    }

    @Override
    public void onSuccess(Object value) {
        // The value must be a File; any other type fails this cast with ClassCastException.
        playRecord((File) value);
    }

    @Override
    public void onFailure(Throwable e) {
        ToastUtils.show(R.string.load_record_failure);
    }

    public void playRecord(File file) {
        ChatMessageUtils.playAudio(
                file.getPath(),
                position,
                animationDrawable,
                activity.getApplicationContext()
        );
    }
}
