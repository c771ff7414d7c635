/*
 * Pauses the record controller of the owner's activity when a phone call comes in. The end of the
 * call does nothing, so recording stays paused.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.ui.listener.MobliePhoneState;

class RecordPhoneListener implements MobliePhoneState.PhoneListener {

    final SingPermissionCallback owner;

    RecordPhoneListener(SingPermissionCallback singpermissioncallback) {
        owner = singpermissioncallback;
    }

    @Override
    public void onPhoneEnd() {
        // do nothing
    }

    @Override
    public void onPhoneCall() {
        owner.activity.recordController.pause();
    }
}
