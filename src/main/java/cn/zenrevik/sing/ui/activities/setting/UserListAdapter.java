/*
 * List adapter for black-listed users. BlackListLoadCallback sets its list, and getView inflates
 * or reuses a row, fills it through a ViewHolder and loads the avatar with the activity's image
 * loader and display options. RemoveUserCallback edits the same list that getUsers returns.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.util.UrlUtils;

import java.util.List;

class UserListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<User> users;
	final BlackListActivity activity;

	/**
	 * The activity supplies the image loader and display options; the context is used only to
	 * build the inflater.
	 */
	public UserListAdapter(BlackListActivity activity, Context context){
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before setUsers is called.
		return (users == null ? 0 : users.size());
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
		// that holder and skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blackuser_item, null);

			holder = new ViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.userheadicon);
			holder.name = (TextView) convertView.findViewById(R.id.nicknametext);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Names and picture URLs are URL-decoded before they are displayed.
		holder.name.setText(UrlUtils.urlDecode(users.get(position).name));

		activity.imageLoader.displayImage(UrlUtils.urlDecode(users.get(position).pic), holder.avatar, activity.displayOptions);
		
		return convertView;
	}
}
