/*
 * Handles the HTTP callbacks for the task list. Start shows the loading view and failure shows an
 * error view. Success shows the content and, when the response is a JSON object, parses it into
 * activity.taskList; a TaskAdapter is created and set on the list view only when none exists yet.
 */
package cn.zenrevik.sing.ui.activities;

import android.util.Log;

import com.alibaba.fastjson.JSONException;

import cn.zenrevik.sing.parser.TaskListParser;
import cn.zenrevik.sing.ui.adapter.TaskAdapter;
import cn.zenrevik.sing.util.UrlUtils;

import java.util.ArrayList;

class TaskResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final TaskActivity activity;

    TaskResponseHandler(final TaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String response) {
        super.onSuccess(response);
        this.activity.showContentView();
        try {
            if (UrlUtils.isJsonObject(response)) {
                this.activity.parser = new TaskListParser();
                this.activity.taskList = new ArrayList<>();
                this.activity.taskList = this.activity.parser
                        .parse(response);
                // When an adapter already exists, it is neither replaced nor notified here, even
                // though taskList was just reassigned.
                if (this.activity.adapter == null) {
                    this.activity.adapter = new TaskAdapter(this.activity
                            .getApplicationContext(),
                            this.activity.taskList, this.activity.uid,
                            this.activity.sid, this.activity.listView);
                    this.activity.listView
                            .setAdapter(this.activity.adapter);
                }
            }
        } catch (final JSONException e) {
            Log.d("task", e.toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFailure(final Throwable arg0, final String arg1) {
        super.onFailure(arg0, arg1);
        this.activity.showErrorView("加载失败");
    }
}
