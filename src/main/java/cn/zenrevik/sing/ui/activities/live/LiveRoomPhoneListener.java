/*
 * Finishes the live room activity as soon as a phone call is signalled; the end of a call does
 * nothing.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

/**
 * 监听来电事件
 */
class LiveRoomPhoneListener implements MobliePhoneState.PhoneListener {

    final LiveRoomActivity activity;

    LiveRoomPhoneListener(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void onPhoneCall() {
        activity.finish();
    }

    @Override
    public void onPhoneEnd() {

    }
}
