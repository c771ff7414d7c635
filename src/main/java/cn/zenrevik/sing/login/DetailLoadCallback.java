/*
 * Handles the song detail request. onStart shows loading. onSuccess hides it and parses the
 * response into an MTV, which replaces controller.mtv. A parsed work sets the collect icon, binds
 * the title, comments, header image and share visibility, then passes the work, the playlist and
 * the index to the play service. A null work shows a toast and skips to the next item.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.dao.CollectionDao;
import cn.zenrevik.sing.parser.MtvParser;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

// 歌曲详情加载回调，解析MTV数据并更新UI
class DetailLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PlayController controller;

    DetailLoadCallback(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // With no activity the response is dropped entirely.
        if(this.controller.activity != null) {
            this.controller.activity.hideLoading();
            MtvParser parser = new MtvParser();

            try {
                // controller.mtv is overwritten even when the parse returns null.
                this.controller.mtv = parser.parseMtv(response);
                if(this.controller.mtv != null) {
                    // The time since controller.createTime is logged only on a new install.
                    if(AppContext.newInstall) {
                        LogUtil.log(LogUtil.format("", System.currentTimeMillis() - this.controller.createTime));
                    }

                    CollectionDao collectionDao = new CollectionDao(this.controller.activity);
                    // The icon shows whether this kid already has a stored collection row.
                    if(collectionDao.exists(this.controller.mtv.kid)) {
                        this.controller.collectButton.setImageResource(R.drawable.btn_collected);
                    } else {
                        this.controller.collectButton.setImageResource(R.drawable.btn_collect);
                    }

                    this.controller.bindSongInfo();
                    this.controller.scheduleHideControls();
                    String titleText = String.format("", new Object[]{this.controller.mtv.title, this.controller.mtv.uname});
                    this.controller.songTitle.setText(titleText);
                    this.controller.activity.reloadComments(this.controller.mtv.uid, this.controller.mtv.kid);
                    this.controller.followButton.setClickable(true);
                    // cachedTitle takes the uploader name, cachedSinger the user picture and
                    // mediaId the uploader uid, as assigned here.
                    this.controller.cachedTitle = this.controller.mtv.uname;
                    this.controller.cachedSinger = this.controller.mtv.userpic;
                    this.controller.mediaId = this.controller.mtv.uid;
                    this.controller.loadMtv(this.controller.mtv);
                    this.controller.loadSongComments();
                    this.controller.loadHeaderImage(this.controller.mtv.userpic);
                    String uid = UserSession.getUid();
                    // Sharing is hidden only when the logged-in uid equals the work's uid; a null
                    // uid always shows it.
                    if(uid != null && uid.equals(this.controller.mtv.uid)) {
                        this.controller.shareText.setVisibility(View.GONE);
                    } else {
                        this.controller.shareText.setVisibility(View.VISIBLE);
                    }

                    // The service receives the work, then the playlist, then the current index, in
                    // that order.
                    this.controller.playService.setMtv(this.controller.mtv);
                    this.controller.playService.setPlaylist(this.controller.playlist);
                    this.controller.playService.setIndex(this.controller.songIndex);
                } else {
                    // A null parse result is treated as a missing work: a toast is shown and
                    // playback moves to the next item.
                    ToastUtils.showShortRes(R.string.tip_work_not_exist);
                    this.controller.playNext();
                }

            } catch (Exception e) {
                // Any failure in parsing or binding is only printed, and the steps after it are
                // skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // Loading is shown before the request and hidden again in onSuccess.
        this.controller.activity.showLoading();
    }
}
