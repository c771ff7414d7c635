/*
 * Bridge object for a WebView: page JavaScript calls jsCallNative with a JSON string, the call is
 * moved to the UI thread through JsInterfaceCallRunnable, and handleJS dispatches on the "action"
 * key. "control_isLogin" either shows a login-needed dialog or sends the user's id, session, name
 * and avatar back by running feedback_isLogin in the page. "control_shareselect" reads a nested
 * JSON "param" and opens a ShareUtils4Text panel filled with per-channel texts, link and image.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.zenrevik.onekeyshare.ShareUtils4Text;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JavaScriptInterface {

    private BaseActivity mActivity;
    private WebView webView;

    public JavaScriptInterface(BaseActivity activity, WebView webView) {
        mActivity = activity;
        this.webView = webView;
    }

    /**
     * The annotation makes the method reachable from page script on newer Android; the WebView
     * calls it off the UI thread, so the work is posted to the activity's UI thread, where loadUrl
     * and dialogs must run.
     */
    @JavascriptInterface
    public void jsCallNative(final String jsonstr) {
        mActivity.runOnUiThread(new JsInterfaceCallRunnable(this, jsonstr));
    }

    final void handleJS(String jsonstr) {
        // Null or empty input is ignored, and so is a message without an "action" key.
        if (!TextUtils.isEmpty(jsonstr)) {
            try {
                JSONObject jsonObject = JSON.parseObject(jsonstr);
                if (jsonObject.containsKey("action")) {
                    String action = jsonObject.getString("action");
                    if ("control_isLogin".equals(action)) {
                        // A logged-out user with a live activity gets the dialog and the page gets
                        // no feedback call.
                        if (!UserSession.isLoggedIn() && null != mActivity && !mActivity.isDestroyed) {
                            mActivity.showErrorDialog(R.string.login_needed);
                        } else {
                            User user = UserSession.getUser();
                            JSONObject userJson = new JSONObject();
                            userJson.put("uid", user.uid);
                            userJson.put("sid", user.sid);
                            // The nickname is sent as uname when present; otherwise the account
                            // name is used.
                            userJson.put("uname", TextUtils.isEmpty(user.nickname) ? user.uname : user.nickname);
                            userJson.put("picurl", user.headUrl);
                            // The JSON is URL-encoded before being put inside the single-quoted
                            // JavaScript argument, so the page must decode it.
                            String jsonParam = UrlUtils.urlEncode(userJson.toJSONString());
                            webView.loadUrl("javascript:feedback_isLogin('" + jsonParam + "')");
                        }
                    } else if ("control_shareselect".equals(action)) {
                        String param = jsonObject.getString("param");
                        // "param" is itself a JSON string and is parsed a second time.
                        JSONObject jsonParam = JSON.parseObject(param);
                        // Only "weibo" and "url" are required; fastjson returns null for the other
                        // absent keys and those nulls go to the share setters.
                        if (jsonParam.containsKey("weibo") && jsonParam.containsKey("url")) {
                            String weibo = jsonParam.getString("weibo");
                            String qqspace = jsonParam.getString("qqspace");
                            String wxmsg = jsonParam.getString("wxmsg");
                            String wxdes = jsonParam.getString("wxdes");
                            String url = jsonParam.getString("url");
                            String imageurl = jsonParam.getString("imageurl");
                            ShareUtils4Text shareUtils = new ShareUtils4Text(mActivity);
                            shareUtils.setShareSubtitle(weibo);
                            shareUtils.setQzoneText(qqspace);
                            shareUtils.setShareImageUrl(imageurl);
                            shareUtils.setShareLinkUrl(url);
                            shareUtils.setWechatText(wxmsg);
                            shareUtils.setMomentsText(wxdes);
                            shareUtils.show();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
