/*
 * Loads the star list for the activity. The loading view is shown at start, and a JSON-object
 * reply is parsed, shown and then cached to a file. Other outcomes fall back to the error or
 * content view only while the activity has no stars listed.
 */
package cn.zenrevik.sing.ui.activities.main;

import cn.zenrevik.sing.bean.SuperStar;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.SquareParser;
import cn.zenrevik.sing.util.UrlUtils;

import java.util.List;

import org.json.JSONException;

class SquareSuperStarHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SquareSuperStarActivity activity;

    SquareSuperStarHandler(SquareSuperStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();// 显示加载动画
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        activity.hideContentView();
        if (UrlUtils.isJsonObject(content)) {
            try {
                List<SuperStar> star = SquareParser.parseSuperStars(content);
                activity.showSuperStars(star);
                // Saved only after parsing and display finish without a JSONException, so a reply
                // that fails to parse is not cached.
                FileCacheUtils.saveFile(content, "squareSuperStar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Stars already shown stay in place when a later reply is not a JSON object.
            if (activity.superStars.size() == 0) {
                activity.showErrorView("系统错误");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.superStars.size() == 0) {
            activity.showContentView();
        }
    }
}
