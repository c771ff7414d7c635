/*
 * Listener for ShareDialog's QQ share; onShareSuccess discards the response and only the owning
 * dialog is held.
 */
package cn.zenrevik.onekeyshare;

class ShareFailureCallback extends ShareListenerBase
{
    final ShareDialog owner;
    
    ShareFailureCallback(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onShareSuccess(Object response) {
    }
}
