/*
 * Plays voice files through one shared MediaPlayer at volume 0.2 while an AnimationDrawable runs.
 * getInstance creates the player lazily and recreates it after stop, stopAnimation or a failed
 * play has released it and set it to null, so callers should call getInstance before each play.
 * Only one animation is tracked: starting a new play stops the previous one, and
 * PlayCompletionListener rewinds it when playback ends.
 */
package com.mivira.skysay.ui.widget.record;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class VoicePlayer {

    private static VoicePlayer instance;
    private static MediaPlayer mediaPlayer;
    private static float VOLUME = 0.2f;
    private AudioManager audioManager;

    AnimationDrawable animation = null;

    private VoicePlayer() {
    }

    /**
     * Both the singleton and the player are created lazily, with no locking.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }

        if (mediaPlayer == null) {
            initMediaPlayer();
        }

        return instance;
    }

    private static void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(VOLUME, VOLUME);
    }

    /**
     * Source setup, prepare and start run synchronously on the caller's thread. On an IOException,
     * the player is released and set to null, and the drawable is reset to frame 0.
     */
    public void play(String path, AnimationDrawable drawable, Context context) {
        try {
            if (animation != null) {
                animation.stop();
            }
            animation = drawable;
            animation.start();

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this, drawable));
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            drawable.stop();
            drawable.selectDrawable(0);
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Resets the drawable only when a player exists; otherwise the drawable is left untouched.
     */
    public static void stopAnimation(AnimationDrawable drawable) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            if (drawable != null) {
                drawable.stop();
                drawable.selectDrawable(0);
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

}
