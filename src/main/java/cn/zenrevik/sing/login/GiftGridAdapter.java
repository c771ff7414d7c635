/*
 * Shows a flat list of GiftBean as a grid of rows with four gift slots each. The host view asks
 * getCount for the number of rows, and getView fills one row's four slots by looking up their view
 * ids by name with a 1-based suffix. In catalog mode (type 0) each slot shows the gift's image,
 * name and value, and a tap goes to GiftClickListener, which calls back into the panel. In any
 * other mode a slot shows a received gift with its count on the badge and its value copied from
 * the matching entry in the panel's sysGiftAdapter list.
 */
package cn.zenrevik.sing.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.BadgeView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GiftGridAdapter extends BaseAdapter {

	/**
	 * Shared with GiftClickListener, which reaches the panel's views through it.
	 */
	final GiftPanel panel;
	private Context context;
	private List<GiftBean> gifts;
	private LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int type;// 0 礼物列表，1收到的礼物

	public GiftGridAdapter(GiftPanel panel, Context context, List<GiftBean> gifts, int type,
			DisplayImageOptions displayOptions, ImageLoader imageLoader) {
		this.panel = panel;
		// 此处 this.displayOptions 尚未赋值，传入的是 null
		this.imageOptions = ImageDisplayerFactory
				.createDisplayer(this.displayOptions);
		this.gifts = gifts;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	/**
	 * Swaps in the list only; the grid redraws once notifyDataSetChanged is called.
	 */
	public void setGifts(List<GiftBean> gifts) {
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return getRowCount();
	}

	// 每行显示4个礼物
	private int getRowCount() {
		if (gifts == null) {
			return 0;
		} else {
			int size = gifts.size();
			if (size % 4 == 0) {
				return size / 4;
			} else {
				return (size / 4) + 1;
			}

		}
	}

	@Override
	public Object getItem(int position) {

		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public List<GiftBean> getGifts() {
		return gifts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their earlier visibility, listeners and text, so every slot below is
		// reset on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gift_grid, null);
		}
		for (int i = 0; i < 4; i++) {
			int relativeLayoutId = context
					.getResources()
					.getIdentifier("gift_grid_item_rl" + (i + 1), "id",
							context.getPackageName());
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(relativeLayoutId);
			// The gift index is row*4 + slot: row 2, slot 1 reads gift 9; slots past the end of
			// the list are hidden.
			if (position * 4 + i < gifts.size()) {
				GiftBean gift = gifts.get(position * 4 + i);
				rl.setVisibility(View.VISIBLE);
				// Any type other than 0 takes the received-gift path and gets no click handling.
				if (type == 0) {
					rl.setTag(gift);
					rl.setOnClickListener(new GiftClickListener(this));
				} else {
					rl.setOnClickListener(null);
				}

				int imgRsourseId = context.getResources().getIdentifier(
						"play_vip_img" + (i + 1), "id", context.getPackageName());
				int textNameResourseId = context
						.getResources()
						.getIdentifier("play_vip_text_name" + (i + 1), "id",
								context.getPackageName());
				int textGradeResourseId = context
						.getResources()
						.getIdentifier("play_vip_text_grade" + (i + 1), "id",
								context.getPackageName());
				int badge = context
						.getResources()
						.getIdentifier("play_vip_bagdeview" + (i + 1), "id",
								context.getPackageName());

				ImageView imageView = (ImageView) convertView
						.findViewById(imgRsourseId);
				TextView textName = (TextView) convertView
						.findViewById(textNameResourseId);
				TextView textRice = (TextView) convertView
						.findViewById(textGradeResourseId);
				BadgeView badgeView = (BadgeView) convertView
						.findViewById(badge);

				if (type == 0) {
					imageLoader.displayImage(
							UrlUtils.withImageSize(
									KsingUrls.buildGiftImageUrl(gift.getID()),
									's'), imageView, displayOptions, imageOptions);
					textName.setText(gift.getGIFT_NAME());
					textRice.setText(String.valueOf(gift.getKB_VALUE()));
					badgeView.hide();
				} else {
					imageLoader.displayImage(
							UrlUtils.withImageSize(gift.getGimg(), 's'), imageView, 
							displayOptions, imageOptions);
					textName.setText(gift.getGname());
					badgeView.setText(String.valueOf(gift.getN()));

					// The value comes from the first catalog entry whose ID equals this gift's
					// gid; if none matches, textRice keeps whatever it held.
					List<GiftBean> sysGift = this.panel.sysGiftAdapter.getGifts();
					if (sysGift != null && sysGift.size() > 0) {
						for (int k = 0; k < sysGift.size(); k++) {
							if (sysGift.get(k).getID() == gift.getGid()) {
								textRice.setText(String.valueOf(sysGift.get(k)
										.getKB_VALUE()));
								break;
							}
						}

					}

				}

			} else {
				rl.setOnClickListener(null);
				// INVISIBLE, unlike GONE, keeps the slot's space in the row layout.
				rl.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

}
