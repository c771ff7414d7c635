/*
 * Handles the resend reply from PhoneCodeClickListener and reaches AccountPhoneActivity3 through
 * that listener's activity field. On status 200 it stores the reply's tm as timeValue, so the next
 * verifyCode call uses the new value, and starts the countdown.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

class SendCodeResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final PhoneCodeClickListener activity;

  SendCodeResultCallback(PhoneCodeClickListener paramPhoneCodeClickListener)
  {
    this.activity = paramPhoneCodeClickListener;
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    super.onSuccess(paramInt, paramString);
    try
    {
      // A decode failure is ignored, and the raw body goes on to the JSON check.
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
        PhoneCodeClickListener localPhoneCodeClickListener = this.activity;
        String str = localDefaultBean.getTm();
        localPhoneCodeClickListener.activity.timeValue = str;
        // Posting countdownTask starts CountdownRunnable, which then schedules itself every second
        // until it reaches zero.
        this.activity.activity.handler.post(this.activity.activity.countdownTask);
        return;
      }
      ToastUtils.showShortText(localDefaultBean.getMsg());
      return;
    }
    // A body that is not JSON is shown verbatim as a toast.
    ToastUtils.showShortText(paramString);
  }
}
