/*
 * Passes a successful reply to the fragment's showData with a true flag, but only when the reply
 * is a JSON object; other replies and failures do not touch the fragment.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.util.UrlUtils;

class SquareFragmentHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SquareFragment fragment;

    SquareFragmentHandler(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (UrlUtils.isJsonObject(content)) {
            fragment.showData(content, true);
        }
    }
}
