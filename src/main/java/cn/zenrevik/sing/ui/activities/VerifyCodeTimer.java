/*
 * Drives the resend-code countdown on the register screen. While countingDown is true, each run
 * reposts itself 1000 ms later, decrements countdown and shows the new value on the button. When
 * countdown reaches 0, it re-enables the button, restores the label, resets countdown to 60 and
 * clears countingDown.
 */
package cn.zenrevik.sing.ui.activities;

class VerifyCodeTimer implements Runnable {
    final RegisterActivity activity;
    VerifyCodeTimer(RegisterActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        if (activity.countingDown) {
            // The repost comes before the zero check, so one extra run is queued; that run sees
            // countingDown false and does nothing.
            activity.handler.postDelayed(this, 1000);
            activity.countdown--;
            activity.sendCodeButton.setText("重新获取验证码(" + activity.countdown + ")");
            activity.sendCodeButton.setBackgroundColor(0xffb36455);
            if (activity.countdown == 0) {
                activity.sendCodeButton.setBackgroundColor(0xffda664f);
                activity.sendCodeButton.setClickable(true);
                activity.sendCodeButton.setText("重新获取验证码");
                activity.countdown = 60;
                activity.countingDown = false;
            }
        }
    }
}
