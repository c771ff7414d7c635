/*
 * Starts a search when the soft keyboard's search action fires, hiding the keyboard first. It
 * returns true to mark that action as handled. Every other action returns false, so the default
 * handling still runs.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 搜索框软键盘搜索键的回调。
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean returnValue = false;
        switch (actionId) {
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. getCurrentFocus must be non-null
            // here, or a NullPointerException is thrown before the search starts.
            case EditorInfo.IME_ACTION_SEARCH:
                ((InputMethodManager) this.activity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        this.activity.currentActivity.getCurrentFocus().getWindowToken(), 2);
                this.activity.startSearch();
                returnValue = true;
                break;
            default:
        }
        return returnValue;
    }
}
