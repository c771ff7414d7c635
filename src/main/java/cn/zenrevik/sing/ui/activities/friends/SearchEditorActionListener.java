/*
 * Runs a search when the keyboard's search action fires, hiding the keyboard first; search itself
 * hides it again before sending.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendFindActivity host;

    SearchEditorActionListener(FriendFindActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Returning true marks the action as handled; any other action returns false and keeps its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) host
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus must be non-null here, since its window token is read directly.
            imm.hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            host.search();
            result = true;
        }
        return result;
    }
}
