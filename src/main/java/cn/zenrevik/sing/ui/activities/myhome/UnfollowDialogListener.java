/*
 * Handles the cancel-follow dialog of MyHomeNewActivity.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.content.DialogInterface;

import cn.zenrevik.sing.logic.UserLogic;

class UnfollowDialogListener
implements android.content.DialogInterface.OnClickListener
{

 final MyHomeNewActivity activity;

 UnfollowDialogListener(MyHomeNewActivity myhomenewactivity)
 {
     activity = myhomenewactivity;
 }

 @Override
 public void onClick(DialogInterface dialoginterface, int i)
 {
     // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirming button sends the unfollow
     // request. The listener passes itself so the callback can reach the activity.
     if(i == -1)
     {
         UserLogic userlogic = activity.userLogic;
         UnfollowRequestCallback unfollowrequestcallback = new UnfollowRequestCallback(this, userlogic);
         activity.userLogic.unfollow(activity, activity.uid, unfollowrequestcallback);
     }
 }
}
