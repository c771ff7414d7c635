/*
 * Handles the reply to a follow request started from HomeClickListener.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;
import cn.zenrevik.sing.util.ToastUtils;

class FollowRequestCallback
extends ResultCallback
{

 final HomeClickListener clickListener;

 FollowRequestCallback(HomeClickListener homeclicklistener, UserLogic userlogic)
 {
     super(userlogic);
     clickListener = homeclicklistener;
 }

 @Override
 public void onAltResult(boolean flag, String s)
 {
     // On success isLoading is set and the button switches to its followed look. HomeClickListener
     // reads isLoading on the next tap and opens the cancel-follow dialog instead of following
     // again. The server message is shown as a toast either way.
     if(flag)
     {
         clickListener.activity.isLoading = true;
         clickListener.activity.setTopDrawable(clickListener.activity.firstActionButton, R.drawable.btn_followed);
         clickListener.activity.firstActionButton.setText(R.string.phrase_attentioning);
     }
     ToastUtils.showShortText(s);
 }

}
