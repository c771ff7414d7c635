/*
 * Reads the phone number typed into AccountPhoneActivity2 and asks the activity to send a code, or
 * shows a toast if the number fails the check.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

class PhoneSendCodeListener
  implements View.OnClickListener
{
  final AccountPhoneActivity2 activity;

  PhoneSendCodeListener(AccountPhoneActivity2 paramAccountPhoneActivity2)
  {
    this.activity = paramAccountPhoneActivity2;
  }

  @Override
  public void onClick(View paramView)
  {
    // The trimmed number is stored on the activity before the check, so sendCode and
    // SendCodeCallback read it from there.
    this.activity.phoneNumber = this.activity.phoneInput.getText().toString().trim();
    if (UrlUtils.isMobileNumber(this.activity.phoneNumber))
    {
      this.activity.sendCode();
      return;
    }
    ToastUtils.showShortText("请输入正确的手机号！");
  }
}
