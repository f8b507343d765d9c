// Plain stand-in for the native pjsua2 library (no network): an audio port; there is no sound, so transmitting does nothing.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
  public static AudioMedia typecastFromMedia(Media media) {
    return media instanceof AudioMedia ? (AudioMedia) media : new AudioMedia();
  }

  public void startTransmit(AudioMedia sink) throws Exception {
  }
}
