/*
 * Starts a download of the photo on the current pager page when it is tapped, taking its URL from
 * photoUrls at currentPage.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;

class PhotoViewClickListener
implements android.view.View.OnClickListener
{

 final MyPhotoBroserActivity activity;

 PhotoViewClickListener(MyPhotoBroserActivity myphotobroseractivity)
 {

     activity = myphotobroseractivity;

 }

 @Override
 public void onClick(View view)
 {
      String s = activity.photoUrls.get(activity.currentPage);
     activity.downloadPhoto(s);
 }
}
