/*
 * Central static helper for call audio. One shared MediaPlayer plays either a system default sound
 * or a raw resource, and one shared Vibrator runs buzz patterns. AudioManager calls switch the
 * speakerphone, route audio to the earpiece and mute the microphone. Each method that starts
 * playback first releases the current player through stopPlayer, so only one player is held at a
 * time. stopPlayer and stopVibrate release whatever the start methods left in the static fields.
 */
package com.mivira.skysay.ui.activity.sip;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.mivira.skysay.utils.ToastUtils;

public class SipAudioUtil {

    /**
     * Shared by toggleRingtone, playRawLoop and stopPlayer. It is null whenever nothing is held,
     * and the stop paths rely on that to skip release.
     */
    private static MediaPlayer player;
    /**
     * Keeps the last Vibrator obtained so that stopVibrate can cancel it. It is reset to null
     * after cancel.
     */
    private static Vibrator vibrator;

    /**
     * With enable true, plays the default notification sound once when dailNumber is true, or
     * loops the default ringtone otherwise. With enable false, it stops and releases the shared
     * player with the same steps as stopPlayer.
     */
    public static void toggleRingtone(Context mContext, boolean enable, boolean dailNumber) {
        if (enable) {
            // Only IllegalStateException is caught on this path, so other runtime errors reach the
            // caller.
            try {
                Uri ringtoneUri = null;
                if (dailNumber) {
                    ringtoneUri = getRingtoneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    ringtoneUri = getRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
                }
                if (ringtoneUri != null) {
                    // The old player is released before it is replaced, so two sounds never
                    // overlap and its native resources are freed.
                    stopPlayer();
                    // MediaPlayer.create returns null when the URI cannot be prepared, so the null
                    // check below guards start.
                    player = MediaPlayer.create(mContext, ringtoneUri);
                }
                if (player != null) {
                    // The dialling sound plays once, while the incoming ringtone repeats until it
                    // is stopped.
                    player.setLooping(dailNumber ? false : true);
                    player.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    player = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loops a raw audio resource in place of whatever the shared player held. Any exception is
     * swallowed silently.
     */
    public static void playRawLoop(Context mContext, int rawId) {
        try {
            stopPlayer();
            player = MediaPlayer.create(mContext, rawId);
            if (player != null) {
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the user's current default sound for the given RingtoneManager type, or null when
     * none is set.
     */
    public static Uri getRingtoneUri(Context mContext, int ringtoneType) {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, ringtoneType);
        return uri;
    }

    /**
     * Pattern entries alternate wait and vibrate durations in milliseconds. Repeating from index 2
     * gives a 0 ms wait, 500 on, 500 off and 500 on, then cycles 500 off and 500 on until
     * stopVibrate cancels it.
     */
    public static void startVibrateLoop(Context mContext) {
        try {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            long pattern[] = {0, 500, 500, 500};
            vibrator.vibrate(pattern, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern shape with repeat -1, so it does not repeat: a 500 ms buzz, a 500 ms pause,
     * then a zero-length buzz, which makes one pulse in total.
     */
    public static void vibrateOnce(Context mContext) {
        try {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            long pattern[] = {0, 500, 500, 0};
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when player is null. The isPlaying check avoids calling stop on a player that
     * has already finished. reset and release free native resources, and clearing the field makes
     * later calls skip it.
     */
    public static void stopPlayer() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a vibration started by either vibrate method and clears the field. Does nothing if
     * no vibration was started.
     */
    public static void stopVibrate() {
        try {
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the speakerphone from its current AudioManager state, shows a short toast for the new
     * state, and returns true when the speaker is now on.
     */
    public static boolean toggleSpeaker(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        boolean isSpeakerOn;
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
            isSpeakerOn = true;
            ToastUtils.showShortText("免提已打开");
        } else {
            audioManager.setSpeakerphoneOn(false);
            isSpeakerOn = false;
            ToastUtils.showShortText("免提已关闭");
        }
        return isSpeakerOn;
    }

    /**
     * Sets the audio mode to in-call and turns the speakerphone off, so voice plays through the
     * earpiece.
     */
    public static void enableEarpiece(Context mContext) {
        AudioManager  audioManager =  (AudioManager)  mContext.getSystemService( Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Turns the speakerphone on without changing the audio mode.
     */
    public static void enableSpeaker(Context mContext) {
        AudioManager audioManager = (AudioManager)  mContext.getSystemService( Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Flips microphone mute and returns the new state. The mode is switched to in-communication
     * for the change and then restored, so the caller sees no lasting mode change. A toast reports
     * the result.
     */
    public static boolean toggleMute(Context mContext) {
        AudioManager audioManager = (AudioManager)  mContext.getSystemService(Context.AUDIO_SERVICE);
        int oldAudiomode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        boolean isMute;
        // Example: if the mic is currently unmuted, isMute becomes true and the mic is muted.
        if (!audioManager.isMicrophoneMute()) {
            isMute = true;
        } else {
            isMute = false;
        }
        audioManager.setMicrophoneMute(isMute);
        audioManager.setMode(oldAudiomode);
        ToastUtils.showShortText(isMute ? "静音模式" : "静音模式已关闭");
        return isMute;
    }

    /**
     * Sets mute directly to flag, with no mode switch and no toast.
     */
    public static void setMicrophoneMute2(Context context, boolean flag) {
        ((AudioManager)  context.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(flag);
    }
}
