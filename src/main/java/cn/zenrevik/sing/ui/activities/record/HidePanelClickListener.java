/*
 * Click listener that sets a given view to GONE; SingNoMusicClickListener uses it to close the
 * voice settings panel when its background is tapped.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

	final SingNoMusicClickListener parent;
	final View view;

	HidePanelClickListener(SingNoMusicClickListener paramSingNoMusicClickListener, View paramView) {
		this.parent = paramSingNoMusicClickListener;
		this.view = paramView;
	}

	@Override
	public void onClick(View paramView) {
		this.view.setVisibility(View.GONE);
	}
}
