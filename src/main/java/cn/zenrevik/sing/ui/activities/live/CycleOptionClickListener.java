/*
 * Maps the chosen dialog item to a numeric sign and sends it in a feedback request whose reply
 * CycleOptionResponseHandler shows.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.DialogInterface;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

/**
 * Sends the option chosen in the dialog; the last of the four options maps to 0.
 */
class CycleOptionClickListener implements DialogInterface.OnClickListener {
    final LiveRoomActivity activity;

    CycleOptionClickListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Indexes outside 0..3, such as the negative ids DialogInterface uses for buttons, send
        // nothing.
        if (which >= 0 && which < 4) {
            int sign = which;
            // Worked mapping: which 0→1, 1→2, 2→3, 3→0.
            if (which == 3) {
                sign = 0;
            } else {
                sign++;
            }
            NetworkRequestUtil.getAsync(KsingUrls.buildFeedBackUrl(activity.roomId, activity.selfUid, activity.selfSid, sign + "", ""), activity, new CycleOptionResponseHandler(this));
        }
    }
}
