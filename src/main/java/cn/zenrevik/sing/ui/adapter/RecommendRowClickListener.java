/*
 * On a row image click, opens the song list over every wid in the adapter's recommends, starting
 * at the Integer index stored as the clicked view's tag, with the source string "sq-hotfmly".
 */
package cn.zenrevik.sing.ui.adapter;

import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class RecommendRowClickListener implements View.OnClickListener {
    final XiaoKuRecommendAdapter adapter;

    RecommendRowClickListener(XiaoKuRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openSongList(adapter.activity, adapter.extractWids(adapter.recommends),
                ((Integer) v.getTag()).intValue(), "sq-hotfmly");
    }
}
