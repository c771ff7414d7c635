/*
 * Acts on a row tap once storage permission is settled. On success, tapping the already selected
 * row unselects it and closes playback; tapping any other row closes the old playback, starts that
 * row's recording and makes it the only selected row. The list is redrawn in both cases, so row
 * expansion follows isClicked.
 */
package cn.zenrevik.sing.ui.activities.songset;

import cn.zenrevik.base.utils.permission.PermissionCallback;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.util.ToastUtils;

class ItemClickPermissionCallback extends PermissionCallback {
    private final ItemClickListener clickListener;

    ItemClickPermissionCallback(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onSuccess(int requestCode) {
        if(this.clickListener.song.isClicked) {
            this.clickListener.adapter.songs.get(this.clickListener.position).isClicked = false;
            this.clickListener.adapter.fragment.close();
        } else {
            this.clickListener.adapter.fragment.close();
            this.clickListener.adapter.fragment.position = this.clickListener.position;
            this.clickListener.adapter.fragment.playRecord(this.clickListener.song.id, this.clickListener.song.date, this.clickListener.song, this.clickListener.position);
            // Clearing runs after playRecord and before the flag is set, so only the tapped row
            // ends up marked.
            this.clickListener.adapter.fragment.clearClicked(this.clickListener.adapter.songs);
            this.clickListener.adapter.songs.get(this.clickListener.position).isClicked = true;
        }

        this.clickListener.adapter.notifyDataSetChanged();
    }

    public void onFail(int requestCode, String[] permissions, int[] grantResults) {
        ToastUtils.showShortRes(R.string.permission_fail);
    }
}
