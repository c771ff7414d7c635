/*
 * Collects a feedback message and an optional QQ number and posts them to the feedback endpoint
 * with the user id, an app version tag and a device description. onCreate only wires the views,
 * and the whole submission runs in onClick. It is guarded by a one-second tap debounce, an
 * empty-text check and a check against the last content stored under feedbackContentKey.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.device.NetworkHelper;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 意见反馈
 */
public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText detailEdit;
    private EditText qqEdit;
    private TextView submitView;
    ProgressBar progressBar;
    String content;
    private long lastClickTime;

    /**
     * One handler instance is reused for every submission from this activity.
     */
    private AsyncHttpResponseHandler submitCallback = new FeedBackResponseHandler(this);
    static String feedbackContentKey = "userFeedbackContentKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView, so it is in place
        // before the layout is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfeedback);
        initBackButton();
        showTitleResource(R.string.userfeedback);

        detailEdit = (EditText) findViewById(R.id.detailEdit);
        qqEdit = (EditText) findViewById(R.id.qqEdit);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        submitView = (TextView) findViewById(R.id.submitId);
        submitView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // lastClickTime is refreshed even on a rejected tap, so tapping every half second keeps
        // being rejected until a full second passes with no tap. abs also rejects taps when the
        // clock has moved backward by less than a second.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < 1000) {
            lastClickTime = System.currentTimeMillis();
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }

        // qqEdit's window token hides the keyboard for either field, since both sit in the same
        // window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(qqEdit.getWindowToken(), 0);
        content = detailEdit.getText().toString().trim();

        if (content.length() == 0) {
            ToastUtils.showShortText("亲, 填写内容才能再提交哦~");
            return;
        } else {
            String preContent = SharedPrefs.getString(feedbackContentKey, null);
            // A message equal to the stored content is rejected as already sent.
            if (content.equals(preContent)) {
                ToastUtils.showShortText("您已提交成功,不用重复提交");
                return;
            } else {
                // The trimmed text decides whether a QQ value exists. When it does, the untrimmed
                // text is sent; blank input becomes an empty string.
                String qq =
                        qqEdit.getText().toString().trim().length() > 0 ? qqEdit.getText()
                                .toString() : "";
                User user = UserSession.getUser();
                // Without a logged-in user the id is sent as an empty string.
                String uid = "";
                if (user != null) {
                    uid = user.uid;
                }

                StringBuffer box = new StringBuffer();
                // The tag has the form appName_versionName_AR.
                box.append(AppContext.appName).append("_")
                        .append(AppContext.versionName).append("_AR");

                NetworkHelper mNetworkHelper = AppContext.getNetworkHelper();
                StringBuffer info = new StringBuffer();
                info.append(Build.MANUFACTURER);
                info.append("; ");
                info.append(Build.MODEL);
                info.append("; ");
                info.append(Build.VERSION.RELEASE);
                info.append("; ");
                // Without a network helper, the last field of the device description is the
                // literal UnknownNetWork.
                if (null != mNetworkHelper) {
                    info.append(mNetworkHelper.getNetworkType());
                } else {
                    info.append("UnknownNetWork");
                }

                RequestParams mRequestParams = new RequestParams();
                mRequestParams.put("detailDes", content);
                mRequestParams.put("userQq", qq);
                mRequestParams.put("userId", uid);
                mRequestParams.put("boxVersion", box.toString());
                mRequestParams.put("userEnvi", info.toString()); // 如:
                // XiaoMi;
                // MI2S;4.0.3;WIFI
                mRequestParams.put("picName", "");
                NetworkRequestUtil.postAsync("http://feedback.example:8080/ur/reflect/addInfo", mRequestParams, this, submitCallback);
            }

        }
    }
}
