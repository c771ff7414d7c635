/*
 * Loads the work ranking for the fragment. A usable reply is parsed into lists of MTV items,
 * cached to a file and shown, and an unusable one shows an error text. Loading and load-failure
 * views appear only while firstLoad is set.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.MtvRankParser;

import com.alibaba.fastjson.JSONException;

import java.util.List;

class WorkListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final WorkListFragment fragment;

    WorkListHandler(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        fragment.hideLoading();// 隐藏加载图片
        fragment.setRefreshing(true);
        if (!TextUtils.isEmpty(content)
                && (content.startsWith("{") || fragment.adapter != null && fragment.adapter.getCount() != 0)) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    List<List<MTV>> mtvs = new MtvRankParser().parse(content);
                    // Null or empty results are neither cached nor shown, so the screen keeps what
                    // it had.
                    if (mtvs != null && mtvs.size() > 0) {
                        FileCacheUtils.saveFile(content, "WorkListPank");
                        fragment.showRankList(mtvs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            fragment.showErrorText("数据异常，请重试");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (fragment.firstLoad) {
            fragment.showLoadFailed();
        }
        fragment.setRefreshing(false);
    }

    @Override
    public void onStart() {
        if (fragment.firstLoad) {
            fragment.showLoading();
        }
    }
}
