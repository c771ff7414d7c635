/*
 * Opens ActivityNavigator for a tapped tag, passing the view's String tag as a one-element array,
 * index 0 and "fmly-cycl"; an empty or missing tag does nothing.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class TagClickListener implements View.OnClickListener {
    final FamilyCommentActivity activity;
    TagClickListener(FamilyCommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (!TextUtils.isEmpty(tag)) {
            String[] groups = {tag};
            ActivityNavigator.open(activity, groups, 0, "fmly-cycl");
        }
    }
}
