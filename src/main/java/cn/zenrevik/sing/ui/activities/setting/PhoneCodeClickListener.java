/*
 * Handles the two buttons of AccountPhoneActivity3. Submit verifies the typed SMS code against the
 * activity's phoneValue and timeValue. Resend requests a new code, and SendCodeResultCallback
 * handles the reply.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

class PhoneCodeClickListener
  implements View.OnClickListener
{
  final AccountPhoneActivity3 activity;

  PhoneCodeClickListener(AccountPhoneActivity3 paramAccountPhoneActivity3)
  {
    this.activity = paramAccountPhoneActivity3;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case cn.zenrevik.sing.R.id.account_submit_bt:
      this.activity.keyValue = this.activity.codeInput.getText().toString().trim();
      // The input is trimmed first, so blank or whitespace-only input stops here with a toast.
      if (TextUtils.isEmpty(this.activity.keyValue))
      {
        ToastUtils.showShortText("请输入短信验证码");
        return;
      }
      this.activity.verifyCode(this.activity.phoneValue, this.activity.keyValue, this.activity.timeValue);
      return;
    // This case leaves the switch, so the resend request below runs only for this id; any other id
    // returns at default.
    case cn.zenrevik.sing.R.id.account_resend_bt:
    }
    NetworkRequestUtil.getAsync(KsingUrls.buildSmsCodeUrl(this.activity.phoneValue, "2"), this.activity, new SendCodeResultCallback(this));
  }
}
