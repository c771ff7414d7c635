/*
 * HTTP callback for the song list request. onStart shows the loading view only for page 0, so
 * later pages load silently. Success hides the content view and hands the raw body to loadSongs
 * with the activity's type, while failure just stops loading.
 */
package cn.zenrevik.sing.ui.activities.songset;

class SongListResponseCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SongListActivity activity;

    SongListResponseCallback(SongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 首页请求时显示加载界面
        if (activity.page == 0)
            activity.showLoadingView();
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        activity.hideContentView();
        activity.loadSongs(activity.type, response, true);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.stopLoading();

    }
}
