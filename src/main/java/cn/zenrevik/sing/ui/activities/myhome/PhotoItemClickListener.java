/*
 * Handles taps in MyPhotoActivity. The delete button removes the selected photos, and a photo tap
 * acts according to the current mode.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.util.ActivityNavigator;

class PhotoItemClickListener
implements android.view.View.OnClickListener
{

 final MyPhotoActivity activity;

 PhotoItemClickListener(MyPhotoActivity myphotoactivity)
 {

     activity = myphotoactivity;

 }

 @Override
 public void onClick(View view)
 {
      switch(view.getId())
      {
      case cn.zenrevik.sing.R.id.tv_top_right_2:
        activity.deleteSelected();
        return;
     default:
         // The position comes from the tag PhotoGridAdapter set on the tapped image, so it indexes
         // photoUrls and checkedStates directly.
         int i = ((Integer)view.getTag()).intValue();
         // preview mode opens the browser, select mode toggles the check state
         if(activity.mode == 1)
         {
             // MyPhotoBroserActivity receives the tapped index as page and the whole URL list as
             // picList.
             Bundle bundle = new Bundle();
             bundle.putInt("page", i);
             bundle.putStringArrayList("picList", activity.photoUrls);
             ActivityNavigator.startActivity(activity, MyPhotoBroserActivity.class, bundle);
             return;
         } else
         {
             if(activity.checkedStates.get(i))
                 activity.checkedStates.put(i, false);
             else
                 activity.checkedStates.put(i, true);
             // Redrawing lets the adapter swap the overlay drawable for the flipped state.
             activity.photoAdapter.notifyDataSetChanged();
             return;
         }
      }
 }
}
