/*
 * Handles the reply to a profile save from MyEditActivity, showing a progress dialog from start
 * until a reply or failure. On status 200 the edited values held on the activity are copied into
 * the persisted user and saved, and the screen exits. Otherwise the server's msg is shown as a
 * toast.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

class SaveProfileCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{

 final MyEditActivity activity;

 SaveProfileCallback(MyEditActivity myeditactivity)
 {

     activity = myeditactivity;

 }

 @Override
 public void onSuccess(int i, String s)
 {
	 super.onSuccess(i, s);
     activity.dismissProgressDialog();
     try
     {
         // A body fastjson cannot parse is swallowed by the catch below, leaving the screen open
         // with no toast.
         DefaultBean defaultbean = JSON.parseObject(s, DefaultBean.class);
         if(defaultbean.getStatus() == 200)
         {
             ToastUtils.showLongText("\u4FEE\u6539\u6210\u529F");
             activity.isEdited = true;
             Config.getPersistence().user.provinceID = activity.provinceId;
             Config.getPersistence().user.provinceName = activity.provinceName;
             // The birthday and constellation are overwritten only when the activity holds a
             // positive value. An unset birthTime of 0 therefore leaves the stored birthday
             // unchanged.
             if(activity.birthTime > 0L)
                 Config.getPersistence().user.birthday = activity.formatBirthday(String.valueOf(activity.birthTime));
             Config.getPersistence().user.nickname = activity.nickname;
             Config.getPersistence().user.signature = activity.signature;
             Config.getPersistence().user.gender = String.valueOf(activity.gender);
             if(activity.constellation > 0)
                 Config.getPersistence().user.constellation = String.valueOf(activity.constellation);
             Config.savePersistence();
             activity.exitActivity();
         } else
         {
             ToastUtils.showLongText(defaultbean.getMsg());
         }
     }
     catch(JSONException jsonexception) { }
 }

 @Override
 public void onFailure(Throwable throwable, String s)
 {
     ToastUtils.showShortRes(R.string.tip_nonet);
     activity.dismissProgressDialog();
 }

 @Override
 public void onStart()
 {
     activity.showProgressDialog("\u6B63\u5728\u63D0\u4EA4\u4FEE\u6539\u5185\u5BB9");
 }
}
