package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

class PeriodicRefreshCallback extends AsyncHttpResponseHandler {
    final PeriodicRefreshTask task;

    PeriodicRefreshCallback(PeriodicRefreshTask task) {
        this.task = task;
    }

    // Retries the request once on failure
    @Override
    public void onFailure(Throwable error, String content) {
        // The retry passes a plain handler, so a second failure triggers no further retry from
        // here.
        NetworkRequestUtil.getAsync(KsingUrls.buildHeartbeatUrl(task.activity.roomId, task.activity.ownChatId, task.activity.selfUid, task.activity.selfSid), task.activity, new AsyncHttpResponseHandler());
    }
}
