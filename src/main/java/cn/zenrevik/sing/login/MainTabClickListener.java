/*
 * Routes clicks on the main tab bar. Four image tabs switch the MainTabController to the matching
 * fragment tag. The song-menu tab opens SongMainActivity instead, first asking for storage
 * permission when the activity has not recorded it as granted.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.StoragePermissionUtils;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.base.log.LogUtil;

 class MainTabClickListener implements View.OnClickListener
{

    final MainTabController tabs;

     MainTabClickListener(MainTabController tabs)
    {
        this.tabs = tabs;
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imgTabSquare:
                tabs.switchTab("FrameSquare");

                break;
            case R.id.imgTabPK:
                tabs.switchTab("FramePank");

                break;
            case R.id.imgTabFamily:
                tabs.switchTab("FrameFamily");

                break;
            case R.id.imgTabLiveRoom:
                tabs.switchTab("FrameGame");

                break;
            case R.id.imgTabSongMenu:
                // Only SongMainPermissionCallback.onSuccess sets this flag, so until a grant
                // succeeds every click goes through the permission request.
                if (!tabs.activity.permissionGranted)
                {
                    if (AppContext.newInstall)
                    {
                        LogUtil.log(LogUtil.format("", 1));

                    }
                    StoragePermissionUtils.requestStoragePermission(tabs.activity, new SongMainPermissionCallback(this));
                }
                else
                {
                    // When permission is already granted, the callback runs directly, so both
                    // paths open the song menu the same way.
                    new SongMainPermissionCallback(this).onSuccess(3);
                }
                break;

            default:
                break;

        }

    }
}
