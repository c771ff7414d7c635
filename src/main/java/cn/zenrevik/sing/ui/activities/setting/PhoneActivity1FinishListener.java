/*
 * Finishes AccountPhoneActivity1 whenever the view it is attached to is clicked; it keeps no state
 * besides that activity.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;

class PhoneActivity1FinishListener
  implements View.OnClickListener
{
  final AccountPhoneActivity1 activity;

  PhoneActivity1FinishListener(AccountPhoneActivity1 paramAccountPhoneActivity1)
  {
    this.activity = paramAccountPhoneActivity1;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
