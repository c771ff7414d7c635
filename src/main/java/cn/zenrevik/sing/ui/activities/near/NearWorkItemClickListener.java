/*
 * Starts playback of a tapped work through the fragment, passing its index together with the whole
 * loaded list.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.zenrevik.sing.bean.NearWork;

import java.util.List;

class NearWorkItemClickListener implements OnItemClickListener {

    final NearWorkFragment fragment;

    NearWorkItemClickListener(NearWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 0 is the list header
        if (position >= 1) {
            List<NearWork> works = fragment.adapter.getWorks();
            // Position 1 maps to index 0 because the header takes position 0.
            fragment.playWorks(position - 1, works);
        }
    }

}
