/*
 * Reacts to each edit of the search box once it is applied. An empty box hides the clear button
 * and calls onInputCleared. Otherwise the clear button shows, and when tipEnabled is set the list
 * is shown, the result info is hidden and tips for the new text are fetched.
 */
package cn.zenrevik.sing.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zenrevik.framework.log.Logger;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        Logger.debug("SearchActivity", "输入内容后：" + s.toString());
        if (s.toString().length() == 0) {
            activity.clearInputButton.setVisibility(View.INVISIBLE);

            activity.onInputCleared();
        } else {
            activity.clearInputButton.setVisibility(View.VISIBLE);
            // The history and tip click listeners clear tipEnabled before their setText calls, so
            // text set in code starts no tip request.
            if (activity.tipEnabled) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.resultInfoLayout.setVisibility(View.GONE);
                //根据输入内容获得Tip
                activity.fetchTips(s.toString());
            }
        }
    }
}
