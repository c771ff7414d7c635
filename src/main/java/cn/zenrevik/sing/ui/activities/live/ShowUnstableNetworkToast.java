package cn.zenrevik.sing.ui.activities.live;

/**
 * Shows a tip when the network is unstable
 */
class ShowUnstableNetworkToast implements Runnable {
    final LiveRoomActivity activity;

    ShowUnstableNetworkToast(LiveRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Skips the tip once the user has been kicked, since leaving is already forced.
     */
    @Override
    public void run() {
        if (!activity.kicked) {
            activity.showTip("网络好像不太稳定，请退出再进入房间");
        }
    }
}
