/*
 * Handles the storage-permission outcome for the song-menu tab. Success records the grant on
 * MainActivity so later clicks skip the request, then opens SongMainActivity with a custom
 * transition. Failure only shows a toast and leaves the flag unset, so the next click asks again.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

 class SongMainPermissionCallback extends PermissionCallback
{
    final MainTabClickListener owner;

     SongMainPermissionCallback(MainTabClickListener ownerMainTabClickListener)
    {
        this.owner = ownerMainTabClickListener;
    }

    /**
     * requestCode is ignored, so MainTabClickListener can call this directly with its own value
     * when permission is already granted.
     */
    public void onSuccess(int requestCode)
    {
        owner.tabs.activity.permissionGranted = true;
        ActivityNavigator.start(owner.tabs.activity, SongMainActivity.class);
        owner.tabs.activity.overridePendingTransition(R.anim.service_in,
                R.anim.deep_scale_out);
    }

    public void onFail(int permissionId, String[] requirePermission, int[] grantedPermission)
    {
        ToastUtils.showShortRes(R.string.component_nostorage_permisson);
    }
}
