/*
 * Handles the user search request: onStart shows a progress dialog that success and failure both
 * dismiss. A reply with status 200 and results switches the screen to search mode and hands the
 * results to the adapter, while an empty result list only shows a not-found toast and keeps the
 * current rows.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Friend;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

class FriendSearchHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FriendFindActivity host;

    FriendSearchHandler(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        host.dismissProgressDialog();
        if (response != null && response.startsWith("{")) {
            DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
            if (bean.getStatus() == 200) {
                List<Friend> allFriends = JSON.parseArray(bean.getList(), Friend.class);
                host.hideContentView();
                // If parsing yields null the else branch still runs and sets null as the results,
                // so the list shows zero rows; only an empty list gives the toast.
                if (allFriends != null && allFriends.size() == 0) {
                    ToastUtils.showShortText("没有找到该用户");
                } else {
                    host.titleView.setText(R.string.str_search_result);
                    host.emptyView.setVisibility(View.GONE);
                    host.searchMode = 1;
                    host.adapter.setFriends(allFriends);
                    host.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }
            // Runs for every parsed reply whatever its status, turning off pull to load and
            // showing the no-data footer.
            host.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String response) {
        super.onFailure(e, response);
        host.dismissProgressDialog();
    }

    @Override
    public void onStart() {
        host.showProgressDialog("正在搜索...");
    }
}
