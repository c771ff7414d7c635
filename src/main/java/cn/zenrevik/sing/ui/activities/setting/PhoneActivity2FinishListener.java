/*
 * Finishes AccountPhoneActivity2 whenever the view it is attached to is clicked; it keeps no state
 * besides that activity.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;

class PhoneActivity2FinishListener
  implements View.OnClickListener
{
  final AccountPhoneActivity2 activity;

  PhoneActivity2FinishListener(AccountPhoneActivity2 paramAccountPhoneActivity2)
  {
    this.activity = paramAccountPhoneActivity2;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
