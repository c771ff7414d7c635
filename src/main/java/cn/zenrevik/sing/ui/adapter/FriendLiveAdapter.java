/*
 * Feeds a list view with friend activity items, each either a published work or a shared work.
 * getView inflates or reuses a row and caches its views in a FriendLiveItemHolder stored as the
 * row's tag. It then fills the avatar, time, work stats and cover, and picks the publish or share
 * layout from the item's type and other fields. Images load asynchronously through the shared
 * ImageLoader, and the click listeners reach back into this adapter for its activity to open
 * profile screens.
 */
package cn.zenrevik.sing.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.songfriend.FriendLive;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendLiveAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners can start activities from it.
     */
    Activity activity;
    private LevelSpanBuilder linkHelper;

    /**
     * Backs every count, item and row; it may be null, which getCount treats as empty.
     */
    private List<FriendLive> friends;

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions picOptions;

    private DisplayImageOptions avatarOptions;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener picLoadListener = ImageDisplayerFactory.createDisplayer(picOptions);
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener avatarLoadListener = ImageDisplayerFactory.createDisplayer(avatarOptions);

	/**
	 * Both option sets fall back to default_avatar for stubs, empty URIs and failures, cache in
	 * memory and on disk, and decode as RGB_565; only the cover set rounds corners, with a radius
	 * of 8.
	 */
	public FriendLiveAdapter(Activity context, List<FriendLive> friends) {
		this.friends = friends;
        this.activity = context;
        this.linkHelper = new LevelSpanBuilder(this.activity);
        this.inflater = LayoutInflater.from(this.activity);
        this.imageLoader = ImageLoader.getInstance();

        // for cover
        this.picOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .build();

        // for avatar
        this.avatarOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}

    /**
     * Returns one work id per item in list order, or null rather than an empty array when no list
     * is set.
     */
    public String[] getWorkIds() {
        String[] workIds = null;
        int size = 0;

        if (this.friends != null) {
            workIds = new String[this.friends.size()];

            for (size = 0; size < this.friends.size(); size++) {
                workIds[size] = this.friends.get(size).work.id;
            }
        }

        return workIds;
    }

	/**
	 * A null or empty list is ignored and the old items stay. The method does not call
	 * notifyDataSetChanged, so the caller must do so for the view to refresh.
	 */
	public void updateFriends(List<FriendLive> friends) {
        if (friends != null && friends.size() > 0) {
            this.friends = friends;
        }
	}

	@Override
	public int getCount() {
		return this.friends == null ? 0 : this.friends.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions are expected to be below getCount.
		return this.friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow items across updateFriends.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        FriendLiveItemHolder holder;
        FriendLive friend = null;
        friend = this.friends.get(position);

        // Holder pattern: a new row looks up its views once and keeps them in the tag, while a
        // recycled row reads them back, so each value shown must be set again for every item.
        if (convertView == null) {
            holder = new FriendLiveItemHolder(this);
            convertView = this.inflater.inflate(R.layout.item_friend_live, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.songfriend_name_tv);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.songfriend_icon_iv);
            holder.commentView = (TextView) convertView.findViewById(R.id.tuijian_talk_tv);
            holder.introView = (TextView) convertView.findViewById(R.id.info_talk_tv);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover_iv);
            holder.workNameView = (TextView) convertView.findViewById(R.id.songs_name_tv);
            holder.playCountView = (TextView) convertView.findViewById(R.id.sfc_music_tv);
            holder.voteCountView = (TextView) convertView.findViewById(R.id.sfc_gift_tv);
            holder.transCountView = (TextView) convertView.findViewById(R.id.sfc_transmit_tv);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.sfc_comment_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.shareUserView = (TextView) convertView.findViewById(R.id.bytxt);
            holder.shareTypeView = (TextView) convertView.findViewById(R.id.totxt);
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_share);
            convertView.setTag(holder);
        } else {
            holder = (FriendLiveItemHolder) convertView.getTag();
        }
        //set avatar
        String avatar = UrlUtils.urlDecode(friend.user.avatar);
        this.imageLoader.displayImage(UrlUtils.withImageSize(avatar, 's'), holder.avatarView, this.avatarOptions, this.avatarLoadListener);
        // Listeners are rebuilt on every bind, so a recycled avatar opens the current item's user,
        // not the one it first showed.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, friend));
        // set nick
        String nick = UrlUtils.urlDecode(friend.user.nick);
        // set create time
        String relativeTime = TimeUtils.formatRelativeTime(friend.tm * 1000L);
        holder.timeView.setText(relativeTime);
        // set work
        if (friend.work != null) {
            holder.playCountView.setText(LevelUtil.formatCount(friend.work.play));
            holder.voteCountView.setText(LevelUtil.formatCount(friend.work.vote));
            holder.transCountView.setText(LevelUtil.formatCount(friend.work.trans));
            holder.commentCountView.setText(LevelUtil.formatCount(friend.work.cmt));
            // set album name
            String workName = UrlUtils.urlDecode(friend.work.name);
            String cover = UrlUtils.urlDecode(friend.work.pic);
            this.imageLoader.displayImage(UrlUtils.withImageSize(cover, 's'), holder.coverView, this.picOptions, this.picLoadListener);
            holder.workNameView.setText(workName);
        }
        // PUBLISH
        if (friend.type == 1) {
            String name = nick + "发表了作品";
            holder.titleView.setText(this.linkHelper.highlightFirstAndLast(name, nick, null));

            // set album cover
            holder.coverView.setOnClickListener(new WorkCoverClickListener(this, friend));
            holder.commentView.setVisibility(View.GONE);
            holder.introView.setVisibility(View.VISIBLE);
            // set intro
            String text = (friend.intro == null || "".equals(friend.intro)) ? this.activity.getString(R.string.tip_noInfo) : UrlUtils.urlDecode(friend.intro);
            holder.introView.setText(text);
            holder.shareLayout.setVisibility(View.GONE);
            // SHARE
        } else if (friend.other != null) {
            holder.shareLayout.setVisibility(View.VISIBLE);
            // set album cover
            holder.coverView.setOnClickListener(new SharedUserClickListener(this, friend));
            holder.commentView.setVisibility(View.VISIBLE);
            holder.introView.setVisibility(View.GONE);
            holder.commentView.setText(UrlUtils.urlDecode(friend.comment));
            String uCover = UrlUtils.urlDecode(friend.other.avatar);
            // This second load into coverView follows the work cover request above, so for a share
            // item the cover shows the sharer's avatar.
            this.imageLoader.displayImage(UrlUtils.withImageSize(uCover, 's'), holder.coverView, this.picOptions, this.picLoadListener);
            String name = nick + "分享了作品";
            holder.titleView.setText(this.linkHelper.highlightFirstAndLast(name, nick, null));
            holder.shareUserView.setText(UrlUtils.urlDecode(friend.other.nick));
            // Types 1 to 5 map to a share target label; 0 and any value outside 1 to 5 both show
            // the unknown-target label.
            switch (friend.other.type) {
                case 0:
                    holder.shareTypeView.setText("to:未知");
                    break;
                case 1:
                    holder.shareTypeView.setText("to:朋友圈");
                    break;
                case 2:
                    holder.shareTypeView.setText("to:微信");
                    break;
                case 3:
                    holder.shareTypeView.setText("to:qq空间 ");
                    break;
                case 4:
                    holder.shareTypeView.setText("to:qq好友");
                    break;
                case 5:
                    holder.shareTypeView.setText("to:新浪微博");
                    break;
                default:
                    holder.shareTypeView.setText("to:未知");
            }
        }

    	return convertView;
	}
}
