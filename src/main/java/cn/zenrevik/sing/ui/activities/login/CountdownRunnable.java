/*
 * Ticks the get-code button countdown once a second while the activity's counting flag is set,
 * reading and writing the activity's countdown value, button and handler directly.
 */
package cn.zenrevik.sing.ui.activities.login;

class CountdownRunnable implements Runnable {
    final ForgetPasswordActivity activity;

    CountdownRunnable(ForgetPasswordActivity t) {
        activity = t;
    }

    public void run() {
        if (activity.counting) {
            // The next tick is posted before the zero check. The tick that follows zero still
            // runs, but it finds counting false and stops without posting again.
            activity.handler.postDelayed(this, 1000);
            activity.countdown--;
            activity.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801(" + activity.countdown + ")");
            activity.getCodeButton.setBackgroundColor(0xffb36455);
            if (activity.countdown == 0) {
                activity.getCodeButton.setBackgroundColor(0xffda664f);
                activity.getCodeButton.setClickable(true);
                activity.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                // Resetting to 60 matches the label VerifyCodeCallback shows when a new countdown
                // starts.
                activity.countdown = 60;
                activity.counting = false;
            }
        }
    }
}
