/*
 * Sends a tap on the account screen's bind row to one of two phone screens, chosen by the
 * activity's bindMobile field, which BindInfoCallback fills in from the server reply.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.Intent;
import android.view.View;

class AccountBindClickListener
  implements View.OnClickListener
{
  final AccountActivity activity;

  AccountBindClickListener(AccountActivity paramAccountActivity)
  {
    this.activity = paramAccountActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Any value other than the empty string, null included, opens AccountPhoneActivity1 with that
    // value as the "phone" extra; only "" opens AccountPhoneActivity2 with no extras.
    if (!"".equals(this.activity.bindMobile))
    {
      Intent localIntent2 = new Intent(this.activity, AccountPhoneActivity1.class);
      String str2 = this.activity.bindMobile;
      localIntent2.putExtra("phone", str2);
      this.activity.startActivity(localIntent2);
      return;
    }
    Intent localIntent1 = new Intent(this.activity, AccountPhoneActivity2.class);
    this.activity.startActivity(localIntent1);
  }
}
