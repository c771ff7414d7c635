/*
 * Handles the response to a paged bonus-history request, writing results straight into
 * FamilyBounsHistoryActivity's list, adapter, list view and empty-text view. On success it reads
 * the "msg" field of the JSON body as an array of FamilyBounsHistory. It then uses activity.page
 * to choose a path: on page 1 it builds the adapter, and on later pages it appends to the existing
 * one. A batch of fewer than 20 rows turns off pull-to-load-more.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.bean.FamilyBounsHistory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class BounsHistoryCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * The activity this callback reads and changes; its listView, emptyText and historyList must
     * be set before a response arrives.
     */
    final FamilyBounsHistoryActivity activity;

    BounsHistoryCallback(FamilyBounsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Loading stops before parsing, so the indicator is cleared on every success path,
        // including an exception caught below.
        activity.listView.stopLoading();
        try {
            if (statusCode == 200) {
                JSONObject object = JSON.parseObject(content);
                String msg = object.getString("msg");
                List<FamilyBounsHistory> hisList = JSON.parseArray(msg,
                        FamilyBounsHistory.class);

                // Page 1 creates and attaches the adapter here; later pages only append and call
                // notifyDataSetChanged on the adapter made at this point.
                if (activity.page == 1) {
                    if (hisList != null && hisList.size() != 0) {
                        activity.historyList.addAll(hisList);

                        // A batch shorter than 20 is treated as the last one; for example, 13 rows
                        // on page 1 are shown and load-more is disabled.
                        if (hisList.size() < 20) {
                            activity.listView.setPullLoadEnable(false);
                        }

                        activity.emptyText.setVisibility(View.GONE);
                        activity.adapter = new BounsHistoryAdapter(activity);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page adds nothing and disables load-more, but leaves the
                    // empty text as it was, because earlier rows are still on screen.
                    if (hisList == null || hisList.size() == 0) {
                        activity.listView.setPullLoadEnable(false);
                    } else {
                        if (hisList.size() < 20) {
                            activity.listView.setPullLoadEnable(false);
                        }

                        activity.emptyText.setVisibility(View.GONE);
                        activity.historyList.addAll(hisList);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A non-200 HTTP status shows the empty text on any page.
                activity.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON or a later page arriving with no adapter yet,
            // ends by showing the empty text.
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure stops the loading indicator and, on page 1, shows the empty text.
     */
    @Override
    public void onFailure(Throwable error) {
        activity.listView.stopLoading();
        if (activity.page == 1) {
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
