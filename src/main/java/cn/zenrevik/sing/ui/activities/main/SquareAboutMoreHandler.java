/*
 * Handles each page request for the activity's recommendation list: it shows the loading view only
 * before any rows exist, then parses each successful reply, appends it to the adapter and
 * refreshes the list. For one list type it also decides whether pull loading stays enabled, and it
 * writes the reply's content text into the header.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.text.TextUtils;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.parser.XiaoKuRecommendMoreParser;

import com.alibaba.fastjson.JSONException;

class SquareAboutMoreHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SquareAboutMoreActivity activity;

    SquareAboutMoreHandler(SquareAboutMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Later pages arrive while rows are already shown, so the loading view appears only for
        // the first page.
        if (activity.adapter.getCount() <= 0) {
            activity.showLoadingView();// 显示加载动画
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.isEmpty = false;
        activity.hideContentView();
        try {
            activity.recommendData = new XiaoKuRecommendMoreParser().parse(content);
            activity.adapter.appendMore(activity.recommendData);
            if ("最新作品".equals(activity.type)) {
                activity.listView.stopLoadMore();
                // A full page suggests more items may follow: with a pageSize of 20, a page of 20
                // items keeps pull loading on and a page of 12 turns it off.
                if (activity.recommendData.getList() != null && activity.recommendData.getList().size() >= activity.pageSize) {
                    activity.listView.setPullLoadEnable(true);
                } else {
                    activity.listView.setPullLoadEnable(false);
                }
            }
            // The literal string "null" is treated like empty text and leaves the header as it
            // was.
            if (!TextUtils.isEmpty(activity.recommendData.getContent()) && !"null".equals(activity.recommendData.getContent())) {
                TextView textView = (TextView)activity.headerView.findViewById(R.id.tv_topcontent);
                textView.setShadowLayer(1.0f, 2.0f, 2.0f, 0xff000000);
                textView.setText("    " + activity.recommendData.getContent());
            }
            // Only reached when parsing succeeds, so a reply that fails to parse leaves the list
            // unchanged.
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        activity.isEmpty = false;
        activity.showContentView();
    }
}
