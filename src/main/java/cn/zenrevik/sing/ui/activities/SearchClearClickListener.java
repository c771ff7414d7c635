/*
 * Returns the search page to its pre-search state. It empties the search box, hides the result
 * view, shows the default view and asks the activity to refresh it.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

/**
 * 清空搜索文本点击响应方法。
 */
class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearClickListener(SearchActivity searchActivity) {
        this.activity=searchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchEdit.setText("");
        this.activity.resultView.setVisibility(View.GONE);
        this.activity.defaultView.setVisibility(View.VISIBLE);
        this.activity.refreshDefaultView();
    }
}
