/*
 * Lists ranked works, one row per RankSecondWork, showing rank number, avatar, title, artist and
 * five formatted counts. Rows are inflated once from item_rank_secondlist and cached in a
 * RankSecondWorkViewHolder tag, then refilled on every getView call, so every field is reset
 * whenever a row is recycled. Avatars load through the shared ImageLoader with options built when
 * the adapter is constructed.
 */
package cn.zenrevik.sing.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RankSecondWork;
import cn.zenrevik.sing.ui.activities.RankSecondWorkActivity;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankSecondWorkAdapter extends BaseAdapter {
    private RankSecondWorkActivity activity;
    private LayoutInflater inflater;
    /**
     * Shown in list order; a row's rank is its index plus one, so the list must already be sorted.
     */
    private List<RankSecondWork> works;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    public RankSecondWorkAdapter(RankSecondWorkActivity activity, List<RankSecondWork> works){
        // Runs first, so imageLoader and imageOptions exist before the first getView.
        initImageLoader();
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.works = works;
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankSecondWorkViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_rank_secondlist, null);
            viewHolder = new RankSecondWorkViewHolder(this);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.rankText);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatarView);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            viewHolder.artistText = (TextView) convertView.findViewById(R.id.artistText);
            viewHolder.playCountText = (TextView) convertView.findViewById(R.id.play_countText);
            viewHolder.voteCountText = (TextView) convertView.findViewById(R.id.vote_countText);
            viewHolder.shareCountText = (TextView) convertView.findViewById(R.id.share_countText);
            viewHolder.commentCountText = (TextView) convertView.findViewById(R.id.comment_countText);
            viewHolder.favoriteCountText = (TextView) convertView.findViewById(R.id.favorite_countText);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (RankSecondWorkViewHolder) convertView.getTag();
        }
        RankSecondWork work = works.get(position);
        // Rank text is the 1-based position: position 0 shows "1".
        viewHolder.rankText.setText(""+(position +1));
        // The top three rows get their own badge; all others get ic_rank_4 explicitly, so a
        // recycled top-three row does not keep its badge.
        switch (position){
            case 0:
                viewHolder.rankText.setBackgroundResource(R.drawable.ic_rank_1);
                break;
            case  1:
                viewHolder.rankText.setBackgroundResource(R.drawable.ic_rank_2);
                break;
            case 2:
                viewHolder.rankText.setBackgroundResource(R.drawable.ic_rank_3);
                break;
            default:
                viewHolder.rankText.setBackgroundResource(R.drawable.ic_rank_4);
                break;
        }
        // Avatar URL comes from getAi; the placeholder image covers loading, an empty URI and
        // failure.
        imageLoader.displayImage(work.getAi(), viewHolder.avatarView, imageOptions);
        viewHolder.titleText.setText(work.getWn());
        viewHolder.artistText.setText(work.getWa());
        // Each count goes through LevelUtil.formatCount before display.
        viewHolder.favoriteCountText.setText(LevelUtil.formatCount(work.getTjz()));
        viewHolder.playCountText.setText(LevelUtil.formatCount(work.getPlayCnt()));
        viewHolder.voteCountText.setText(LevelUtil.formatCount(work.getVoteCnt()));
        viewHolder.shareCountText.setText(LevelUtil.formatCount(work.getTransCnt()));
        viewHolder.commentCountText.setText(LevelUtil.formatCount(work.getCommentCnt()));
        return convertView;
    }

    /**
     * Builds one options object reused for every avatar: cached in memory and on disk, decoded as
     * RGB_565, scaled EXACTLY and shown with SimpleBitmapDisplayer.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_default_part_head)
                .cacheOnDisc()
                .cacheInMemory()
                .showImageForEmptyUri(R.drawable.ic_default_part_head)
                .showImageOnFail(R.drawable.ic_default_part_head)
                .bitmapConfig( Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }
}
