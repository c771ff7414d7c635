/*
 * Handles the send-code reply for AccountPhoneActivity2. A progress dialog is shown on start and
 * dismissed on success or failure. A status 200 reply opens AccountPhoneActivity3 with the phone
 * number and the reply's tm value as the "phone" and "time" extras, then finishes the number entry
 * screen.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.Intent;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

class SendCodeCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final AccountPhoneActivity2 activity;

  SendCodeCallback(AccountPhoneActivity2 paramAccountPhoneActivity2)
  {
    this.activity = paramAccountPhoneActivity2;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    this.activity.showProgressDialog("正在发送验证码...");
  }

  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    super.onSuccess(paramInt, paramString);
    this.activity.progressDialog.dismiss();
    try
    {
      // A failed decode is ignored and the raw body is checked as it is.
      paramString = DecodeUtils.decode(paramString, UrlUtils.signKey);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
    }
    if (UrlUtils.isJsonObject(paramString))
    {
      DefaultBean localDefaultBean = JSON.parseObject(paramString, DefaultBean.class);
      if (200 == localDefaultBean.getStatus())
      {
        ToastUtils.showShortText("验证码已成功发送.");
        // The tm value is kept in phoneKey and passed on as the "time" extra.
        this.activity.phoneKey = localDefaultBean.getTm();
        Intent localIntent = new Intent(this.activity, AccountPhoneActivity3.class);
        String str1 = this.activity.phoneNumber;
        localIntent.putExtra("phone", str1);
        String str2 = this.activity.phoneKey;
        localIntent.putExtra("time", str2);
        this.activity.startActivity(localIntent);
        // Finishing here takes the number entry screen off the back stack, so pressing back on the
        // code screen does not return to it.
        this.activity.finish();
        return;
      }
      ToastUtils.showShortText(localDefaultBean.getMsg());
      return;
    }
    // A body that is not JSON is shown to the user verbatim as a toast.
    ToastUtils.showShortText(paramString);
  }

  @Override
  public void onFailure(Throwable paramThrowable)
  {
    super.onFailure(paramThrowable);
    // On failure only the dialog is dismissed; no message is shown.
    this.activity.progressDialog.dismiss();
  }
}
