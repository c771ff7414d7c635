/*
 * Bridges ShareHandler's success callback to ShareUtils4RedPacket's listener. When a listener is
 * set it receives the platform, and the int and map arguments are dropped.
 */
package cn.zenrevik.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

class RedPacketShareListener implements ShareHandler.ShareSuccessListener {
    private final ShareUtils4RedPacket owner;

    RedPacketShareListener(ShareUtils4RedPacket paramShareUtils4RedPacket) {
        this.owner = paramShareUtils4RedPacket;
    }

    @Override
    public void doSuccess(Platform paramPlatform, int paramInt,
                          HashMap<String, Object> paramHashMap) {
        if (this.owner.listener != null)
            this.owner.listener.shareSuccess(paramPlatform);
    }
}
