/*
 * Sends the claim request for one task. It builds the coin URL from the adapter's user id and
 * session key plus the task's tid, then issues an asynchronous GET. A TaskResponseCallback that
 * points back to this listener handles the reply and reaches the task, position and adapter
 * through it.
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.bean.TaskBean;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

class TaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final TaskBean task;
    final int position;

    TaskClickListener(TaskAdapter adapter, TaskBean task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String tid = task.getTid();
        String url =
                KsingUrls.buildCompleteGetCoinUrl(adapter.userId, adapter.sessionKey, tid);
        NetworkRequestUtil.getAsync(url, adapter.context, new TaskResponseCallback(this));
    }
}
