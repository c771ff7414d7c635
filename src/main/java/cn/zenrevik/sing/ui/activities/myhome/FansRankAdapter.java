/*
 * Shows the fans ranking as numbered rows with a nickname, wealth level, amount spent and round
 * avatar. The first three ranks get distinct badge backgrounds. The adapter takes its rank
 * formatter, image loader and display options from FansPankSecond. Its list is filled by addFans
 * and emptied by clear, which FansListCallback2 calls before refilling page 1.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.widget.CircleImageView;

import java.util.List;

public class FansRankAdapter extends BaseAdapter {

	final FansPankSecond activity;
	private List<FansBean> fans = null;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener(this);
	private LayoutInflater inflater;

	/**
	 * The inflater comes from listActivity, which may differ from the activity that supplies the
	 * formatter and image loader.
	 */
	public FansRankAdapter(FansPankSecond pankActivity, Activity listActivity) {
		this.activity = pankActivity;
		this.inflater = LayoutInflater.from(listActivity);
	}

	/**
	 * The first list is adopted by reference and later pages are appended to it.
	 */
	public void addFans(List<FansBean> fans) {
		if (this.fans == null) {
			this.fans = fans;
		} else {
			this.fans.addAll(fans);
		}
	}

	/**
	 * Empties the list in place instead of dropping it, so the next addFans appends into the same
	 * object.
	 */
	public void clear() {
		if (fans != null)
			fans.clear();
	}

	@Override
	public int getCount() {
		// Unlike FansListAdapter there is no placeholder row, so an empty or unset list gives zero
		// rows.
		return fans == null ? 0 : fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FanViewHolder holder;
		if (convertView == null) {
			holder = new FanViewHolder(this);
			convertView = inflater.inflate(R.layout.fan_rank_item, null);
			holder.signView = (TextView) convertView.findViewById(R.id.sign_view);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_view);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar_view);
			holder.richLevelView = (TextView) convertView.findViewById(R.id.richlevel_view);
			holder.cityView = (TextView) convertView.findViewById(R.id.city_view);
			convertView.setTag(holder);
		} else {
			holder = (FanViewHolder) convertView.getTag();
		}

		// The position here equals the rank index, because the header offset is handled only by
		// the click listener.
		FansBean bean = fans.get(position);
		if (bean.getUSER_NAME() != null) {
			holder.nicknameView.setText(bean.getUSER_NAME());
		} else {
			holder.nicknameView.setText("");
		}

		// The first three ranks get their own badge, the rest share one
		switch (position) {
			case 0:
				holder.signView.setBackgroundResource(R.drawable.num_sign_one);
				break;

			case 1:
				holder.signView.setBackgroundResource(R.drawable.num_sign_two);
				break;

			case 2:
				holder.signView.setBackgroundResource(R.drawable.num_sign_three);
				break;

			default:
				holder.signView.setBackgroundResource(R.drawable.num_sign_four);
				break;
		}
		// Ranks are shown one-based: position 0 shows "1" and position 5 shows "6".
		holder.signView.setText((position + 1) + "");
		holder.richLevelView.setText(activity.rankFormatter.buildWealthSpanFromString(bean.getRANK_NAME()));
		holder.cityView.setText("消费" + bean.getCost());
		// A null or empty head path shows the default head image instead of leaving a recycled
		// row's old avatar.
		if (bean.getHEAD_PIC_PATH() != null && !"".equalsIgnoreCase(bean.getHEAD_PIC_PATH())) {
			activity.imageLoader.displayImage(bean.getHEAD_PIC_PATH(), holder.avatarView,
					activity.displayOptions, imageListener);
		} else {
			holder.avatarView.setImageResource(R.drawable.default_head);
		}
		return convertView;
	}

}
