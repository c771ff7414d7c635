/*
 * Click listener for ChooseProvinceActivity that calls exitActivity for whichever view it is set
 * on, without checking the view id.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.view.View;

/**
 * The cancel button closes the picker without a result.
 */
class ChooseProvinceClickListener implements View.OnClickListener {
	final ChooseProvinceActivity activity;

	ChooseProvinceClickListener(ChooseProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitActivity();
	}
}
