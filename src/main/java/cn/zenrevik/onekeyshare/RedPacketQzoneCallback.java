/*
 * Reports a successful Qzone share from ShareUtils4RedPacket to the owner's listener, when one is
 * set. It initialises ShareSDK with the owner's activity first, then passes the Qzone platform
 * found by name.
 */
package cn.zenrevik.onekeyshare;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

class RedPacketQzoneCallback extends ShareListenerBase {
    private final ShareUtils4RedPacket owner;

    RedPacketQzoneCallback(ShareUtils4RedPacket paramShareUtils4RedPacket) {
        this.owner = paramShareUtils4RedPacket;
    }

    @Override
    protected void onShareSuccess(Object paramObject) {
        if (this.owner.listener != null) {
            ShareSDK.initSDK(this.owner.activity);
            this.owner.listener.shareSuccess(ShareSDK.getPlatform(QZone.NAME));
        }
    }
}
