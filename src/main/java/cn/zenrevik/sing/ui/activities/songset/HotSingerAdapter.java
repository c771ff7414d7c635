/*
 * Binds a list of Music entries to rows that show a cover image, a name and a count for
 * HotSingerActivity. Rows are reused through a HotSingerViewHolder kept in each row's tag. Images
 * load through the activity's image loader and options, with a listener that ImageDisplayerFactory
 * builds from those same options.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

class HotSingerAdapter extends BaseAdapter {
	final HotSingerActivity activity;
	private List<Music> songs;
	private ImageLoadingListener imageListener;

	/**
	 * The raw list is assumed to hold Music. getView and getItem read elements as Music, so any
	 * other element type fails there rather than here.
	 */
	public HotSingerAdapter(HotSingerActivity hotsingeractivity, List list) {
		super();
		activity = hotsingeractivity;
		imageListener = ImageDisplayerFactory.createDisplayer(hotsingeractivity.imageOptions);
		songs = list;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSingerViewHolder holder;
		// On first use a row inflates dynamic_singer_item and caches its three views in a holder.
		// A recycled row just reads that holder back from its tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.dynamic_singer_item, null);
			holder = new HotSingerViewHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.dynamicSingerCover);
			holder.titleView = (TextView) convertView.findViewById(R.id.dynamicSingerName);
			holder.countView = (TextView) convertView.findViewById(R.id.dynamicNumInfo);
			convertView.setTag(holder);
		} else {
			holder = (HotSingerViewHolder) convertView.getTag();
		}
		Music music = songs.get(position);
		holder.titleView.setText(music.getName());
		// Concatenating with an empty string turns the count into its text form for setText.
		holder.countView.setText(music.getNum() + "");
		String imgUrl = music.getImg();
		imgUrl = UrlUtils.withImageSize(imgUrl, 's');
		activity.imageLoader.displayImage(imgUrl, holder.coverView, activity.imageOptions, imageListener);
		return convertView;
	}
}
