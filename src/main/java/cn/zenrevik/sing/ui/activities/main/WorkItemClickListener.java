/*
 * Plays the clicked work of one ranking row. The Integer tag that WorkRankAdapter sets on each
 * image is the index into the row's list, and it is passed to ActivityNavigator.playWorks with
 * source "rank-work".
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

import java.util.List;

class WorkItemClickListener implements View.OnClickListener {

    final List works;
    final WorkRankAdapter adapter;

    WorkItemClickListener(WorkRankAdapter adapter, List works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        // A clicked view without an Integer tag would fail here.
        int index = (Integer) v.getTag();
        ActivityNavigator.playWorks(adapter.fragment.activity,
                adapter.fragment.findActivityForWork(works), index,
                "rank-work");
    }
}
