/*
 * Receives the Qzone share result for ShareUtils4Text; its onShareSuccess is empty, so success
 * changes nothing.
 */
package cn.zenrevik.onekeyshare;

class NoOpShareCallback extends ShareListenerBase {
    private final ShareUtils4Text owner;

    NoOpShareCallback(ShareUtils4Text paramShareUtils4Text) {
        this.owner = paramShareUtils4Text;
    }

    @Override
    protected void onShareSuccess(Object paramObject) {
    }
}
