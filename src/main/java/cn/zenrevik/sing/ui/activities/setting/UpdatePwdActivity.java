/*
 * Change-password screen: it reads PassType from the launch extras, checks the three inputs in
 * sureBtnClick, then sends one of two requests. Pass type 3 hides the old-password row and sends
 * only the new password through the third-party URL, handled by UpdatePwdCallback2. Every other
 * type sends the old and new passwords plus a flag, handled by UpdatePwdCallback. That callback
 * reads newPwdInput again when the reply arrives, so the field has to keep its text until then.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

public class UpdatePwdActivity extends BaseActivity
{
  private EditText confirmPwdInput;
  EditText newPwdInput;
  private EditText oldPwdInput;
  private int passType;
  private TextView mismatchText;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_update_pwd);
    initBackButton();
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
      this.passType = localBundle.getInt("PassType", 0);
    showTitleText("修改密码");
    initViews();
  }

  protected void initViews()
  {
    RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(R.id.old_passWord);
    // Pass type 3 has no old password to enter
    if (this.passType == 3)
      localRelativeLayout.setVisibility(View.GONE);
    this.mismatchText = ((TextView)findViewById(R.id.update_pwd_tip));
    this.oldPwdInput = ((EditText)findViewById(R.id.update_pwd_oldpwd));
    this.newPwdInput = ((EditText)findViewById(R.id.update_pwd_newPwd));
    this.confirmPwdInput = ((EditText)findViewById(R.id.update_pwd_newPwd_again));
  }

  public void sureBtnClick(View paramView)
  {
    // Checks run in order and stop at the first failure: old password required unless the type is
    // 3, new password required, new different from old, confirmation equal to new.
    if ((this.passType != 3) && ("".equals(getTextValue(this.oldPwdInput))))
    {
      ToastUtils.showShortText("旧密码不能为空");
      hideMismatch();
      return;
    }
    if ("".equals(getTextValue(this.newPwdInput)))
    {
      ToastUtils.showShortText("新密码不能为空");
      hideMismatch();
      return;
    }
    // For type 3 the hidden old field is normally empty, and the new field is non-empty by this
    // point, so this check passes.
    if (getTextValue(this.oldPwdInput).equals(getTextValue(this.newPwdInput)))
    {
      ToastUtils.showShortText("新密码不能和原来密码一样");
      return;
    }
    if (!getTextValue(this.confirmPwdInput).equals(getTextValue(this.newPwdInput)))
    {
      // A mismatch shows the inline tip rather than a toast; the earlier failures hide the tip
      // instead.
      this.mismatchText.setVisibility(View.VISIBLE);
      return;
    }
    hideMismatch();
    if (this.passType == 3)
    {
      setThirdPassword();
      return;
    }
    // onContentReady doubles as the submit step for the normal change.
    onContentReady();
  }

  private void setThirdPassword()
  {
    User localUser = UserSession.getUser();
    if (localUser != null)
    {
      NetworkRequestUtil.getAsync(KsingUrls.buildChangePasswordThirdUrl(localUser.uid, localUser.sid, getTextValue(this.newPwdInput)), this, new UpdatePwdCallback2(this));
      return;
    }
    // Without a user, a toast and a session logout take the place of the request.
    ToastUtils.showShortText("未登录，请先登陆");
    UserSession.logout();
  }

  @Override
  protected void onContentReady()
  {
    // The last URL argument is "0" for pass type 1 and "1" for every other type.
    String str = "1";
    if (this.passType == 1)
      str = "0";
    User localUser = UserSession.getUser();
    if (localUser != null)
    {
      NetworkRequestUtil.getAsync(KsingUrls.buildChangePasswordUrl(localUser.uid, localUser.sid, getTextValue(this.oldPwdInput), getTextValue(this.newPwdInput), str), this, new UpdatePwdCallback(this));
      return;
    }
    ToastUtils.showShortText("未登录，请先登陆");
    UserSession.logout();
  }

  @Override
  protected void onDataReady()
  {
    // A data-ready event just closes the screen.
    exitActivity();
  }

  private void hideMismatch()
  {
    if (this.mismatchText.getVisibility() == View.VISIBLE)
      this.mismatchText.setVisibility(View.GONE);
  }
}
