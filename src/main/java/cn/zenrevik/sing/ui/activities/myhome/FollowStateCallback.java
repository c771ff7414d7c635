/*
 * Sets the first action button of MyHomeNewActivity to its followed or not-followed look once a
 * follow-state query finishes.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.logic.ResultCallback;
import cn.zenrevik.sing.logic.UserLogic;

class FollowStateCallback extends ResultCallback
{

 final MyHomeNewActivity activity;

 FollowStateCallback(MyHomeNewActivity myhomenewactivity, UserLogic userlogic1){
     super(userlogic1);
     activity = myhomenewactivity; 
 }

 @Override
 public void onFinished(boolean flag)
 {
     // isLoading mirrors the reported state. HomeClickListener uses it to choose between the
     // cancel-follow dialog and a new follow request.
     activity.isLoading = flag;
     if(flag)
     {
         activity.setTopDrawable(activity.firstActionButton, R.drawable.btn_followed);
         activity.firstActionButton.setText(R.string.phrase_attentioning);
     } else
     {
         activity.setTopDrawable(activity.firstActionButton, R.drawable.btn_follow);
         activity.firstActionButton.setText(R.string.phrase_attention);
     }
 }
}
