/*
 * Loads ranking list type 3 into RichSecondActivity. The loading view is shown at start. A
 * non-empty body is parsed into richList, passed to onRichListLoaded and shown through the shared
 * rankAdapter. A failure calls showContentView.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.parser.RichBeanListParser;
import cn.zenrevik.sing.ui.adapter.RankAdapter;

import com.alibaba.fastjson.JSONException;

/**
 * 排行榜列表请求的回调，列表类型为3。
 */
class RichListThreeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RichSecondActivity activity;
    RichListThreeHandler(RichSecondActivity activity){
        this.activity = activity;
    }
    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // A null or empty body skips everything in this block, hideContentView included.
        if (content != null && !"".equalsIgnoreCase(content)) {
            activity.richParser = new RichBeanListParser();
            try {
                activity.richList = activity.richParser.parseRichList(content);
                activity.onRichListLoaded(activity.richList);
                // A type 3 adapter is built and attached only when none exists. Otherwise the
                // current adapter, whatever its type, is notified.
                if (activity.rankAdapter == null) {
                    activity.rankAdapter = new RankAdapter(activity, activity.richList, activity.contributeList, 3);
                    activity.listView.setAdapter(activity.rankAdapter);
                } else {
                    activity.rankAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            activity.hideContentView();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        activity.showContentView();
    }
}
