/*
 * Shows an array of language names as category_item rows, one row per array entry. Only the name
 * label is filled; the icon view is looked up and kept in the holder but not set here.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.BaseActivity;

class LanguageAdapter extends BaseAdapter {

	final LanguageSongActivity activity;
	public final int ALL_INDEX;
	public final int ONE_INDEX;
	private LayoutInflater inflater;
	private int selectedIndex;
	private String[] items;

	public LanguageAdapter(LanguageSongActivity activity, BaseActivity context, String[] items) {
		super();
		this.activity=activity;
		ALL_INDEX = 0;
		ONE_INDEX = 1;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		// A null array yields zero rows, so the list stays empty instead of failing.
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position. Click handling
		// therefore reads the name from the activity's languages array by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LanguageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new LanguageViewHolder(this);
			convertView = inflater.inflate(R.layout.category_item, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.nameLabel);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iconThumb);
			viewHolder.nameView = nameView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LanguageViewHolder) convertView.getTag();
		}
		if (items != null) {
			bindName(viewHolder.nameView, items[position]);
		}
		return convertView;
	}

	/**
	 * A null entry shows as an empty label.
	 */
	private void bindName(TextView nameView, String name) {
		nameView.setText(name == null ? "" : name);
	}
}
