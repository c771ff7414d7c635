/*
 * Drives the resend countdown on AccountPhoneActivity3: each run decrements countdownSeconds and
 * shows it on the submit button. SendCodeResultCallback starts it by posting the activity's
 * countdownTask to the handler.
 */
package cn.zenrevik.sing.ui.activities.setting;

// Ticks once a second and re-enables the resend button when the countdown hits zero
class CountdownRunnable
  implements Runnable
{
  final AccountPhoneActivity3 activity;

  CountdownRunnable(AccountPhoneActivity3 paramAccountPhoneActivity3)
  {
    this.activity = paramAccountPhoneActivity3;
  }

  @Override
  public void run()
  {
    // The next tick is scheduled before anything else, so it is the removeCallbacks at zero that
    // ends the loop.
    this.activity.handler.postDelayed(this, 1000L);
    this.activity.countdownSeconds = (-1 + this.activity.countdownSeconds);
    this.activity.submitButton.setText("重新获取(" + this.activity.countdownSeconds + "s)");
    this.activity.submitButton.setBackgroundColor(-5020587);
    this.activity.submitButton.setClickable(false);
    if (this.activity.countdownSeconds == 0)
    {
      this.activity.submitButton.setClickable(true);
      this.activity.submitButton.setBackgroundColor(-2464177);
      this.activity.submitButton.setText("重新获取验证码");
      // Resetting to 180 means the next countdown starts by showing 179s and reaches zero after
      // about 180 ticks of one second.
      this.activity.countdownSeconds = 180;
      this.activity.handler.removeCallbacks(this.activity.countdownTask);
      return;
    }
  }
}
