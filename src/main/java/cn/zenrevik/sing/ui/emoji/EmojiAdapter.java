/*
 * Feeds emoji cells to a list or grid from a list of EmojiItem. getView inflates the cell layout
 * only when no recycled view is passed in. It keeps that cell's icon in a ViewHolder stored as the
 * view's tag, so reused views skip the lookup. Each cell then shows one of three things: the
 * delete drawable, nothing, or the item's icon.
 */
package cn.zenrevik.sing.ui.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenrevik.sing.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
	private int count = 0;
	private List<EmojiItem> items;
	private LayoutInflater inflater;

public EmojiAdapter(Context context, List<EmojiItem> items) {
	inflater = LayoutInflater.from(context);
	this.items = items;
	// The size is captured once here, so getCount does not change if the list is changed after
	// construction.
	this.count = items.size();
}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiItem item = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.view_emoji_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.emoji_icon_im);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// the delete button is shown even without text
		if (item.getResId() == R.drawable.delete_facial_selector) {
			holder.icon.setImageResource(item.getResId());
		} else if (TextUtils.isEmpty(item.getText())) {
			holder.icon.setImageDrawable(null);
		} else {
			// Only real emoji cells get the EmojiItem as the icon's tag.
			holder.icon.setTag(item);
			holder.icon.setImageResource(item.getResId());
		}
		return convertView;
	}

}
