/*
 * Once the game detail image loads, crops it to a square, saves it as game_temp.jpg under the
 * CACHE path, and records that path in pageTitle for sharing.
 */
package cn.zenrevik.sing.ui.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.util.BitmapUtils;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

class GameDetailImageListener extends SimpleImageLoadingListener {
    final GameDetailActivity activity;
	
	GameDetailImageListener( GameDetailActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
	{
		// Null or recycled bitmaps are skipped. The fixed file name means each load overwrites the
		// previous image. The share button appears only when a title exists.
		if(loadedImage != null && !loadedImage.isRecycled())
		{
			Bitmap cropped = BitmapUtils.cropToSquare(loadedImage);
			activity.pageTitle = StoragePaths.getPath("CACHE") + File.separator + "game_temp.jpg";
			BitmapUtils.saveBitmapAsJpeg(cropped, activity.pageTitle);
			if(!TextUtils.isEmpty(activity.title))
			{
				activity.shareButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
