/*
 * Connects the controller to the play service. On connection the binder registers the controller's
 * player listener and returns the service. The service is then given the source, and playback
 * starts.
 */
package cn.zenrevik.sing.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenrevik.sing.service.PlayBinder;

// Service 连接回调，保存播放服务并开始播放
class PlayServiceConnection implements ServiceConnection {
    final PlayController controller;

    PlayServiceConnection(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // playService stays null until this runs, and the other listeners check for that.
        this.controller.playService = ((PlayBinder)binder).bindListener(this.controller.playerListener);
        this.controller.playService.setSource(this.controller.fromSource);
        this.controller.startPlayback();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
