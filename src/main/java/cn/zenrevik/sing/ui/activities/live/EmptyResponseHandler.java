package cn.zenrevik.sing.ui.activities.live;

import com.b.a.a.f;

/**
 * Adds no overrides, so every response gets only the inherited handling.
 */
class EmptyResponseHandler extends f {
    final LiveRoomActivity activity;

    EmptyResponseHandler(LiveRoomActivity activity) {
        this.activity = activity;
    }
}
