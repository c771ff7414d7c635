/*
 * Handles the reply to fetching one family dynamic by its id. On status 200 it builds a
 * FamilyHomeDynamic from the reply's fields and hands it to the fragment's openComment; on any
 * other status it shows the reply's message. The reply is parsed twice: once into DefaultBean for
 * status and message, and once as a raw JSONObject for the fields. An empty reply does nothing,
 * and a failed request shows a server error toast.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.bean.family.FamilyHomeDynamicContent;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FamilyDynamicResponseHandler extends AsyncHttpResponseHandler {
    final MsgFamilyFragment fragment;

    private final String dynamicId;

    FamilyDynamicResponseHandler(MsgFamilyFragment fragment, String id) {
        this.fragment = fragment;
        this.dynamicId = id;
    }

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		
		if (!TextUtils.isEmpty(content)) {
			try {
				DefaultBean bean = JSON.parseObject(content, DefaultBean.class);
				if (bean.getStatus() == 200) {
					JSONObject json = JSON.parseObject(content);

					String uid = json.getString("uid");
					// The user name and avatar arrive URL-encoded and are decoded before use.
					String nick = UrlUtils.urlDecode(json.getString("uname"));
					String headPic = UrlUtils.urlDecode(json
							.getString("avatar"));
					int type = json.getIntValue("type");
					
					int commentcnt = json.getIntValue("commentcnt");
					long tm = json.getLongValue("tm");
					int istop = json.getIntValue("istop");
					
                    // fmrole is stored on the fragment as memberRole before openComment runs.
                    fragment.memberRole = json.getIntValue("fmrole");

					FamilyHomeDynamic entry = new FamilyHomeDynamic();
					entry.setType(type);
					entry.setUserName(nick);
					entry.setUid(uid);
					entry.setUserPic(headPic);
					entry.setCommentcnt(commentcnt);
					entry.setTm(tm);
					entry.setIstop(istop);
					entry.setId(dynamicId);
					// The content field is read as JSON text and parsed again into
					// FamilyHomeDynamicContent.
					FamilyHomeDynamicContent entryContent = JSON
							.parseObject(json.getString("content"),
									FamilyHomeDynamicContent.class);
					entry.setContent(entryContent);
					
                    fragment.openComment(entry);
					
				} else {
                    ToastUtils.showShortText(bean.getMsg());
				}
			} catch (JSONException e) {
			}
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		
		ToastUtils.showShortText("服务器异常");
	}
}
