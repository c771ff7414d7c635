/*
 * Binds the play activity's comments to rows of the comment list. It reads activity.comments on
 * every call and keeps no copy, so changes to that list show only after the list view is
 * refreshed. Each row shows the avatar, nick, relative time and emoji-parsed content. Row
 * backgrounds alternate by position. Each row view reuses a CommentViewHolder stored in its tag.
 * Avatar clicks go to the activity's shared clickListener, which finds the comment from the
 * avatar's position tag.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.CommentNew;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.TimeUtils;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.ui.emoji.EmojiParser;

class CommentAdapter extends BaseAdapter {
	
	final PlayActivity activity;

	/**
	 * Holds the ImageLoadingListener built once by ImageDisplayerFactory from the activity's
	 * options; it is passed as the listener argument of every avatar load.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions;

	/**
	 * Reassigned from the row's tag at the start of each bind, so it carries no state from one
	 * getView call to the next.
	 */
	private CommentViewHolder viewHolder;
	
	CommentAdapter(PlayActivity activity) {
		this.activity = activity;
		imageOptions = ImageDisplayerFactory
				.createDisplayer(activity.imageOptions);
	}

	@Override
	public int getCount() {
		// A null comment list counts as empty, so the list view can be attached before any
		// comments arrive.
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Positions past the end return null rather than throwing, so a reply-target lookup beyond
		// the list yields null.
		return (activity.comments == null || arg0 >= activity.comments.size()) ? null : activity.comments
				.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		View view = convertView;
		// Inflates only when the list view has no recycled row to reuse.
		if (convertView == null) {
			view = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.lyric_comment_item, null);
		}
		
		// 每两个item一种颜色
		if (arg0 % 2 == 0) {
			view.setBackgroundResource(R.color.comment_background_color);
		} else {
			view.setBackgroundResource(R.drawable.comment_item_bg_other);
		}
		
		// A recycled row already carries its holder in its tag. A fresh row gets a holder filled
		// from its child views and stored back, so findViewById runs once per row view.
		viewHolder = (CommentViewHolder) view.getTag();
		if (viewHolder == null) {
			viewHolder = new CommentViewHolder(this);

			viewHolder.avatarView = (ImageView) view
					.findViewById(R.id.lyric_comment_avatar_view);
			viewHolder.contentView = (TextView) view
					.findViewById(R.id.lyric_comment_content_view);
			viewHolder.nickView = (TextView) view
					.findViewById(R.id.lyric_comment_nick_view);
			viewHolder.timeView = (TextView) view
					.findViewById(R.id.lyric_comment_time_view);

			viewHolder.replyLayout = (LinearLayout) view
					.findViewById(R.id.reply_layout);
			viewHolder.replyNameView = (TextView) view
					.findViewById(R.id.reply_name_view);

			view.setTag(viewHolder);
		}

		CommentNew listItem = activity.comments.get(arg0);
		viewHolder.nickView.setText(listItem.getNick());

		// getTm is scaled by 1000 before relative formatting, e.g. 1500000000 becomes
		// 1500000000000. The long literal makes the product long, so it does not wrap at int
		// range.
		viewHolder.timeView.setText(TimeUtils
				.formatRelativeTime(listItem.getTm() * 1000l));
		viewHolder.contentView.setText(EmojiParser.getInstance(activity).parse(
				listItem.getContent()));

		activity.imageLoader.displayImage(UrlUtils.withImageSizeUnlessPrefix(
				listItem.getAvatar(), 's', listItem.getUid()),
				viewHolder.avatarView, activity.imageOptions, imageOptions);

		// Tagging the avatar with its list position lets the shared click listener find which
		// comment's user to open.
		viewHolder.avatarView.setTag(arg0);

		viewHolder.avatarView.setOnClickListener(activity.clickListener);

		// The reply line is shown only when both the target name and the target id are present.
		// INVISIBLE keeps the line's space, so row height does not change with reply state.
		if ((listItem.getTouname() != null)
				&& (listItem.getTouid() != null)) {
			viewHolder.replyLayout.setVisibility(View.VISIBLE);
	
			viewHolder.replyNameView.setText(listItem.getTouname() + ":");
			viewHolder.contentView.setText(EmojiParser.getInstance(activity).parse(
					listItem.getContent()));
			
		} else {
			viewHolder.replyLayout.setVisibility(View.INVISIBLE);
		}


		return view;
	}
	

}
