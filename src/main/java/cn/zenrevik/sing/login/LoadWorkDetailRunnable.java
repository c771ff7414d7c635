/*
 * Requests the detail for the current media and hands the response to WorkDetailLoadCallback,
 * which fills the counters.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

// 异步加载作品详情
class LoadWorkDetailRunnable implements Runnable {
    final PlayController controller;

    LoadWorkDetailRunnable(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The media id is read when run() executes, not when the runnable is created.
        NetworkRequestUtil.getAsync(KsingUrls.buildWorkDetailUrl(this.controller.getCurrentMediaId()), this.controller.activity, new WorkDetailLoadCallback(this));
    }
}
