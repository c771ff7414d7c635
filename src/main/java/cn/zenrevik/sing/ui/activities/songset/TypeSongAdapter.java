/*
 * Lists song types as category_item rows showing each SongTypeInfo's name. Rows reuse a
 * TypeSongViewHolder stored in the view tag. The holder also keeps an icon view, but only the name
 * label is set.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.SongTypeInfo;
import cn.zenrevik.sing.ui.activities.BaseActivity;

import java.util.List;

class TypeSongAdapter extends BaseAdapter {

	final TypeSongActivity activity;
	private LayoutInflater inflater;
	private List<SongTypeInfo> types;

	/**
	 * The raw list is assumed to hold SongTypeInfo; getView reads each element as one.
	 */
	public TypeSongAdapter(TypeSongActivity activity, BaseActivity context, List types) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.types = types;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0, so anything needing a per-row identity must use the position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeSongViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TypeSongViewHolder(this);
			convertView = inflater.inflate(R.layout.category_item, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.nameLabel);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iconThumb);
			viewHolder.nameView = nameView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TypeSongViewHolder) convertView.getTag();
		}
		if (types != null) {
			bindName(viewHolder.nameView, types.get(position).getName());
		}
		return convertView;
	}

	/**
	 * A null name shows as empty text.
	 */
	private void bindName(TextView nameView, String name) {
		nameView.setText(name == null ? "" : name);
	}
}
