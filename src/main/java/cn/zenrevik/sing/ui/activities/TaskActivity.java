/*
 * Shows the task list. onCreate sets the title and back button, builds a list view with
 * pull-to-refresh and pull-to-load disabled, and requests page 1. Logged-in users get a list URL
 * built from uid and sid, other users a list by type. The response goes to a TaskResponseHandler,
 * and onContentReady sends the same request again.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.util.Log;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.TaskBean;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.parser.TaskListParser;
import cn.zenrevik.sing.ui.adapter.TaskAdapter;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.util.List;

/**
 * description : 任务页面
 */
public class TaskActivity extends BaseActivity {
    KuwoListView listView;
    TaskAdapter adapter;
    TaskListParser parser;
    List<TaskBean> taskList;
    String uid;
    String sid;
    /**
     * page is only set here, so every request made by this class asks for page 1.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        showTitleText("任务");
        initBackButton();
        initListView();
        loadTasks(page);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadTasks(page);
    }

    /**
     * The parameter shadows the page field; both callers in this class pass the field.
     */
    protected void loadTasks(int page) {
        super.onContentReady();
        String requestUrl;
        if (Config.getPersistence().isLogin) {
            uid = Config.getPersistence().user.uid;
            sid = Config.getPersistence().user.sid;
            requestUrl = KsingUrls.buildTaskListUrl(uid, sid, page);
            Log.d("task", requestUrl);
        } else {
            requestUrl = KsingUrls.buildTaskListByTypeUrl(page);
            Log.d("task", requestUrl);
        }
        boolean success =
                NetworkRequestUtil.getAsync(requestUrl, this, new TaskResponseHandler(
                        this));
        // When getAsync reports false, the content view is shown right away instead of waiting for
        // the handler.
        if (!success) {
            showContentView();
        }
    }

    private void initListView() {
        initViews();
        listView = (KuwoListView) findViewById(R.id.task_listView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests for this context are cancelled on destroy.
        NetworkRequestUtil.cancelRequests(this, true);
    }
}
