/*
 * Handles the reply to a normal password change. onStart shows a progress dialog, and onSuccess
 * dismisses it and decodes the body with UrlUtils.signKey. On status 200 it stores the new
 * password from the activity's input as Config's lastPwd, saves it, and closes the screen. Other
 * statuses show the server message, and a request failure shows a timeout toast.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;

class UpdatePwdCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final UpdatePwdActivity activity;

  UpdatePwdCallback(UpdatePwdActivity paramUpdatePwdActivity)
  {
    this.activity = paramUpdatePwdActivity;
  }

  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    super.onSuccess(paramInt, paramString);
    this.activity.dismissProgressDialog();
    try
    {
      paramString = DecodeUtils.decode(paramString, UrlUtils.signKey);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      // The decode failure is only logged, and the undecoded body is checked next.
      localUnsupportedEncodingException.printStackTrace();
    }
    if (UrlUtils.isJsonObject(paramString))
    {
      DefaultBean localDefaultBean = JSON.parseObject(paramString, DefaultBean.class);
      if (localDefaultBean.getStatus() == 200)
      {
        // With no persistence object the password is not stored, but the success toast and exit
        // still happen.
        if (Config.getPersistence() != null)
        {
          Config.getPersistence().lastPwd = this.activity.getTextValue(this.activity.newPwdInput);
          Config.savePersistence();
        }
        ToastUtils.showShortText("修改密码成功");
        this.activity.exitActivity();
        return;
      }
      ToastUtils.showShortText(localDefaultBean.getMsg());
      return;
    }
    // A body that is not JSON gets a generic server-error toast rather than being shown as it is.
    ToastUtils.showShortText("服务器返回数据异常");
  }

  @Override
  public void onStart()
  {
    this.activity.showProgressDialog("正在修改，请稍后");
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    // Any failure, whatever its cause, shows the network timeout message before the dialog is
    // dismissed.
    ToastUtils.showShortRes(R.string.tip_net_timeout);
    this.activity.dismissProgressDialog();
  }
}
