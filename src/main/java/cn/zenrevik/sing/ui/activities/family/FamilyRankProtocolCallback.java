/*
 * Fetches the family protocol text before a family is created. onStart shows a progress dialog.
 * Success cancels it and shows the title and content in a dialog whose agree button leads to
 * family creation, and failure only cancels the progress dialog.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class FamilyRankProtocolCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Set in onStart() and cancelled on either response path. It is null until onStart() runs.
     */
    ProgressDialog progressDialog;
    final FamilyRankFragment fragment;

    FamilyRankProtocolCallback(FamilyRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, String s) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (!TextUtils.isEmpty(s) && s.startsWith("{")) {
            try {
                DefaultBean bean = JSON.parseObject(s, DefaultBean.class);
                // msg holds a nested JSON object whose "tital" and "content" strings become the
                // dialog title and body; any exception while parsing skips the dialog silently.
                JSONObject object = JSON.parseObject(bean.getMsg());
                String title = object.getString("tital");
                String content = object.getString("content");
                // The reply can arrive after the fragment has lost its activity; with no activity,
                // no dialog is built.
                if (fragment.getActivity() != null) {
                    new AlertDialog.Builder(fragment.getActivity()).setTitle(title)
                            .setMessage(content).setPositiveButton("同意", new FamilyRankProtocolConfirmListener(this))
                            .setNegativeButton("拒绝", null).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onStart() {
        progressDialog = ProgressDialog.show(fragment.getActivity(), null, "正在加载家族协议文件");
    }
}
