/*
 * Hides the given view on click only when the default display is at most 800 pixels tall; on
 * taller screens the click does nothing.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.view.View;

class ScreenHeightHideListener implements View.OnClickListener {

	final SingNoMusicProcessActivity activity;
	final View view;

	ScreenHeightHideListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity,
			View paramView) {
		this.activity = paramSingNoMusicProcessActivity;
		this.view = paramView;
	}

	@Override
	public void onClick(View paramView) {
		if (this.activity.getWindowManager().getDefaultDisplay().getHeight() <= 800)
			this.view.setVisibility(View.GONE);
	}
}
