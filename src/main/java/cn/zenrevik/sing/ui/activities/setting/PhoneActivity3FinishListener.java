/*
 * Finishes AccountPhoneActivity3 whenever the view it is attached to is clicked; it keeps no state
 * besides that activity.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;

class PhoneActivity3FinishListener
  implements View.OnClickListener
{
  final AccountPhoneActivity3 activity;

  PhoneActivity3FinishListener(AccountPhoneActivity3 paramAccountPhoneActivity3)
  {
    this.activity = paramAccountPhoneActivity3;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
