/*
 * Ties playback to the video surface. Each surface change plays mediaUrl through the service and
 * attaches the display. When the surface is destroyed, the cover is shown and the service is
 * stopped with a report.
 */
package cn.zenrevik.sing.login;

import android.util.Log;
import android.view.SurfaceHolder;

import cn.zenrevik.sing.util.UrlUtils;

import com.umeng.analytics.MobclickAgent;

// Surface 生命周期回调，Surface 就绪后开始播放，销毁时显示封面并释放
class PlaySurfaceCallback implements SurfaceHolder.Callback {
    final PlayController controller;

    PlaySurfaceCallback(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Nothing starts on creation. Android follows creation with surfaceChanged, where playback
        // begins.
        Log.d("PlayController", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("PlayController", "surfaceChanged");
        // If the service is not bound yet, the change is ignored.
        if(this.controller.playService != null) {
            // Resetting isFirstPlay lets PlayerListener fade the cover out again on the next
            // position update.
            this.controller.isFirstPlay = false;
            String url = UrlUtils.stripResourcePath(this.controller.mediaUrl);
            int result = this.controller.playService.play(url);
            // A negative result is sent to analytics as value "2", and it is still stored as
            // playState.
            if(result < 0) {
                MobclickAgent.onEvent(this.controller.activity, "KS_PLAY_MUSIC", "2");
            }

            this.controller.playService.setDisplay(this.controller.surfaceHolder);
            this.controller.playState = result;
            // The controls are hidden 3 seconds after playback is requested.
            this.controller.uiHandler.postDelayed(this.controller.hideControlsTask, 3000L);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("PlayController", "surfaceDestroyed");
        // The cover is shown even when no service is bound.
        this.controller.showCover();
        if(this.controller.playService != null) {
            this.controller.playService.stopAndReport();
        }
    }
}
