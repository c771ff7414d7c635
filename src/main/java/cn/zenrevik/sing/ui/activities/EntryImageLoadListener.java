/*
 * Saves banner bitmaps fetched for the entry screen into the entry picture directory. A URI that
 * matches nowPicUrl is saved under today's date, and one that matches tomPicUrl under tomorrow's
 * date. Both URLs live on the shared EntryActivity. A pending clearCacheFlag empties the directory
 * when a load completes.
 */
package cn.zenrevik.sing.ui.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.context.PathConfig;
import cn.zenrevik.sing.util.BitmapUtils;
import cn.zenrevik.sing.util.FileUtil;
import cn.zenrevik.sing.util.TimeUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class EntryImageLoadListener implements ImageLoadingListener {
    final EntryActivity activity;
	
	EntryImageLoadListener( EntryActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted( String imageUri, View view )
	{
	}
	
	@Override
	public void onLoadingFailed( String imageUri, View view, FailReason failReason )
	{
	}
	
	@Override
	public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
	{
		// Clearing runs before the save below, so the file written for this load is not removed.
		// The flag is reset so that later loads keep their files.
		if(activity.clearCacheFlag)
		{
			FileUtil.deleteRecursive(StoragePaths.getPath(PathConfig.entryPicKey), false);
			activity.clearCacheFlag = false;
		}
		
		if(!TextUtils.isEmpty(activity.nowPicUrl) && activity.nowPicUrl.equals(imageUri))
		{
			String path = StoragePaths.getPath(PathConfig.entryPicKey) + File.separator + TimeUtils.getCurrentDate()+ ".jpg";
			// An existing file for that date is kept, so a repeated load writes nothing.
			if(!new File(path).exists())
			{
				BitmapUtils.saveBitmapAsJpeg(loadedImage, path);
			}
		}
		else if(!TextUtils.isEmpty(activity.tomPicUrl) && activity.tomPicUrl.equals(imageUri))
		{
			String tomorrowPath = StoragePaths.getPath(PathConfig.entryPicKey) + File.separator + TimeUtils.getTomorrowDate() + ".jpg";
			if(!new File(tomorrowPath).exists())
			{
				BitmapUtils.saveBitmapAsJpeg(loadedImage, tomorrowPath);
			}
		}
	}
	
	@Override
	public void onLoadingCancelled( String imageUri, View view )
	{
	}
}
