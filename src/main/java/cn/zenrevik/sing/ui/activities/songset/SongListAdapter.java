/*
 * Backs the list of local recordings. getView binds each Kge to a recycled row through
 * ItemViewHolder and tags the row's expand layout "item"+position so the playback listeners can
 * find it. It also attaches new listeners that carry the song and position. Those listeners reach
 * back through the package-visible fragment field and change songs directly; confirmDelete and
 * removeItem form the deletion path.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class SongListAdapter extends BaseAdapter {
    final SongNativeFragment fragment;
    /**
     * Shared with the fragment: SongListHandler2 passes in the fragment's records list, so changes
     * made through either reference show in both.
     */
    List<Kge> songs;

    public SongListAdapter(SongNativeFragment fragment, List<Kge> songs) {
        this.fragment = fragment;
        this.songs = songs;
    }

    public void setSongs(List<Kge> songs) {
        this.songs = songs;
    }

    public List<Kge> getSongs() {
        return this.songs;
    }

    public int getCount() {
        return this.songs.size();
    }

    /**
     * Called on the UI thread after a deletion; position must still index the deleted song.
     * Removing the last row shows the fragment's error with a fixed message; otherwise any error
     * view is hidden.
     */
    public void removeItem(int position) {
        this.songs.remove(position);
        this.notifyDataSetChanged();
        if(this.songs.size() == 0) {
            this.fragment.showError("\u60a8\u8fd8\u6ca1\u6709\u5f55\u5236\u6b4c\u66f2\u54e6\uff01");
        } else {
            this.fragment.hideAll();
        }

    }

    public Object getItem(int position) {
        return this.songs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the delete confirmation. The positive button deletes through
     * AdapterDeleteConfirmListener with the captured song and position, and the negative one only
     * dismisses; DeleteStoragePermissionCallback calls this.
     */
    final void confirmDelete(Kge song, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        builder.setPositiveButton("\u786e\u5b9a", new AdapterDeleteConfirmListener(this, song, position));
        builder.setNegativeButton("\u53d6\u6d88", new DialogCancelListener(this));
        builder.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u4e48\uff1f");
        builder.create().show();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // The first use of a row inflates the layout and looks up each child once; a recycled row
        // reuses the holder from its tag.
        if(convertView == null) {
            convertView = View.inflate(this.fragment.activity, R.layout.fragment_singer_song_item, null);
            holder = new ItemViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.song_title);
            holder.dateView = (TextView)convertView.findViewById(R.id.song_date);
            holder.uploadView = (TextView)convertView.findViewById(R.id.upload);
            holder.sharedView = (TextView)convertView.findViewById(R.id.shared);
            holder.scoreView = (TextView)convertView.findViewById(R.id.song_score);
            holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.song_item_layout);
            holder.expandLayout = (RelativeLayout)convertView.findViewById(R.id.expand_layout);
            holder.playButton = (Button)convertView.findViewById(R.id.play);
            holder.currentTimeView = (TextView)convertView.findViewById(R.id.current_time);
            holder.totalTimeView = (TextView)convertView.findViewById(R.id.total_time);
            holder.seekBar = (SeekBar)convertView.findViewById(R.id.progress_seek);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }

        final Kge song = songs.get(position);
        // The tag is reassigned on every bind because a recycled view may still carry another
        // position's tag.
        holder.expandLayout.setTag("item" + position);
        if(song.isClicked) {
            holder.expandLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandLayout.setVisibility(View.GONE);
        }

        // A null score leaves the label empty; otherwise the score is shown followed by a fixed
        // suffix.
        if(song.score == null) {
            holder.scoreView.setText("");
        } else {
            holder.scoreView.setText(song.score + "\u5206");
        }

        if(TextUtils.isEmpty(song.title)) {
            holder.titleView.setText("\u81ea\u7531\u6e05\u5531");
        } else {
            holder.titleView.setText(song.title);
        }

        // The date is epoch milliseconds formatted as year-month-day in the default locale; for
        // example, 0 becomes 1970-01-01 in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateText = dateFormat.format(new Date(song.date));
        holder.dateView.setText(dateText);
        // Only a logged-in user with an uploaded song sees the share link; every other row shows
        // the upload link instead.
        if(Config.getPersistence().isLogin && song.hasUpload) {
            holder.uploadView.setVisibility(View.INVISIBLE);
            holder.sharedView.setVisibility(View.VISIBLE);
        } else {
            holder.sharedView.setVisibility(View.INVISIBLE);
            holder.uploadView.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on every bind so they capture this row's current song and
        // position, not those of the view's earlier use.
        holder.playButton.setOnClickListener(new AdapterActionClickListener(this));
        holder.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        holder.rootLayout.setOnLongClickListener(new ItemLongClickListener(this, song, position));
        holder.rootLayout.setOnClickListener(new ItemClickListener(this, song, position));
        holder.uploadView.setOnClickListener(new UploadClickListener(this, song, position));
        holder.sharedView.setOnClickListener(new ShareClickListener(this, song));
        return convertView;
    }
}
