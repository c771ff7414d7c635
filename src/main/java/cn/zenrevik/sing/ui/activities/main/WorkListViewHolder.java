/*
 * Holds the title text and container of one work list row, together with the fragment it belongs
 * to.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.widget.RelativeLayout;
import android.widget.TextView;

class WorkListViewHolder {
    final WorkListFragment fragment;
    TextView title;
    RelativeLayout container;

    WorkListViewHolder(WorkListFragment fragment) {
        this.fragment = fragment;
    }
}
