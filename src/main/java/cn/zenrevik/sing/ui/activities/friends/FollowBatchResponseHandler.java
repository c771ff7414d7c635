/*
 * Handles the reply to the batch follow request sent from followAllRecommended. The body is parsed
 * as a DefaultBean; status 200 marks every recommended friend as followed and asks for the
 * recommended list again, 1002 shows the message and logs the session out, and any other status
 * only shows the message.
 */
package cn.zenrevik.sing.ui.activities.friends;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import org.apache.http.Header;

class FollowBatchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FriendFindActivity host;

    FollowBatchResponseHandler(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            DefaultBean bean = JSON.parseObject(response, DefaultBean.class);
            if (bean.getStatus() == 1002) {
                ToastUtils.showShortText(bean.getMsg());
                UserSession.logout();
            } else if (bean.getStatus() == 200) {
                ToastUtils.showShortText(bean.getMsg() + "小编为您换一批");
                // Marks every entry of host.friends, including ones followed before, so each row's
                // button is drawn as followed.
                for (int i = 0; i < host.friends.size(); i++) {
                    host.friends.get(i).isPayAtt = 1;
                }
                // In search mode the adapter holds the search results rather than host.friends, so
                // there is nothing of theirs to redraw.
                if (host.searchMode != 1) {
                    host.adapter.notifyDataSetChanged();
                }
                // Requests the recommended list again for the current page.
                host.onContentReady();
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }
        } catch (JSONException e) {
        }
    }
}
