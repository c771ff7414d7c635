/*
 * Acts on the buttons of a music item's dialog through the SongListAdapter's context, list view
 * and download service.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicActivity;
import cn.zenrevik.sing.ui.compatibility.ProgressButtonView;

class MusicDialogClickListener implements DialogInterface.OnClickListener {
    final SongListAdapter adapter;
    final Music music;

    MusicDialogClickListener(SongListAdapter adapter, Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // BUTTON_NEUTRAL opens SingNoMusicActivity with mode "audio" and action "record"; the
            // music is not put in the Intent.
            case -3:
                Intent intent = new Intent(this.adapter.context, SingNoMusicActivity.class);
                intent.putExtra("mode", "audio");
                intent.putExtra("action", "record");
                this.adapter.context.startActivity(intent);
                return;
            case -2:
                // BUTTON_NEGATIVE resets the row's progress button to 0. The tag lookup finds
                // nothing when that row is not in the list view, hence the null check.
                ProgressButtonView progressBar = (ProgressButtonView) this.adapter.listView.findViewWithTag(this.music.getId() + "_progressView");
                if (progressBar != null) {
                    this.adapter.updateProgressButton(progressBar, 0, "演唱");
                }
                dialog.dismiss();
                return;
            case -1:
                // BUTTON_POSITIVE starts the download and reports its result code for this id
                // through broadcastAccompReady.
                int result = this.adapter.downloadService.startDownload(this.adapter.context, this.music);
                this.adapter.broadcastAccompReady(result, this.music.getId());
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
