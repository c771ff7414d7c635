/*
 * Feeds a grid in which each list row holds four gift slots filled from a list of GiftBean
 * objects. getCount reports rows, not gifts, and getView maps a row and slot to the list index
 * position * 4 + slot. A filled slot gets its gift as tag plus a GiftClickListener2 that reaches
 * back to the LiveGiftController through host. Slots past the end of the list are hidden.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GiftGridAdapter2 extends BaseAdapter {
	private List<GiftBean> gifts;
	private Context context;

	private LayoutInflater inflater;
	private DisplayImageOptions loadConfig;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayConfig;
	private ImageLoader imageLoader;
	final LiveGiftController host;

	public GiftGridAdapter2(LiveGiftController controller, Context paramContext,
                            List<GiftBean> paramList, DisplayImageOptions paramDisplayImageOptions, ImageLoader paramImageLoader) {
		this.host = controller;
		this.displayConfig = ImageDisplayerFactory
				.createDisplayer(this.loadConfig);
		this.gifts = paramList;
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.loadConfig = paramDisplayImageOptions;
		this.imageLoader = paramImageLoader;
	}

	@Override
	public int getCount() {
		return getRowCount();
	}

	// 每行显示4个礼物
	private int getRowCount() {
		if (this.gifts == null) {
			return 0;
		} else {
			int i = this.gifts.size();
			if (i % 4 == 0) {
				return i / 4;
			} else {
				return i / 4 + 1;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return this.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when offered; every slot is reset below, so nothing from an
		// earlier row carries over.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.gift_grid_item_line,
					null);
		}
		for (int i = 0; i < 4; i++) {
			// Slot views are looked up by resource name, gift_grid_item_rl1 to gift_grid_item_rl4,
			// so the row layout must define all four ids or rl is null.
			RelativeLayout rl = (RelativeLayout) convertView.findViewById(context.getResources().getIdentifier("gift_grid_item_rl" + (i + 1),"id",context.getPackageName()));
			// For the last row of 10 gifts (position 2), slots 0 and 1 show gifts 8 and 9, and
			// slots 2 and 3 fall to the else branch.
			if (position * 4 + i < this.gifts.size()) {
				GiftBean localGift = this.gifts.get(position * 4 + i);
				rl.setVisibility(View.VISIBLE);
				rl.setTag(localGift);
				rl.setOnClickListener(new GiftClickListener2(this));
				int vipImgId = context.getResources().getIdentifier("play_vip_img" + (i + 1),"id",context.getPackageName());
				int vipTextNameId = context.getResources().getIdentifier("play_vip_text_name" + (i + 1),"id",context.getPackageName());
				int vipTextGradeId = context.getResources().getIdentifier("play_vip_text_grade" + (i + 1),"id",context.getPackageName());
				int vipBageViewId = context.getResources().getIdentifier("play_vip_bagdeview" + (i + 1),"id",context.getPackageName());
				ImageView giftImg = (ImageView) convertView
						.findViewById(vipImgId);
				TextView giftNameTxt = (TextView) convertView
						.findViewById(vipTextNameId);
				TextView giftValueTxt = (TextView) convertView
						.findViewById(vipTextGradeId);
				
				imageLoader.displayImage(cn.zenrevik.sing.util.UrlUtils.withImageSize(cn.zenrevik.sing.util.KsingUrls.buildGiftImageUrl(localGift.getID()), 's'), giftImg, this.loadConfig, this.displayConfig);
				giftNameTxt.setText(localGift.getGIFT_NAME());
				giftValueTxt.setText(String.valueOf(localGift
						.getKB_VALUE()));
				
			} else {
				// The listener is cleared because a recycled row may still carry one from a slot
				// that held a gift.
				rl.setOnClickListener(null);
				rl.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
