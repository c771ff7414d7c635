/*
 * Sends a report request as an async GET, with uid, sid, kid and reason built into the URL. The
 * response goes through RequestSenderCallback to the caller's RequestResultCallback.
 */
package cn.zenrevik.sing.ui.manager;

import android.content.Context;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

public class RequestSender {

    public void sendRequest(Context context, String uid, String sid, String kid, String reason, RequestResultCallback callback) {

        // When the returned flag is false, the null result below is delivered synchronously,
        // before this method returns.
        boolean startAsync = NetworkRequestUtil.getAsync(KsingUrls.buildReportUrl(uid, sid, kid, reason), context, new RequestSenderCallback(this, callback));

        // 请求未能发出时直接回调失败
        if (!startAsync && callback != null) {
            callback.onResult(null);
        }
    }


}
