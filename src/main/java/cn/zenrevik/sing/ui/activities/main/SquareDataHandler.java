/*
 * Loads the square page data for one tag and falls back on a file cache when the reply is
 * unusable. A reply the fragment parses is written to the cache. A bad reply or failed parse tries
 * the cached copy, and if that also fails the list gets an adapter built with no items. Loading
 * and failure views are shown only while the fragment has nothing to show.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.text.TextUtils;

import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.adapter.XiaoKuRecommendAdapter;
import cn.zenrevik.sing.util.UrlUtils;

class SquareDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final String tag;
    final SquareFragment fragment;

    SquareDataHandler(SquareFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        fragment.setRefreshing(true);
        fragment.hideLoading();// 隐藏加载动画
        // parseSquareData runs only on a JSON-object reply, and a false result from it also sends
        // the code to the cache.
        if (!UrlUtils.isJsonObject(content) || !fragment.parseSquareData(content)) {
            // 当请求数据不正常，或者json数据解析有异常时再使用缓存
            String c = FileCacheUtils.readFile("SquareData" + tag);
            if (TextUtils.isEmpty(c) || !fragment.parseSquareData(c)) {
                // The list view is given an adapter even when neither the reply nor the cache
                // parses.
                fragment.adapter = new XiaoKuRecommendAdapter(MainActivity.getInstance(), null);
                fragment.listView.setAdapter(fragment.adapter);
            }
        } else {
            // The file name joins a fixed prefix with the tag, so each tag keeps its own copy; it
            // is written only after a successful parse.
            FileCacheUtils.saveFile(content, "SquareData" + tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any of these counts as nothing shown: data not yet loaded, no adapter, a null list or an
        // empty list.
        if (!fragment.dataLoaded || fragment.adapter == null || fragment.adapter.getRecommends() == null
                || fragment.adapter.getRecommends().size() == 0) {
            fragment.showLoading();// 显示加载动画
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (!fragment.dataLoaded || fragment.adapter == null || fragment.adapter.getRecommends() == null
                || fragment.adapter.getRecommends().size() == 0) {
            fragment.showLoadFailed();
        }
        fragment.setRefreshing(false);
    }
}
