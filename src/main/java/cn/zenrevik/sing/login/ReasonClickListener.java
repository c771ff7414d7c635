/*
 * Sends a report on the current work when one of the first four reasons in the dialog is chosen,
 * with the chosen reasonCode, the work's uid and wid, and the matching reportReasons entry.
 */
package cn.zenrevik.sing.login;

import android.content.DialogInterface;

import cn.zenrevik.sing.ui.manager.RequestSender;

// 举报原因点击：第4项对应代码0，其余为索引+1
class ReasonClickListener implements DialogInterface.OnClickListener {
    final PlayController controller;

    ReasonClickListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positions outside 0 to 3 are ignored.
        if(which >= 0 && which < 4) {
            int reasonCode;
            boolean notLast;
            if(which == 3) {
                notLast = false;
            } else {
                notLast = true;
            }

            int offset;
            if(notLast) {
                offset = 1;
            } else {
                offset = 0;
            }

            if(notLast) {
                reasonCode = which;
            } else {
                reasonCode = 0;
            }

            // For example, which 1 has offset 1 and gives 1 + 1 = 2, while which 3 has base 0 and
            // offset 0 and gives 0.
            reasonCode += offset;
            RequestSender requestSender = new RequestSender();
            // With no current mtv, nothing is sent.
            if(this.controller.mtv != null) {
                requestSender.sendRequest(this.controller.activity, String.valueOf(reasonCode), this.controller.mtv.uid, this.controller.mtv.wid, this.controller.reportReasons[which], new ReasonResultCallback(this, requestSender));
            }
        }

    }
}
