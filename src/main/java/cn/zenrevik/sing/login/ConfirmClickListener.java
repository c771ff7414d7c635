/*
 * Handles the positive button of a confirm dialog for the singing controller, running one of two
 * actions chosen by the code given at construction.
 */
package cn.zenrevik.sing.login;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SingController controller;
    final int action;

    ConfirmClickListener(SingController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -1: //DialogInterface.BUTTON_POSITIVE
                // Action 1 finishes the recording. Action 2 closes everything and then reports
                // result 0. Other codes and other buttons do nothing.
                if (this.action == 1) {
                    this.controller.finishRecording();
                } else if (this.action == 2) {
                    this.controller.closeAll();
                    this.controller.reportRecordResult(0);
                }
                break;
        }
    }
}
