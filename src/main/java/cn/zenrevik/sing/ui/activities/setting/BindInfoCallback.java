/*
 * Handles the bind-info reply for AccountActivity: the body is decoded with UrlUtils.signKey, then
 * hasBind, mobile and thirdPwdModify are read. The result is written to four places that have to
 * agree: the activity's bindMobile and passType fields, the "BindMobile" preference, and the bind
 * state label. AccountBindClickListener later reads bindMobile to choose the next screen. The
 * progress dialog is dismissed on the success path and on the failure path.
 */
package cn.zenrevik.sing.ui.activities.setting;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.UrlUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class BindInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final AccountActivity activity;

  BindInfoCallback(AccountActivity paramAccountActivity)
  {
    this.activity = paramAccountActivity;
  }

  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    super.onSuccess(paramInt, paramString);
    try
    {
      // If decoding throws, the exception is swallowed and the undecoded body goes on to the JSON
      // check.
      paramString = DecodeUtils.decode(paramString, UrlUtils.signKey);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
    }
    // A body that is not a JSON object skips every update, but the dialog is still dismissed at
    // the end.
    if (UrlUtils.isJsonObject(paramString))
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        String str2 = localJSONObject.optString("hasBind");
        // Source stays 0 when nobody is logged in, so that case takes the non-1 branch.
        int i = 0;
        if (UserSession.isLoggedIn())
          i = UserSession.getUser().source;
        // Source 1 always yields passType 1, whatever hasBind says; every other source gets 2, 3
        // or 4 below.
        if (i == 1)
        {
          this.activity.passType = 1;
          if ("1".equals(str2))
          {
            this.activity.bindMobile = localJSONObject.getString("mobile");
            // Only a number of 11 or more characters is saved and shown; a 7-character value saves
            // "" and shows the unbound label, while bindMobile keeps the short value.
            if (this.activity.bindMobile.length() > 10)
            {
              SharedPrefs.editString("BindMobile", this.activity.bindMobile).commit();
              this.activity.bindStateText.setText(this.activity.bindMobile);
            }
            else
            {
              SharedPrefs.editString("BindMobile", "").commit();
              this.activity.bindStateText.setText("未绑定");
            }
          }
          else
          {
            this.activity.bindMobile = "";
            SharedPrefs.editString("BindMobile", "").commit();
            this.activity.bindStateText.setText("未绑定");
          }
        }
        else
        {
          if ("1".equals(str2))
          {
            this.activity.bindMobile = localJSONObject.getString("mobile");
            // optInt returns 0 when thirdPwdModify is missing, so a missing flag gives passType 3.
            int j = localJSONObject.optInt("thirdPwdModify");
            if (this.activity.bindMobile.length() < 11)
            {
              SharedPrefs.editString("BindMobile", "").commit();
              this.activity.bindStateText.setText("未绑定");
            }
            else
            {
              SharedPrefs.editString("BindMobile", this.activity.bindMobile).commit();
              this.activity.bindStateText.setText(this.activity.bindMobile);
            }
            // Any flag value other than 0 or 1 leaves passType as it was.
            if (j == 1)
              this.activity.passType = 4;
            else if (j == 0)
              this.activity.passType = 3;
          }
          else
          {
            this.activity.bindMobile = "";
            SharedPrefs.editString("BindMobile", "").commit();
            this.activity.bindStateText.setText("未绑定");
            this.activity.passType = 2;
          }
          // No password set yet for these pass types
          if ((this.activity.passType == 3) || (this.activity.passType == 2))
            this.activity.pwdText.setText("设置密码");
        }
      }
      catch (JSONException localJSONException)
      {
        // A JSON error, such as hasBind "1" with no mobile key making getString throw, is only
        // logged, and fields already set keep their new values.
        localJSONException.printStackTrace();
      }
    }
    this.activity.dismissProgressDialog();
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    super.onFailure(paramThrowable, paramString);
    // The dialog is dismissed before the error message dialog is shown.
    this.activity.dismissProgressDialog();
    DialogUtils.showMessageDialog(this.activity, "获取绑定信息失败");
  }
}
