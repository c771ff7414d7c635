/*
 * Shows the login screen with back button and title, and creates a LoginController only when
 * isEmulator finds the device id does not match its fixed value; otherwise a long toast is shown
 * and no controller exists. onDestroy sets the public destroyed flag and cancels network requests
 * tied to this activity.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.login.LoginController;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

public class LoginActivity extends BaseActivity {

    private LoginController loginHelper;
    /**
     * Set true in onDestroy; public so other code can check it before touching this activity.
     */
    public boolean destroyed;

    private final String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initBackButton();
        showTitleResource(R.string.login);
        if (isEmulator()) {
            ToastUtils.showLongText("不允许虚拟机登陆");
        } else {
            loginHelper = new LoginController(this);
            Logger.info(TAG, "onCreate");
        }
    }

    private boolean isEmulator() {
        return "000000000000000".equals(AppContext.deviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancels requests registered under this activity so their callbacks do not arrive after
        // destruction.
        NetworkRequestUtil.cancelRequests(this, true);
    }

}
