/*
 * Listener for ShareDialog's Qzone share; onShareSuccess discards the response and only the owning
 * dialog is held.
 */
package cn.zenrevik.onekeyshare;

class ShareSuccessCallback extends ShareListenerBase
{
    final ShareDialog owner;
    
    ShareSuccessCallback(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onShareSuccess(Object response) {
    }
}
