/*
 * Handles the nearby-user list request for NearUserFragment. A loading view is shown only while
 * the list is empty. On success the paged reply is parsed, pull-to-load-more is toggled by
 * comparing totalPage with the fragment's page, the current user is removed and the rest go to
 * showUsers. On failure the page step taken by a load-more is undone and the refresh ends.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.NearUser;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

class NearUserCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final NearUserFragment fragment;

    NearUserCallback(NearUserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when rows are already shown, so loading the next page does not blank the visible
        // list.
        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            fragment.showLoading();
        }
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        fragment.hideAll();
        fragment.stopRefresh(true);
        // An empty body is treated as having no nearby users, and one not starting with "{" as bad
        // data.
        if (TextUtils.isEmpty(s)) {
            fragment.showError("附近没有歌友");
        } else if (!s.startsWith("{")) {
            fragment.showError("数据异常，请重试");
        } else {
            try {
                DefaultBean bean = JSON.parseObject(s, DefaultBean.class);
                if (bean.getStatus() == 200) {
                    // Example: totalPage 3 on page 2 keeps load-more on; on page 3 it turns off.
                    if (bean.getTotalPage() > fragment.page) {
                        fragment.setPullLoadState(true);
                    } else {
                        fragment.setPullLoadState(false);
                    }
                    List<NearUser> users = JSON.parseArray(bean.getList(),
                            NearUser.class);
                    fragment.removeSelfFromList(users);
                    fragment.showUsers(users);
                } else {
                    ToastUtils.showShortText(bean.getMsg());
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String s) {
        super.onFailure(e, s);
        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            fragment.showErrorIcon();
        }
        // A failed first page leaves page at 1. A failed page 3 drops it back to 2, so the next
        // load-more asks for 3 again.
        if (fragment.page != 1) {
            fragment.page--;
        }
        fragment.stopRefresh(false);
    }

}
