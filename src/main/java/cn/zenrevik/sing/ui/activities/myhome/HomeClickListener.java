/*
 * Routes clicks on MyHomeNewActivity's top buttons and tab views. On one's own page the two top
 * buttons open photo options and the edit screen (request code 101). On another user's page they
 * open chat and toggle following, where isLoading decides between the cancel dialog and a follow
 * request.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.Config;

class HomeClickListener
implements android.view.View.OnClickListener {

 final MyHomeNewActivity activity;

 HomeClickListener(MyHomeNewActivity myhomenewactivity)
 {

     activity = myhomenewactivity;

 }

 @Override
 public void onClick(View view){
     switch(view.getId()){
     case cn.zenrevik.sing.R.id.tv_top_right_2:
         if (activity.isSelf)
         {
    	 	 activity.photoUploadManager.showPhotoOptions();
         } else
         {
        	 activity.onChatClick();
         }
         return;
     case cn.zenrevik.sing.R.id.tv_top_right:
    	 if(activity.isSelf){
             Intent intent = new Intent(activity, MyEditActivity.class);
             activity.startActivityForResult(intent, 101);
             activity.overridePendingTransition(R.anim.activity_push_bottom_in, R.anim.activity_push_bottom_out_xhb);
             return;
         }
         // With no persistence object nothing happens. When logged out, an error dialog is shown
         // instead of any request.
         if (Config.getPersistence() != null)
         {
             if (!Config.getPersistence().isLogin)
             {
            	 activity.showErrorDialog(R.string.login_dialog_tip);
             } else
             {
                 if(activity.isLoading){
                	 activity.showCancelFollowDialog();
                 }
                 else
                 {
                     activity.userLogic.follow(activity, activity.uid, new FollowRequestCallback(this, activity.userLogic));
                 }
             }
         }
         return;
     default :
	 	 // Any other view clicked here must carry an Integer tag, which is used as the tab index.
	 	 int j = ((Integer)view.getTag()).intValue();
	     activity.switchTab(j);	 
	 	 return ;
     }
 }
}
