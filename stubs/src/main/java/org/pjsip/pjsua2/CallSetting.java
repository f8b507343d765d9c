// Plain stand-in for the native pjsua2 library (no network): media counts of a call.
package org.pjsip.pjsua2;

public class CallSetting {
  long audioCount = 1;
  long videoCount;

  public void setAudioCount(long audioCount) {
    this.audioCount = audioCount;
  }

  public void setVideoCount(long videoCount) {
    this.videoCount = videoCount;
  }
}
