/*
 * Item-click handler for a singer list that opens SongListActivity for the tapped singer. The
 * "singerSongList" flag is what makes SongListFetchTask call fetchSingerSongList with the passed
 * listID.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.Music;

import java.util.List;

class SingerSongClickListener implements AdapterView.OnItemClickListener {
    final HotSingerActivity activity;
    /**
     * Raw list whose elements are cast to Music only at click time; position indexes it directly.
     */
    final List singers;

    SingerSongClickListener(HotSingerActivity activity, List singers) {
        this.activity = activity;
        this.singers = singers;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SongListActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("flag", "singerSongList");
        intent.putExtra("listID", ((Music) singers.get(position)).getId());
        // A singer named "A" with getNum() of 12 gets the title "A(12首)".
        intent.putExtra("title", ((Music) singers.get(position)).getName() + "("
                + ((Music) singers.get(position)).getNum() + "首)");
        activity.startActivity(intent);
    }
}
