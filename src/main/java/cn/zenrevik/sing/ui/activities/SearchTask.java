/*
 * Runs one search as a Runnable and posts the result to the activity's searchHandler as a message
 * with what set to 0. It first copies the search box text into searchContent. It then passes
 * keyword, pi and rn, in that order, to fetchSearchResult.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Message;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.bean.SearchResult;
import cn.zenrevik.sing.logic.MusicListLogic;

import java.io.IOException;

/**
 * 搜索的线程类。
 */
class SearchTask implements Runnable {
    final SearchActivity activity;
    final String keyword;
    final int rn;
    final int pi;

    SearchTask(SearchActivity searchActivity, String keyword, int rn, int pi) {
        this.activity = searchActivity;
        this.keyword = keyword;
        this.rn = rn;
        this.pi = pi;
    }

    @Override
    public void run() {
        SearchResult ret = null;
        this.activity.searchContent = this.activity.searchEdit.getText().toString();
        MusicListLogic musicLogic = new MusicListLogic();
        try {
            ret = musicLogic.fetchSearchResult(this.keyword, this.pi, this.rn);
        } catch (IOException e) {
            Logger.logException(e);
        }
        Message msg = this.activity.searchHandler.obtainMessage();
        msg.what = 0;
        msg.obj = ret;
        this.activity.searchHandler.sendMessage(msg);
    }
}
