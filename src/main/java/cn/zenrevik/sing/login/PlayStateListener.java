/*
 * Watches the player state and requests storage permission when playback reaches Stop, which leads
 * on to saving the recording. Other states are ignored.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.logic.media.OnStateChangedListener;
import cn.zenrevik.sing.logic.media.PlayerState;
import cn.zenrevik.sing.util.StoragePermissionUtils;

class PlayStateListener implements OnStateChangedListener {
    final SingController controller;

    PlayStateListener(SingController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        if (state == PlayerState.Stop) {
            // A new permission callback is made for each Stop.
            StoragePermissionUtils.requestStoragePermission(this.controller.activity, new PermissionResultHandler(this));
        }
    }
}
