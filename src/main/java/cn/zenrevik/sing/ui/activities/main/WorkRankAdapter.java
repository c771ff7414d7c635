/*
 * List adapter for the work ranking screen. Each row is one ranking, given as a list of MTV items
 * and drawn into the numbered image and text slots of list_cell_rank. Rows 0 to 3 get fixed titles
 * and a container click listener that opens the full ranking. Each image gets a
 * WorkItemClickListener that plays its item. Row views are recycled through WorkListViewHolder,
 * and the thumbnail area is rebuilt on every bind.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeLayoutHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 作品hot adapter
 */
class WorkRankAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * One inner list per row; the row position decides which ranking title and listener apply.
	 */
	private List<List<MTV>> works;

	private DisplayImageOptions displayOptions;

	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageSize;

	final WorkListFragment fragment;

	public WorkRankAdapter(WorkListFragment fragment, Activity context, List works) {
	    this.fragment = fragment;
		imageSize = ImageDisplayerFactory.createDisplayer(displayOptions);
		this.works = works;
		inflater = LayoutInflater.from(fragment.activity);
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_poster_430).showImageForEmptyUri(R.drawable.default_poster_430)
				.showImageOnFail(R.drawable.default_poster_430).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).cacheInMemory()
				.cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).build();
	}

	/**
	 * Null or empty input is ignored, so the current rows stay.
	 */
	public void updateWorks(List<List<MTV>> works) {
		if (works != null && works.size() > 0) {
			this.works = works;
		}
	}

	@Override
	public int getCount() {
		return works == null ? 0 : works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkListViewHolder holder = null;
		View view = convertView;

		List<MTV> worki = works.get(position);
		// New rows inflate the layout and store a holder in the view's tag; recycled rows read
		// that holder back.
		if (view == null) {
			holder = new WorkListViewHolder(fragment);
			view = inflater.inflate(R.layout.list_cell_rank, null);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.container=(RelativeLayout) view.findViewById(R.id.workI);
			view.setTag(holder);
		} else {
			holder = (WorkListViewHolder) view.getTag();
		}

		if (worki != null) {
			RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_img_cont);

			// Removes children left by an earlier bind of a recycled row before a new
			// BadgeLayoutHelper is attached.
			if (ll.getChildCount() > 0) {
				ll.removeAllViews();
			}
			BadgeLayoutHelper helper = new BadgeLayoutHelper(fragment.activity, AppContext.screenWidth, 14f,
					12f, 2);
			helper.attachTo(ll);

			// image and text views are looked up by name: image1..imageN, text1..textN
			for (int index = 0; index < worki.size(); index++) {
				int imgId = fragment.activity.getResources().getIdentifier("image" + (index + 1), "id",
						fragment.activity.getPackageName());
				int textId = fragment.activity.getResources().getIdentifier("text" + (index + 1), "id",
						fragment.activity.getPackageName());
				// Index 0 maps to "image1" and "text1", index 4 to "image5" and "text5".
				// getIdentifier returns 0 for a name the layout lacks, so items beyond the
				// available slots are skipped.
				if (imgId > 0) {
					ImageView img = (ImageView) view.findViewById(imgId);
					// WorkItemClickListener reads this index back to know which item to play.
					img.setTag(index);
					img.setOnClickListener(new WorkItemClickListener(this, worki));
					String url = worki.get(index).getWi();
					// When the first image value is empty, the second one is used.
					if (TextUtils.isEmpty(url)) {
						url = worki.get(index).getAi();
					}

					// The first item uses size flag 'b' and every later item uses 's'.
					String imgUrl = UrlUtils.withImageSize(url, index == 0 ? 'b'
							: 's');

					// imageSize is passed as the loading listener for each image.
					ImageLoader.getInstance().displayImage(imgUrl,
							img, displayOptions, imageSize);
				}
				if (textId > 0) {
					TextView text = (TextView) view.findViewById(textId);
					text.setText(worki.get(index).wn);
				}
			}
            // Positions above 3 get no title or container listener in this bind.
            if (position == 0) {
                holder.title.setText("24小时作品榜");
                holder.container.setOnClickListener(new Rank24hClickListener(this));
            } else if (position == 1) {
                holder.title.setText("7日作品榜");
                holder.container.setOnClickListener(new Rank7dClickListener(this));
            } else if (position == 2) {
                holder.title.setText("30日作品榜");
                holder.container.setOnClickListener(new Rank30dClickListener(this));
            } else if (position == 3) {
                holder.title.setText("总作品榜");
                holder.container.setOnClickListener(new RankTotalClickListener(this));
            }
		}
		return view;
	}
}
