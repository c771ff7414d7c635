/*
 * Feeds a list view with one row per fan, showing the name, popularity level, wealth level and
 * avatar. Pages of fans are appended through addFans. getCount decides whether the list is empty
 * and records that in a flag. getView then reads the flag to draw either real rows or a single
 * placeholder row. The placeholder shows a spinner while no list has arrived and the empty text
 * once an empty list has been set.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.LevelSpanBuilder;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FansListAdapter extends BaseAdapter {

	/**
	 * Stays null until the first addFans call. That null state is what getView reads as "still
	 * loading".
	 */
	private List<FansBean> fans;
	private MyHomeNewActivity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = ImageDisplayerFactory.createDisplayer(displayOptions);
	private LevelSpanBuilder rankUtil;
	private LayoutInflater inflater;
	/**
	 * Written by getCount and read by getView. It is only current if the list view calls getCount
	 * before asking for rows.
	 */
	private boolean isEmpty;
	private String emptyText = "暂无内容";

	public FansListAdapter(MyHomeNewActivity activity, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.inflater = LayoutInflater.from(activity);
		rankUtil = new LevelSpanBuilder(this.activity);
	}

	/**
	 * The first list is kept by reference and later lists are appended into it. For example, a
	 * first page of 20 and a second page of 20 give getCount 40.
	 */
	public void addFans(List<FansBean> fans) {
		if (this.fans != null) {
			this.fans.addAll(fans);
		} else {
			this.fans = fans;
		}
	}

	public void setEmptyText(String text) {
		emptyText = text;
	}

	public List<FansBean> getFans() {
		return fans;
	}

	/**
	 * Returns 1 for a null or empty list so the placeholder row has a slot. Otherwise it returns
	 * the real size.
	 */
	@Override
	public int getCount() {
		// Without data a single placeholder row is shown
		if (fans == null || fans.size() == 0) {
			isEmpty = true;
			return 1;
		}
		isEmpty = false;
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		// Only valid for real rows. While the placeholder is shown there is no element at position
		// 0.
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder = null;
		// The placeholder is inflated fresh each time rather than taken from convertView. A
		// recycled fan row carries a different layout and tag.
		if (isEmpty) {
			convertView = inflater.inflate(R.layout.result_empty, null);
			RelativeLayout emptyContainer = (RelativeLayout) convertView
					.findViewById(R.id.emptyResultContainer);
			TextView emptyText = (TextView) convertView.findViewById(R.id.empty_text);
			emptyText.setText(this.emptyText);
			ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.loading_big);
			// Null means no data has arrived yet, so the spinner is shown. A non-null empty list
			// means loading finished with nothing, so the empty message is shown instead.
			if (fans == null) {
				pb.setVisibility(View.VISIBLE);
				emptyContainer.setVisibility(View.GONE);
			} else {
				pb.setVisibility(View.GONE);
				emptyContainer.setVisibility(View.VISIBLE);
			}
		} else {
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.my_profile_fans_item, null);

				ImageView cover = (ImageView) convertView.findViewById(R.id.my_profile_fans_cover);
				TextView name = (TextView) convertView.findViewById(R.id.my_profile_fan_name);
				TextView hot = (TextView) convertView.findViewById(R.id.my_profile_fan_hot);
				TextView rank = (TextView) convertView.findViewById(R.id.my_profile_fan_level);

				// The item layout's my_profile_fans view is hidden in every row this adapter
				// builds.
				convertView.findViewById(R.id.my_profile_fans).setVisibility(View.GONE);

				holder = new FansViewHolder(this);
				holder.cover = cover;
				holder.name = name;
				holder.hot = hot;
				holder.rank = rank;

				convertView.setTag(holder);

			} else {
				// Relies on every recycled non-placeholder row carrying the holder set at
				// creation.
				holder = (FansViewHolder) convertView.getTag();
			}

			FansBean bean = fans.get(position);
			holder.name.setText(bean.getUSER_NAME());
			holder.hot.setText(rankUtil.buildGradeSpanFromString("人气：", bean.getHOT_NAME()));
			holder.rank.setText(rankUtil.buildRichSpanFromString("财富：", bean.getRANK_NAME()));
			// Requests the small ('s') image variant of the head picture, also passing the fan's
			// uid, and fades it in through the shared listener.
			imageLoader.displayImage(
					UrlUtils.withImageSizeUnlessPrefix(bean.getHEAD_PIC_PATH(), 's',
							bean.getUid()), holder.cover, displayOptions, imageListener);

		}
		return convertView;
	}

}
