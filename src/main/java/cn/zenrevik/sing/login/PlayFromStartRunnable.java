/*
 * Rewinds playback to position 0; does nothing until the play service is bound.
 */
package cn.zenrevik.sing.login;

// 从头开始播放
class PlayFromStartRunnable implements Runnable {
    final PlayController controller;

    PlayFromStartRunnable(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if(this.controller.playService != null) {
            this.controller.playService.seek(0);
        }
    }
}
