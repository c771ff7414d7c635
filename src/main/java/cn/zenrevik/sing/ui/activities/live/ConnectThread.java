package cn.zenrevik.sing.ui.activities.live;

import android.util.Log;

import cn.zenrevik.sing.logic.RtmpPublisher;

/**
 * 连接线程
 */
class ConnectThread extends Thread {

    final LiveRoomActivity activity;

    ConnectThread(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public void run() {
        String rtmpUrl = activity.buildPublishUrl();
        activity.micQueueManager.setSource(rtmpUrl);
        RtmpPublisher.getInstance().init();

        int count = 0;
        Log.i("LiveRoomActivity_TEST", "开始连接");
        // Retries connect with no delay until it connects or the activity is destroyed. The done
        // task is posted only if the activity is not destroyed.
        while (!RtmpPublisher.getInstance().isConnected()
                && !activity.isDestroyed) {
            RtmpPublisher.getInstance().connect(rtmpUrl);
            ++count;
        }
        Log.i("LiveRoomActivity_TEST", "重复次数：" + count);
        if (!activity.isDestroyed) {
            activity.runOnUiThread(new ConnectDoneTask(this));
        }
    }
}
