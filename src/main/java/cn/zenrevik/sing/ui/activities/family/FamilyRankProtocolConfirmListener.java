/*
 * Agree button of the protocol dialog; it reaches the fragment through the callback that built the
 * dialog and opens family creation.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.DialogInterface;

class FamilyRankProtocolConfirmListener implements DialogInterface.OnClickListener {
    final FamilyRankProtocolCallback protocolCallback;

    FamilyRankProtocolConfirmListener(FamilyRankProtocolCallback callback) {
        this.protocolCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        protocolCallback.fragment.openCreateFamily();
    }
}
