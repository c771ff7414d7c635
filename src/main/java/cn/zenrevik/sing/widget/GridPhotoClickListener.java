/*
 * Opens MyPhotoBroserActivity through ActivityNavigator when a multi-photo grid cell is tapped. It
 * passes the whole URL list, an isFamilyDynamic flag of true and the tapped cell's zero-based
 * page.
 */
package cn.zenrevik.sing.widget;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.ui.activities.myhome.MyPhotoBroserActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

import java.util.ArrayList;

class GridPhotoClickListener implements View.OnClickListener {
	final PhotoGridFiller owner;
	final ArrayList photoUrls;
	
	GridPhotoClickListener(PhotoGridFiller owner,ArrayList photoUrls) {
		this.owner = owner;
		this.photoUrls = photoUrls;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// PhotoGridFiller numbers grid cells from 1, so a tap on the cell with id 3 opens page 2,
		// the third URL in picList.
		bundle.putInt("page", v.getId()-1);
		bundle.putBoolean("isFamilyDynamic", true);
		bundle.putStringArrayList("picList", photoUrls);
		ActivityNavigator.startActivity(owner.activity, MyPhotoBroserActivity.class, bundle);
	}
}
