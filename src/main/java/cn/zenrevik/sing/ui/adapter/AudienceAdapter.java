package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Audience tab of a live room: a row per user (avatar, nickname, rich level), then one last row
 * with the audience count. Users are matched by uid when removed or updated.
 */
public class AudienceAdapter extends BaseAdapter {

	private final Context context;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions options;
	private final LevelSpanBuilder levelBuilder;
	private List<LiveUser> users = new ArrayList<LiveUser>();

	public AudienceAdapter(LiveRoomActivity activity, ImageLoader imageLoader, DisplayImageOptions options,
			LevelSpanBuilder levelBuilder) {
		this.context = activity;
		this.imageLoader = imageLoader;
		this.options = options;
		this.levelBuilder = levelBuilder;
	}

	public List<LiveUser> getUsers() {
		return users;
	}

	public List<LiveUser> getList() {
		return users;
	}

	/** The list is kept by reference; null counts as empty. */
	public void setUsers(List<LiveUser> users) {
		this.users = users != null ? users : new ArrayList<LiveUser>();
	}

	public void clearUsers() {
		users.clear();
	}

	public void addUser(LiveUser user) {
		users.add(user);
	}

	public void removeUser(LiveUser user) {
		int index = indexOf(user);
		if (index >= 0) {
			users.remove(index);
		}
	}

	/** Replaces the entry with the same uid. */
	public void updateUser(LiveUser user) {
		int index = indexOf(user);
		if (index >= 0) {
			users.set(index, user);
		}
	}

	private int indexOf(LiveUser user) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getUid() != null && users.get(i).getUid().equals(user.getUid())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return users.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < users.size() ? users.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < users.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (8 * density);
		if (position == users.size()) {
			TextView footer = convertView != null ? (TextView) convertView : new TextView(context);
			footer.setGravity(Gravity.CENTER);
			footer.setPadding(padding, padding, padding, padding);
			footer.setTextColor(Color.GRAY);
			footer.setText("共" + users.size() + "位观众");
			return footer;
		}
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			int size = (int) (40 * density);
			row.addView(new CircleImageView(context, null), new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setPadding(padding, 0, padding, 0);
			row.addView(name);
			row.addView(new TextView(context));
		}
		LiveUser user = users.get(position);
		imageLoader.displayImage(UrlUtils.withImageSize(user.getPhoto(), 's'),
				(CircleImageView) row.getChildAt(0), options);
		((TextView) row.getChildAt(1)).setText(user.getNickname());
		((TextView) row.getChildAt(2)).setText(levelBuilder.buildRichSpanFromString("", user.getRichlevel()));
		return row;
	}
}
