/*
 * Handles taps on the forgot-password screen by view id. The get-code button checks the phone
 * number and asks the activity for an SMS code. The finish button checks the whole form before
 * asking for a password reset, and the back button closes the activity. Each failed check shows a
 * short toast and stops there, so only the first problem is reported.
 */
package cn.zenrevik.sing.ui.activities.login;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordClickListener(ForgetPasswordActivity t) {
        activity = t;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_button: {
                // Input is trimmed, so a number made only of spaces counts as empty.
                String number = activity.phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                } else if (!UrlUtils.isMobileNumber(number)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                } else {
                    // VerifyCodeCallback dismisses this progress dialog when the request finishes
                    // or fails.
                    activity.showProgressDialog("\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...");
                    activity.requestVerifyCode(number);
                }
            }
            break;

            case R.id.finish_button: {
                String number = activity.phoneEdit.getText().toString().trim();
                String newPassword = activity.passwordEdit.getText().toString().trim();
                String newCode = activity.codeEdit.getText().toString().trim();
                String confirmPassword = activity.confirmEdit.getText().toString().trim();

                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                } else if (!UrlUtils.isMobileNumber(number)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u5bc6\u7801");
                } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                    // Reached when the trimmed length is under 6 or over 16: a 5-character
                    // password is rejected here, while 6 and 16 characters pass.
                    ToastUtils.showShortText("\u5bc6\u7801\u4e3a6-16\u4f4d\u6570\u5b57\u6216\u82f1\u6587\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
                } else if (!confirmPassword.equals(newPassword)) {
                    // Both fields were trimmed, so trailing spaces on either side do not cause a
                    // mismatch.
                    ToastUtils.showShortText("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
                } else if (TextUtils.isEmpty(newCode)) {
                    ToastUtils.showShortText("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                } else {
                    activity.showProgressDialog("\u6b63\u5728\u4fee\u6539\u5bc6\u7801...");
                    // Arguments go in the order number, code, password; resetPassword hands them
                    // to the URL builder in a different order.
                    activity.resetPassword(number, newCode, newPassword);
                }
            }
            break;

            case R.id.back_button: {
                activity.finish();
            }
            break;

            default:
                break;
        }
    }
}
