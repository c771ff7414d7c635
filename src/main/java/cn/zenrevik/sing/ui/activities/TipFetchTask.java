/*
 * Fetches search suggestions for one keyword and hands the result to the activity's tipHandler as
 * a what-0 message.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Message;

import cn.zenrevik.sing.logic.MusicListLogic;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import cn.zenrevik.framework.log.Logger;

/**
 * tip获取任务
 */
class TipFetchTask implements Runnable {
    final SearchActivity activity;
    final String keyword;

    TipFetchTask(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        MusicListLogic logic = new MusicListLogic();
        List<HashMap<String, String>> list = null;
        try {
            //获得Tip
            list = logic.fetchSearchTips(keyword);
        } catch (IOException e) {
            // The IOException is logged and a null list is still sent. TipHandler ignores null, so
            // the list on screen stays as it is.
            Logger.error(e);
        }

        // obtainMessage takes a pooled Message, and sendMessage delivers it to handleMessage on
        // the handler's thread.
        Message message = activity.tipHandler.obtainMessage();
        message.what = 0;
        message.obj = list;
        activity.tipHandler.sendMessage(message);
    }
}
