/*
 * Pauses playback when a call comes in and sets the flag that PreparedListener checks, so a track
 * that finishes preparing during the call stays paused.
 */
package cn.zenrevik.sing.service;

import cn.zenrevik.sing.ui.listener.MobliePhoneState.PhoneListener;

/**
 * 来电时暂停播放
 */
class PhoneCallListener implements PhoneListener {

  private final PlayService service;

  PhoneCallListener(PlayService service) {
    this.service = service;
  }

  @Override
  public void onPhoneEnd() {
    service.resumeAfterCall = false;
  }

  @Override
  public void onPhoneCall() {
    service.resumeAfterCall = true;
    service.pause();
  }
}
