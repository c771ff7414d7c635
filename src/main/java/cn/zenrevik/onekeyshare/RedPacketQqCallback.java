/*
 * Reports a successful QQ share from ShareUtils4RedPacket to the owner's listener, if one is set.
 * It first initialises ShareSDK with the owner's activity, then passes the QQ platform found by
 * name.
 */
package cn.zenrevik.onekeyshare;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class RedPacketQqCallback extends ShareListenerBase {
    private final ShareUtils4RedPacket owner;

    RedPacketQqCallback(ShareUtils4RedPacket paramShareUtils4RedPacket) {
        this.owner = paramShareUtils4RedPacket;
    }

    @Override
    protected void onShareSuccess(Object paramObject) {
        if (this.owner.listener != null) {
            ShareSDK.initSDK(this.owner.activity);
            this.owner.listener.shareSuccess(ShareSDK.getPlatform(QQ.NAME));
        }
    }
}
