/*
 * Deletes one recording in the background: its audio file, its preference entry, its database row,
 * and its picture directory and zip, then posts DeleteFinishedRunnable to the UI thread. The
 * fragment, dialog and position fields are package-visible so that runnable can dismiss the dialog
 * and drop the list row after the disk and database work is done.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.app.ProgressDialog;

import java.io.File;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.dao.KgeDao;
import cn.zenrevik.sing.util.FileUtil;

class DeleteSongThread extends Thread {
    private final Kge song;
    final ProgressDialog dialog;
    final int position;
    final SongNativeFragment fragment;

    DeleteSongThread(SongNativeFragment fragment, Kge song, ProgressDialog dialog, int position) {
        this.fragment = fragment;
        this.song = song;
        this.dialog = dialog;
        this.position = position;
    }

    public void run() {
        // The audio file name is id, underscore, date and ".aac"; a null id yields a name that
        // starts with the underscore, so id null with date 1500 gives "_1500.aac".
        String fileName = (this.song.id == null?"":this.song.id) + "_" + this.song.date + ".aac";
        File file = StoragePaths.getFile(PathConfig.recordKey, fileName);
        if(file.exists()) {
            file.delete();
        }

        KgeDao dao = new KgeDao(this.fragment.activity);
        SharedPrefs.edit(this.fragment.activity.getApplicationContext()).remove("bid-" + this.song.date).commit();
        dao.removeById(Long.valueOf(this.song.date));
        // When the deleted song is the selected row, close() is also called on the fragment.
        if(this.song.isClicked) {
            this.fragment.close();
        }

        String picturePath = StoragePaths.getDirPath(PathConfig.recordPictureKey) + File.separator + this.song.date;
        FileUtil.deleteRecursive(picturePath, true);
        FileUtil.deleteRecursive(picturePath + ".zip", false);
        this.fragment.activity.runOnUiThread(new DeleteFinishedRunnable(this));
    }
}
