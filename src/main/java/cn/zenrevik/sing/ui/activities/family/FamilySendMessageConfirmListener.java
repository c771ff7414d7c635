/*
 * Confirm button of the send dialog; it issues an async GET built from the activity's message, and
 * FamilySendMessageCallback handles the reply.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

/**
 * 确定发送弹窗按钮
 */
class FamilySendMessageConfirmListener implements DialogInterface.OnClickListener {
    final FamilySendMessageActivity activity;

    FamilySendMessageConfirmListener(FamilySendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The URL is built from message at click time, so the send button handler must already
        // have set it.
        NetworkRequestUtil.getAsync(KsingUrls.buildFamilyMessageUrl(activity.message), activity,
                new FamilySendMessageCallback(this));
    }
}
