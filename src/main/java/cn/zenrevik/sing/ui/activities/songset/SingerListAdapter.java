/*
 * Renders a sorted list of SortableEntry singers with cover, name, count and a letter header, and
 * lets the index bar jump to the first singer whose sort key starts with a given letter. Rows
 * reuse a SingerListViewHolder kept in each row's tag. Images load through the loader and options
 * passed in, together with a FadeInImageListener. The list must already be sorted by sort key,
 * because each header is decided by comparing an entry with the one before it.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.widget.SortableEntry;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class SingerListAdapter extends BaseAdapter implements SectionIndexer {
	final SubSingerListActivity activity;
	private Activity context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Each adapter gets its own listener, but the record of faded URLs is static, so an image
	 * already faded in elsewhere is not faded again here.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();
	private List<SortableEntry> singers;
	private ListView listView;
	private int thumbWidth;
	private int thumbHeight;

	/**
	 * Holds the caller's list itself, so positions in SingerItemClickListener line up with the
	 * rows only while both use this same list.
	 */
	public SingerListAdapter(SubSingerListActivity activity, Activity context, ImageLoader imageLoader,
			DisplayImageOptions displayOptions, List singers, ListView listView) {
		super();
		this.activity = activity;
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		// Width and height are both a quarter of the display width; for example, a 1080 px wide
		// display gives 270 by 270.
		thumbWidth = this.context.getWindowManager().getDefaultDisplay().getWidth() / 4;
		thumbHeight = this.context.getWindowManager().getDefaultDisplay().getWidth() / 4;
		this.singers = singers;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return singers.size();
	}

	@Override
	public Object getItem(int position) {
		return singers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SingerListViewHolder holder;
		// A new row inflates singer_list_item and caches four views in a holder. A recycled row
		// reads the holder from its tag, so every branch below must set the header's visibility
		// explicitly or the old row's state would show through.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.singer_list_item, null);
			holder = new SingerListViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.entryTitle);
			holder.coverView = (ImageView) convertView.findViewById(R.id.singerCover);
			holder.nameView = (TextView) convertView.findViewById(R.id.singerName);
			holder.countView = (TextView) convertView.findViewById(R.id.numInfo);
			convertView.setTag(holder);
		} else {
			holder = (SingerListViewHolder) convertView.getTag();
		}
		SortableEntry singer = singers.get(position);
		// show the section title only where the sort key changes
		if (position == 0) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(singer.getSortKey());
			// The first header is 22 dip and later headers are 16 dip. The dip size is converted
			// to pixels and then to sp, because setTextSize(float) takes sp.
			int fontSize = DisplayUtils.dipToPx(context, 22.0F);
			fontSize = DisplayUtils.pxToSp(context, fontSize);
			holder.titleView.setTextSize(fontSize);
			holder.titleView.setTextColor(Color.WHITE);
			holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			// With keys A, A, B, the rows at positions 0 and 2 show a header and the row at 1
			// hides it.
			String title = singers.get(position-1).getSortKey();
			if (singer.getSortKey().equals(title)) {
				holder.titleView.setVisibility(View.GONE);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(singer.getSortKey());
				int fontSize = DisplayUtils.dipToPx(context, 16.0F);
				fontSize = DisplayUtils.pxToSp(context, fontSize);
				holder.titleView.setTextSize(fontSize);
				holder.titleView.setTextColor(Color.WHITE);
				holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
		}
		holder.nameView.setText(singer.getName());
		holder.countView.setText(singer.getNum() + "");
		String imgUrl = singer.getImg();
		imageLoader.displayImage(imgUrl, holder.coverView, displayOptions, imageListener);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// No section objects are supplied. getPositionForSection compares the section number with
		// a character, so the caller passes a character code such as 'B' (66), not an index into
		// an array.
		return null;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// The linear scan returns the first match, which starts that letter's block because the
		// list is sorted. For example, keys A, B, B with section 'B' give 1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = singers.get(i).getSortKey();
			// Upper-casing first lets keys starting with "b" or "B" both match section 'B'.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// Returns -1 when no key starts with that letter.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0.
		return 0;
	}
}
