/*
 * Loads the family works list with a file cache fallback. A valid reply is parsed and saved as
 * familyWorkData. A bad reply falls back to the saved copy, and then to an empty adapter. The
 * loading and error views appear only when no cached list is on screen.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.ui.adapter.XiaoKuRecommendAdapter;
import cn.zenrevik.sing.util.UrlUtils;

/**
 * 家族作品请求回调
 */
class FamilyWorkCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FamilyWorkFragment fragment;

    FamilyWorkCallback(FamilyWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The spinner is skipped only when hasCache is set and the adapter holds at least one
        // item.
        if (!fragment.hasCache || fragment.workAdapter == null || fragment.workAdapter.getRecommends() == null
                || fragment.workAdapter.getRecommends().size() == 0) {
            fragment.showLoading();
        }
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        fragment.updateListView(true);
        fragment.hideAll();

        // The body is cached only after parseWork accepts it, so a reply that fails to parse never
        // overwrites the last good copy.
        if (UrlUtils.isJsonObject(s) && fragment.parseWork(s)) {
            FileCacheUtils.saveFile(s, "familyWorkData");
        } else {
            // 数据异常或解析失败，读取缓存
            String cacheData = FileCacheUtils.readFile("familyWorkData");
            if (TextUtils.isEmpty(cacheData) || !fragment.parseWork(cacheData)) {
                // 缓存不可用，显示空列表
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // Passing a null list gives an empty adapter, so the list shows no rows.
                    fragment.workAdapter = new XiaoKuRecommendAdapter(activity, null);
                    fragment.listView.setAdapter(fragment.workAdapter);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if (!fragment.hasCache || fragment.workAdapter == null || fragment.workAdapter.getRecommends() == null
                || fragment.workAdapter.getRecommends().size() == 0) {
            fragment.showErrorIcon();
        }
        fragment.updateListView(false);
    }
}
