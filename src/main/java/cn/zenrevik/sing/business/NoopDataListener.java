/*
 * Listener bound to a PlaybackSession that accepts each processed data buffer and does nothing
 * with it.
 */
package cn.zenrevik.sing.business;

import cn.zenrevik.sing.logic.media.OnDataProcessListener;

/**
 * Data listener that ignores processed data.
 */
class NoopDataListener implements OnDataProcessListener {

    final PlaybackSession owner;

    NoopDataListener(PlaybackSession owner) {
        this.owner = owner;
    }

    @Override
    public void onDataProcess(byte[] data) {
    }
}
