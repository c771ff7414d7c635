package cn.zenrevik.sing.ui.activities.songset;

/**
 * Holds a mutable index alongside a reference to its SongListActivity.
 */
public class SongListState {
    public int index;
    final SongListActivity activity;

    public SongListState(SongListActivity activity) {
        this.activity = activity;
    }
}
