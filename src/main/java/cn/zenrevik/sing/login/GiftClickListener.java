package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.util.KsingUrls;

import com.c.a.b.g_2;

class GiftClickListener implements View.OnClickListener {

	final GiftGridAdapter adapter;

	GiftClickListener(GiftGridAdapter adapter) {
		super();
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		// The tag is the GiftBean set by GiftGridAdapter, which attaches this listener only to
		// type 0 cells.
		GiftBean bean = (GiftBean) v.getTag();
		g_2.a().a(KsingUrls.buildGiftImageUrl(bean.getID()),
				adapter.panel.sendProgress);
		adapter.panel.showGiftDialog(bean);
	}
}
