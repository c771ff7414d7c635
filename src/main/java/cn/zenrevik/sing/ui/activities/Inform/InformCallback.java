/*
 * Response handler for the notice request; it calls back into the activity that created it. When
 * the request starts it shows the loading view. A reply that parses to at least one item is saved
 * to the "informCache" file, which InformActivity reads back later, and is then shown. A reply
 * that parses to an empty list shows the error view instead.
 */
package cn.zenrevik.sing.ui.activities.Inform;

import cn.zenrevik.sing.bean.Inform;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.InformListParser;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class InformCallback extends AsyncHttpResponseHandler {
    final InformActivity activity;

    InformCallback(InformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        InformListParser parser = new InformListParser();
        List<Inform> informs = parser.parseInforms(response);
        if (informs.size() > 0) {
            this.activity.hideContentView();
            FileCacheUtils.saveFile(response, "informCache");
            this.activity.showInforms(informs);
            return;
        }
        this.activity.showErrorView("暂无公告");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // On failure nothing is cached or listed, and only the content view is shown.
        this.activity.showContentView();
    }
}
