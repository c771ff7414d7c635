/*
 * Opens MyPhotoBroserActivity through ActivityNavigator for the single-photo cell that
 * PhotoGridFiller builds, passing the URL list and isFamilyDynamic true.
 */
package cn.zenrevik.sing.widget;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.ui.activities.myhome.MyPhotoBroserActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

import java.util.ArrayList;

class SinglePhotoClickListener implements View.OnClickListener {
	final PhotoGridFiller owner;
	final ArrayList photoUrls;

	SinglePhotoClickListener(PhotoGridFiller owner, ArrayList photoUrls) {
		this.owner = owner;
		this.photoUrls = photoUrls;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The single cell has no id set, so the page is fixed at 0, the first URL.
		bundle.putInt("page", 0);
		bundle.putBoolean("isFamilyDynamic", true);
		bundle.putStringArrayList("picList", photoUrls);
		ActivityNavigator.startActivity(owner.activity, MyPhotoBroserActivity.class, bundle);
	}
}
