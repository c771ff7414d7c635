/*
 * Handles the search page's search and feedback buttons by view id. Search calls the activity's
 * startSearch. Feedback opens SearchFeedbackActivity, passing the activity's current searchContent
 * in a bundle under the key "searchContent".
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.songset.SearchFeedbackActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * 搜索页面中，搜索按钮和反馈按钮的点击都在这里处理。
 */
class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity searchActivity) {
        this.activity=searchActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()) {
            case R.id.bt_search:
                this.activity.startSearch();
                break;
            case R.id.search_feedBack:
                bundle = new Bundle();
                bundle.putString("searchContent", this.activity.searchContent);
                ActivityNavigator.startActivity(this.activity, SearchFeedbackActivity.class, bundle);
                break;
        }
    }
}
