package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.FansBean;
import cn.zenrevik.sing.util.ActivityNavigator;

class HomeListItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

 final MyHomeNewActivity activity;

 HomeListItemClickListener(MyHomeNewActivity myhomenewactivity)
 {
     activity = myhomenewactivity;
 }

 @Override
 public void onItemClick(AdapterView adapterview, View view, int i, long l)
 {
     // the first two rows are not list items
     if(i >= 2)
     {
         // The first two rows are skipped, so position 4 maps to adapter index 2.
         int j = i - 2;
         // Tabs 0, 1 and 2 read the dynamic, follow and work adapters. A null or empty list
         // ignores the tap. Tab 2 passes all work ids plus the index, so the detail screen starts
         // at the tapped work.
         if(activity.currentTab == 0)
         {
             if(activity.dynamicAdapter.getFans() != null && activity.dynamicAdapter.getFans().size() > 0)
             {
                 FansBean fansbean = (FansBean)activity.dynamicAdapter.getItem(j);
                 activity.openUserHome(fansbean);
             }
         } else
         if(activity.currentTab == 1)
         {
             if(activity.followAdapter.getFans() != null && activity.followAdapter.getFans().size() > 0)
             {
                 FansBean fansbean1 = (FansBean)activity.followAdapter.getItem(j);
                 activity.openUserHome(fansbean1);
             }
         } else
         if(activity.currentTab == 2 && activity.workAdapter.getWorks() != null && activity.workAdapter.getWorks().size() > 0)
             ActivityNavigator.openDetail(activity, activity.getWorkIds(activity.workAdapter.getWorks()), j, "home-work");
     }
 }
}
