/*
 * Handles a tap on a catalog gift cell: reads the GiftBean that the adapter put in the view's tag,
 * shows its image in the panel's sendProgress view, and opens the panel's gift dialog.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.util.KsingUrls;

import com.nostra13.universalimageloader.core.ImageLoader;

class GiftClickListener implements View.OnClickListener {

	final GiftGridAdapter adapter;

	GiftClickListener(GiftGridAdapter adapter) {
		super();
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		GiftBean bean = (GiftBean) v.getTag();
		ImageLoader.getInstance().displayImage(KsingUrls.buildGiftImageUrl(bean.getID()),
				adapter.panel.sendProgress);
		adapter.panel.showGiftDialog(bean);
	}
}
