/*
 * Handles the recommended list request: onStart shows the loading view only while the list is
 * empty, success replaces the list with the parsed page, and failure shows a network toast. The
 * loading or content view is hidden in both outcomes.
 */
package cn.zenrevik.sing.ui.activities.friends;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.Friend;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class FriendListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FriendFindActivity host;

    FriendListResponseHandler(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        host.hideContentView();
        // Only a body starting with "{" is parsed; any other body only hides the view.
        if (response != null && response.startsWith("{")) {
            DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
            if (bean.getStatus() == 200) {
                // Stored on the activity for follow-all and the back press restore, then added to
                // the adapter's list.
                host.friends = JSON.parseArray(bean.getList(), Friend.class);
                // Clearing before adding replaces the rows instead of appending, so each page is
                // shown alone; with no list held the adapter adopts host.friends itself.
                host.adapter.clearFriends();
                host.adapter.addFriends(host.friends);
                host.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String response) {
        super.onFailure(e, response);
        host.hideContentView();
        ToastUtils.showShortRes(R.string.tip_network_unavailable);
    }

    @Override
    public void onStart() {
        if (host.adapter == null || host.adapter.getCount() == 0) {
            host.showLoadingView();
        }
    }
}
