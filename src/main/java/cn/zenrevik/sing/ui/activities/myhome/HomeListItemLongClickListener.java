package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;
import android.widget.AdapterView;

class HomeListItemLongClickListener
implements android.widget.AdapterView.OnItemLongClickListener
{

 final MyHomeNewActivity activity;

 HomeListItemLongClickListener(MyHomeNewActivity myhomenewactivity)
 {
     activity = myhomenewactivity;
 }

 @Override
 public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
 {
     if(i >= 2 && activity.currentTab == 2)
     {
         if(activity.workAdapter.getWorks() == null || activity.workAdapter.getWorks().size() > 0);
     }
     // Always returns false, so the long press is never reported as handled.
     return false;
 }
}
