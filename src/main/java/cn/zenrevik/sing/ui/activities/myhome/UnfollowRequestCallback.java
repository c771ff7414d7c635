/*
 * Applies the reply to an unfollow request sent from UnfollowDialogListener.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

class UnfollowRequestCallback
extends ResultCallback
{

 final UnfollowDialogListener dialogListener;

 UnfollowRequestCallback(UnfollowDialogListener unfollowdialoglistener, UserLogic userlogic)
 {
     super(userlogic);
     dialogListener = unfollowdialoglistener;
 }

 @Override
 public void onResult(boolean flag, String s)
 {
     // On success the button returns to its follow look and isLoading is cleared, so the next tap
     // sends a follow request instead of opening the dialog. The message is shown as a toast
     // either way.
     if(flag)
     {
         dialogListener.activity.firstActionButton.setText(R.string.phrase_attention);
         dialogListener.activity.setTopDrawable(dialogListener.activity.firstActionButton, R.drawable.btn_follow);
         dialogListener.activity.isLoading = false;
     }
     ToastUtils.showShortText(s);
 }
}
