/*
 * Lists the users of a live room after a header row: position 0 shows the header, and each later
 * position shows users.get(position - 1). A user row is bound only from an entry of the activity's
 * audienceList with the same uid, taking photo and nickname from that entry and loc and song name
 * from the user. The header shows the session user's place when their uid is found in the list.
 * addUsers, clearUsers and setList change the list in place or by reference, without notifying the
 * view.
 */
package cn.zenrevik.sing.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveUserAdapter extends BaseAdapter {

	/**
	 * May stay null until setList or addUsers is called; getCount and the header then treat it as
	 * empty.
	 */
	private List<LiveUser> users;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;

	private LiveRoomActivity activity;
	private final int viewTypeHeader = 0;
	private final int viewTypeUser = 1;
	private LevelSpanBuilder helper;
	
	public LiveUserAdapter(LiveRoomActivity activity,ImageLoader imageLoader, DisplayImageOptions options,LevelSpanBuilder helper) {

		this.displayListener = ImageDisplayerFactory.createDisplayer(displayOptions);

		this.inflater = activity.getLayoutInflater();

		this.imageLoader = imageLoader;
		this.displayOptions = options;
		this.activity = activity;
		this.helper = helper;

	}

	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Only position 0 is the header; getViewTypeCount returns 2 to match these two ids.
	 */
	public int getItemViewType(int position) {
		if (position == 0) {
			return viewTypeHeader;
		} else {

			return viewTypeUser;
		}
	}

	/**
	 * Appends to the held list, or adopts the given list itself when none is held yet; null is
	 * ignored.
	 */
	public void addUsers(List<LiveUser> moreComments) {
		if (moreComments != null) {
			if (users != null) {
				users.addAll(moreComments);

			} else {
				users = moreComments;
			}

		}
	}

	/**
	 * Empties the held list in place, so the list is also emptied for any caller that passed it in
	 * through setList or addUsers.
	 */
	public void clearUsers() {
		if (users != null) {
			users.clear();
		}
	}

	/** Replaces the list; it is kept by reference. */
	public void setList(List<LiveUser> users) {
		this.users = users;
	}

	public List<LiveUser> getUsers() {
		return users;
	}

	/**
	 * One extra row for the header, so an empty or null list still shows it.
	 */
	public int getCount() {
		if (users != null) {
			return users.size() + 1;
		} else {
			return 1;
		}

	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LiveUserHolder holder = null;

		LiveHeaderHolder headerholder = null;

		// ListView recycles views by type, so a convertView reaching this branch carries a
		// LiveUserHolder.
		if (getItemViewType(position) == viewTypeUser) {
			LiveUser user = users.get(position - 1);
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.live_user_header, null);

				holder = new LiveUserHolder(this);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.huayu_tv);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.username);
				holder.locText = (TextView) convertView
						.findViewById(R.id.music_name);

				holder.songText = (TextView) convertView
						.findViewById(R.id.music_people_count);

				holder.rankText = (TextView) convertView
						.findViewById(R.id.tv_rank);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.onlinecount);

				holder.animIcon = (ImageView) convertView
						.findViewById(R.id.user_anim);
				convertView.setTag(holder);

			} else {
				holder = (LiveUserHolder) convertView.getTag();
			}
			// The row position is stored on the avatar as its tag.
			holder.avatar.setTag(position);

			// Linear search of audienceList by uid; the first match binds the row and returns at
			// once.
			if (activity.audienceList != null
					&& activity.audienceList.size() > 0) {
				for (int i = 0; i < activity.audienceList.size(); i++) {
					if (user.getUid().equals(activity.audienceList.get(i).getUid())) {
						LiveUser audience = activity.audienceList.get(i);
						imageLoader.displayImage(
								UrlUtils.withImageSize(audience.getPhoto(),
										's'), holder.avatar, displayOptions,
								displayListener);
						// locText receives the audience nickname, and nameText receives the user's
						// loc value.
						holder.locText.setText(audience.getNickname());

						holder.nameText.setText(user.getLoc());
						holder.songText.setText(user.getSongname());
						// A loc of "1" hides the name text, shows the animated icon and starts its
						// animation. Any other value shows the name and stops the animation.
						if ("1".equals(user.getLoc())) {
							((AnimationDrawable) holder.animIcon
									.getBackground()).start();
							holder.nameText.setVisibility(View.INVISIBLE);
							holder.animIcon.setVisibility(View.VISIBLE);
							toggleAnimation(true, holder.animIcon);
						} else {
							holder.nameText.setVisibility(View.VISIBLE);
							holder.animIcon.setVisibility(View.INVISIBLE);
							toggleAnimation(false, holder.animIcon);
						}
						return convertView;
					}
				}
			}

		} else {
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.live_user_header2, null);

				headerholder = new LiveHeaderHolder(this);
				headerholder.rankText = (TextView) convertView
						.findViewById(R.id.live_user_header_text);
				headerholder.actionText = (TextView) convertView
						.findViewById(R.id.live_user_header_action_text);

				convertView.setTag(headerholder);

			} else {
				headerholder = (LiveHeaderHolder) convertView.getTag();
			}
			// Default header text, replaced when the session user is in the list; a loc of 3, for
			// example, puts 3 in the text as the place.
			headerholder.rankText.setText("所有人都可以排麦");
			if (users != null && users.size() > 0) {
				for (int i = 0; i < users.size(); i++) {
					// UserSession.getUid() is the receiver of equals, so it must not be null here.
					if (UserSession.getUid().equals(users.get(i).getUid())) {
						headerholder.rankText.setText("你当前排在第 "+users.get(i).getLoc()+" 位");
						break;
					}
				}
			}
			// The action text is tagged with the string "timer" on every bind.
			headerholder.actionText.setTag("timer");
		}

		return convertView;
	}

	/**
	 * Starts or stops the view's background animation; a null view is ignored, and the background
	 * must be an AnimationDrawable or the cast fails.
	 */
	private void toggleAnimation(boolean isStart, ImageView in) {
		if (in != null) {
			AnimationDrawable drawable = (AnimationDrawable) in.getBackground();
			if (isStart) {
				drawable.start();
			} else {
				drawable.stop();
			}
		}
	}
}
