/*
 * Loads one class listing for the activity in a single request. The loading view is shown at
 * start, and a parsed reply becomes a new adapter for the list.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.bean.square.XiaoKuRecommendMore;
import cn.zenrevik.sing.parser.XiaoKuRecommendMoreParser;
import cn.zenrevik.sing.ui.adapter.XiaoKuRecommendAdapter;

import com.alibaba.fastjson.JSONException;

class SquareClassHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SquareClassActivity activity;

    SquareClassHandler(SquareClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();// 显示加载动画
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        activity.hideContentView();
        try {
            XiaoKuRecommendMore recommendMore = new XiaoKuRecommendMoreParser().parse(content);
            // Each success builds a fresh adapter instead of appending, so an earlier listing is
            // fully replaced; if parsing throws, the old adapter stays.
            activity.adapter = new XiaoKuRecommendAdapter(activity, recommendMore.getList());
            activity.listView.setAdapter(activity.adapter);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showContentView();
    }
}
