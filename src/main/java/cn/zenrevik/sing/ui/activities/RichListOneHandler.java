/*
 * Loads ranking list type 1 into RichSecondActivity. The loading view is shown at start. A
 * non-empty body is parsed by a new RichBeanListParser into richList, passed to onRichListLoaded
 * and shown through the shared rankAdapter. A failure calls showContentView.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.sing.parser.RichBeanListParser;
import cn.zenrevik.sing.ui.adapter.RankAdapter;

import com.alibaba.fastjson.JSONException;

/**
 * 排行榜列表请求的回调，列表类型为1。
 */
class RichListOneHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RichSecondActivity activity;
    
    RichListOneHandler(RichSecondActivity richSecondActivity) {
        this.activity = richSecondActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Both null and empty bodies skip every step below, including hideContentView.
        if (content != null && !"".equalsIgnoreCase(content)) {
            this.activity.richParser = new RichBeanListParser();
            try {
                this.activity.richList = this.activity.richParser.parseRichList(content);
                this.activity.onRichListLoaded(this.activity.richList);
                // The first time through, the adapter is created with type 1 and attached to
                // listView. After that, including when another handler created it, the adapter is
                // only notified.
                if (this.activity.rankAdapter == null) {
                    this.activity.rankAdapter = new RankAdapter(this.activity, this.activity.richList, this.activity.contributeList, 1);
                    this.activity.listView.setAdapter(this.activity.rankAdapter);
                } else {
                    this.activity.rankAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            this.activity.hideContentView();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        this.activity.showContentView();
    }
}
