/*
 * Handles a tap on one gift slot of the grid: it reads the GiftBean that GiftGridAdapter2.getView
 * stored as the view tag, loads that gift's image into the host's animView, then opens the host's
 * gift dialog.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.sing.bean.GiftBean;

import com.nostra13.universalimageloader.core.ImageLoader;

class GiftClickListener2 implements View.OnClickListener {
	final GiftGridAdapter2 adapter;

	GiftClickListener2(GiftGridAdapter2 paramGiftGridAdapter) {
		adapter = paramGiftGridAdapter;
	}

	@Override
	public void onClick(View v) {
		GiftBean localGift = (GiftBean) v.getTag();

		ImageLoader.getInstance().displayImage(
				cn.zenrevik.sing.util.KsingUrls.buildGiftImageUrl(localGift
						.getID()), this.adapter.host.animView);
		this.adapter.host.showGiftDialog(localGift);
	}
}
