/*
 * Lists the entries of a song's detail list, each with its 1-based position, rounded-corner
 * picture, name, level text, listen count and optional badge. getView inflates lv_detail_item
 * through the owning activity and caches the views in SingleSongViewHolder. Tapping a picture goes
 * through SongAvatarClickListener back to openUserHome, which starts MyHomeNewActivity with the
 * entry's data in a Bundle.
 */
package cn.zenrevik.sing.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.SingleSongItem;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.songset.SingleSonglistActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 单首歌的详细信息
 */
public class SingleSongAdapter extends BaseAdapter {

    private DisplayImageOptions displayOptions;
    /**
     * Loading listener built by ImageDisplayerFactory and passed along with every displayImage
     * call.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions;
    private ImageLoader imageLoader;
    private SingleSonglistActivity activity;
    private LevelSpanBuilder textFormatter;

    /**
     * Every state shows default_pic, and RoundedBitmapDisplayer(8) rounds the bitmap corners with
     * an 8-pixel radius.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_pic).showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();
    }

    /**
     * The song list is kept as given, without a copy, so it must be non-null before getCount is
     * called.
     */
    public SingleSongAdapter(SingleSonglistActivity activity, List<SingleSongItem> songs) {
        imageOptions = ImageDisplayerFactory.createDisplayer(displayOptions);
        this.songs = songs;
        this.activity = activity;
        textFormatter = new LevelSpanBuilder(activity);
        initImageLoader();
    }

    /**
     * Package-visible so SongAvatarClickListener can look up the tapped entry by position.
     */
    List<SingleSongItem> songs;

    public List<SingleSongItem> getSongs() {
        return songs != null ? songs : null;
    }

    public int getCount() {
        return songs.size();
    }

    public Object getItem(int i) {
        return songs.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int pos, View v, ViewGroup parent) {
        SingleSongViewHolder holder;
        SingleSongItem item = songs.get(pos);
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.lv_detail_item, null);
            holder = new SingleSongViewHolder(this);
            holder.nameText = ((TextView) v.findViewById(R.id.text_detail_name));
            holder.avatarView = ((ImageView) v.findViewById(R.id.img_detail_avatar));
            holder.songNameText = ((TextView) v.findViewById(R.id.title));
            holder.levelText = ((TextView) v.findViewById(R.id.text_detail_rank));
            holder.listenCountText = ((TextView) v.findViewById(R.id.text_detail_listen));
            holder.badgeText = ((TextView) v.findViewById(R.id.text_badge));
            v.setTag(holder);
        } else {
            holder = (SingleSongViewHolder) v.getTag();
        }

        String image = item.getPic();
        // The index is 1-based, so position 0 shows "1.".
        holder.nameText.setText((pos + 1) + ".");
        imageLoader.displayImage(UrlUtils.withImageSize(image, 's'), holder.avatarView, displayOptions, imageOptions);
        // SongAvatarClickListener reads this Integer tag back. It is set again on every bind, so a
        // recycled row points at its current entry.
        holder.avatarView.setTag(pos);
        holder.avatarView.setOnClickListener(new SongAvatarClickListener(this));
        holder.songNameText.setText(item.getName());

        holder.levelText.setText(textFormatter.buildGradeSpanFromString("人气等级:", item.getLevel()));
        holder.listenCountText.setText("收听数:" + item.getNum());

        // An empty badge is made INVISIBLE, which keeps its space. The else branch makes it
        // visible again in case a recycled row had hidden it.
        if (TextUtils.isEmpty(item.getBadge())) {
            holder.badgeText.setVisibility(View.INVISIBLE);
        } else {
            holder.badgeText.setText(item.getBadge());
            holder.badgeText.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Packs the user id, name and picture under the keys uid, uname and uPic and starts
     * MyHomeNewActivity through ActivityNavigator.
     */
    final void openUserHome(String uid, String uname, String uPic) {
        Bundle bd = new Bundle();

        bd.putString("uid", uid);
        bd.putString("uname", uname);
        bd.putString("uPic", uPic);
        ActivityNavigator.startActivity(activity, MyHomeNewActivity.class, bd);
    }
}
