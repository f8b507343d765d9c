// Plain stand-in for the native pjsua2 library (no network): the sound device ports.
package org.pjsip.pjsua2;

public class AudDevManager {
  private final AudioMedia capture = new AudioMedia();
  private final AudioMedia playback = new AudioMedia();

  public AudioMedia getCaptureDevMedia() throws Exception {
    return capture;
  }

  public AudioMedia getPlaybackDevMedia() throws Exception {
    return playback;
  }
}
