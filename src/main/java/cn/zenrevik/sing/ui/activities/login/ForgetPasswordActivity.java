/*
 * Hosts the forgot-password form. A shared click listener validates the input and calls
 * requestVerifyCode or resetPassword, and their async callbacks report back into this activity's
 * fields. VerifyCodeCallback stores the server token and starts the countdown runnable on handler.
 * resetPassword later sends that token together with the phone number, code and new password. The
 * package-private fields are the state these helper classes read and write.
 */
package cn.zenrevik.sing.ui.activities.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class ForgetPasswordActivity extends BaseActivity {
    EditText phoneEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    TextView getCodeButton;
    EditText codeEdit;
    /**
     * Set from the verify-code response and null until a code request succeeds; resetPassword
     * sends whatever value it holds at that moment.
     */
    String token;
    /**
     * True while the countdown runnable should keep ticking; countdown holds the ticks left and
     * goes back to 60 when it runs out.
     */
    boolean counting = false;
    int countdown = 60;
    private View.OnClickListener clickListener = new ForgetPasswordClickListener(this);
    Handler handler = new Handler();
    Runnable countdownRunnable = new CountdownRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forget_password);
        initBackButton();
        showTitleText("\u627e\u56de\u5bc6\u7801");
        setupViews();
    }

    private void setupViews() {
        // Get views
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        confirmEdit = (EditText) findViewById(R.id.confirm_edit);
        getCodeButton = (TextView) findViewById(R.id.get_code_button);
        getCodeButton.setOnClickListener(clickListener);
        findViewById(R.id.finish_button).setOnClickListener(clickListener);
    }

    final void resetPassword(String number, String newCode,
                             String newPassword) {
        NetworkRequestUtil.getAsync(
                KsingUrls.buildResetPasswordUrl(number, newPassword, newCode,
                        token), this, new ResetPasswordCallback(this));
    }

    final void requestVerifyCode(String number) {
        NetworkRequestUtil.getAsync(
                KsingUrls.buildSmsCodeUrl(number, "1"), this,
                new VerifyCodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable stops touching this activity's views once it is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

}
