/*
 * Background job that reads one page of recordings from KgeDao, using the fragment's index and
 * pageSize, and sends that page to the fragment's handler as a what-0 message.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Message;

import cn.zenrevik.sing.dao.KgeDao;

class LoadSongsTask implements Runnable {
    private final SongNativeFragment fragment;

    LoadSongsTask(SongNativeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        KgeDao dao = new KgeDao(this.fragment.activity);
        Message message = this.fragment.handler.obtainMessage();
        message.what = 0;
        message.obj = dao.page(this.fragment.index, this.fragment.pageSize);
        this.fragment.handler.sendMessage(message);
    }
}
