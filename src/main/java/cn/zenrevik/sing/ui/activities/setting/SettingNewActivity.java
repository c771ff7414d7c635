/*
 * Settings screen: it shows the login state, the video-play and message-receive choices and the
 * other settings rows. Each row tap goes to a dialog, another screen or a network call. The choice
 * labels come from the option arrays, indexed by values saved in SharedPrefs, so saved indices and
 * array order must stay in step. Helper objects are built with this activity and work through its
 * package-level fields and methods. The login state is read on create, again on every start, and
 * after LoginActivity returns.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.LoginActivity;
import cn.zenrevik.sing.ui.activities.WebViewActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.ChatManager;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

public class SettingNewActivity extends BaseActivity
  implements View.OnClickListener
{
  Handler handler = new CacheHandler(this);
  TextView bindPhoneText;
  private String nickname;
  private TextView nicknameText;
  private Button loginButton;
  int msgReceiveIndex;
  /**
   * The last entry of each options array is a cancel row shown in the dialog, so valid indices run
   * from 0 to length minus 1, cancel included.
   */
  String[] msgReceiveOptions = { "所有人可以给我发消息", "只有关注的人给我发消息", "取消" };
  String[] videoPlayOptions = { "仅在WIFI下播放视频", "任何网络下均可播放视频", "始终不播放视频", "取消" };
  TextView videoPlayText;
  UmengUpdateListener updateListener = new UpdateListener(this);
  TextView msgReceiveText;

  @Override
  protected void onStart()
  {
    super.onStart();
    // Re-reads the login state each time the screen becomes visible, so logins or logouts done on
    // other screens show up here. Together with the call in onCreate, it runs twice on the first
    // show.
    refreshUserInfo();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_setting_new);
    showTitleText("设置");
    initBackButton();
    // initViews must run before refreshUserInfo, because refreshUserInfo writes into the views
    // that initViews looks up.
    initViews();
    refreshUserInfo();
    preloadData();
    // Starts the permission request once per creation, and only when a user object exists.
    onContentReady();
  }

  protected void initViews()
  {
    this.videoPlayText = ((TextView)findViewById(R.id.setting_vedio_set));
    this.msgReceiveText = ((TextView)findViewById(R.id.setting_msg_set_tv));
    this.nicknameText = ((TextView)findViewById(R.id.username_tv_setting));
    this.loginButton = ((Button)findViewById(R.id.login_loginout_btn));
    this.bindPhoneText = ((TextView)findViewById(R.id.black_cache_size));
    this.loginButton.setOnClickListener(this);
    findViewById(R.id.lin_account).setOnClickListener(this);
    findViewById(R.id.lin_aboutK).setOnClickListener(this);
    findViewById(R.id.lin_blacklist).setOnClickListener(this);
    findViewById(R.id.lin_msg).setOnClickListener(this);
    findViewById(R.id.lin_clear_cache).setOnClickListener(this);
    findViewById(R.id.lin_vedioplay_setting).setOnClickListener(this);
    findViewById(R.id.lin_new_version).setOnClickListener(this);
    findViewById(R.id.lin_service_license).setOnClickListener(this);
    findViewById(R.id.lin_privace_policy).setOnClickListener(this);
    findViewById(R.id.lin_copyright_statement).setOnClickListener(this);
    // Both stored indices go straight into the arrays with no range check, so they must lie within
    // them; 0 is the default when nothing is stored.
    int vPlayIndex = SharedPrefs.getInt("VedioPlayConfig", 0);
    this.msgReceiveIndex = SharedPrefs.getInt("msgReceiveConfig", 0);
    this.videoPlayText.setText(this.videoPlayOptions[vPlayIndex]);
    this.msgReceiveText.setText(this.msgReceiveOptions[this.msgReceiveIndex]);
  }

  @Override
  public void onBackPressed()
  {
    // Back goes through exitActivity, so the slide-out transition is applied there too.
    exitActivity();
  }

  @Override
  public void exitActivity()
  {
    super.exitActivity();
    // The leaving screen pushes out to the right, with no enter animation for the screen below.
    overridePendingTransition(0, R.anim.push_right_out);
  }

  @Override
  protected void onContentReady()
  {
    User user = UserSession.getUser();
    if (user != null)
      NetworkRequestUtil.getAsync(KsingUrls.buildGetPermissionUrl(user.uid, user.sid), this, new PermissionCallback(this));
  }

  private void preloadData()
  {
    // The work runs on a separate thread that is started here, not on the UI thread.
    new CacheSizeThread(this).start();
  }

  final void clearCache()
  {
    // The progress dialog is shown before the clearing thread starts.
    showProgressDialog("正在清理缓存,请稍等");
    new ClearCacheThread(this).start();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.lin_account:
      openAccount();
      return;
    case R.id.lin_msg:
      // Message settings need a login; the video setting below does not.
      if (UserSession.isLoggedIn())
      {
        showOptionDialog(1);
        return;
      }
      showErrorDialog(R.string.login_dialog_tip);
      return;
    case R.id.lin_blacklist:
      if (UserSession.isLoggedIn())
      {
        ActivityNavigator.navigate(this, BlackListActivity.class);
        return;
      }
      showErrorDialog(R.string.login_dialog_tip);
      return;
    case R.id.lin_vedioplay_setting:
      showOptionDialog(2);
      return;
    case R.id.lin_aboutK:
      ActivityNavigator.navigate(this, AboutActivity.class);
      return;
    case R.id.lin_new_version:
      // Shows a progress dialog and registers updateListener, which receives the outcome of the
      // forced check.
      UmengUpdateAgent.forceUpdate(getApplicationContext());
      showProgressDialog("正在检查新版本,请稍后...");
      UmengUpdateAgent.setUpdateListener(this.updateListener);
      return;
    case R.id.lin_service_license:
      // These rows open fixed web pages in WebViewActivity, titled from string resources.
      WebViewActivity.start(this, "http://h5app.example/m/9c0092e0/ksongLicence.html", getString(R.string.service_license));
      return;
    case R.id.lin_privace_policy:
      WebViewActivity.start(this, "http://h5app.example/m/9c0092e0/privacyPolicy.html", getString(R.string.privace_policy));
      return;
    case R.id.lin_copyright_statement:
      WebViewActivity.start(this, "http://h5app.example/m/9c0092e0/rightState.html", getString(R.string.copyright_statement));
      return;
    case R.id.login_loginout_btn:
      // The same button logs out when logged in and opens login otherwise; showLoginStatus swaps
      // its label.
      logout();
      return;
    // Clear cache leaves the switch and asks for confirmation first; ConfirmClickListener receives
    // this activity.
    case R.id.lin_clear_cache:
    }
    DialogUtils.createAlertDialogWithResMessage(this, new ConfirmClickListener(this), R.string.logout_dialog_title, R.string.dialog_ok, -1, R.string.dialog_cancel, R.string.dialog_msg_tip_clearcache);
  }

  // Type 1 lists the message receive options, any other type the video play options
  private void showOptionDialog(int paramInt)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    String[] arrayOfString = paramInt == 1 ? this.msgReceiveOptions : this.videoPlayOptions;
    localBuilder.setItems(arrayOfString, new OptionClickListener(this, paramInt));
    AlertDialog localAlertDialog = localBuilder.create();
    localAlertDialog.setCanceledOnTouchOutside(true);
    localAlertDialog.show();
  }

  /**
   * Sends the choice through ChatManager with the user's uid and sid, and SettingCallback gets the
   * enable flag for handling the reply. With no user, the session is logged out instead.
   */
  void saveMessagePermission(boolean enable)
  {
    ChatManager localChatManager = new ChatManager(this);
    User localUser = UserSession.getUser();
    if (localUser != null)
    {
      localChatManager.setMessagePermission(localUser.uid, localUser.sid, "1", enable, new SettingCallback(this, enable));
      return;
    }
    UserSession.logout();
  }

  final void saveMsgReceiveIndex(int paramInt)
  {
    // Indices outside the options array, for example -1 or 3, are dropped and nothing is written.
    if ((paramInt < 0) || (paramInt >= this.msgReceiveOptions.length))
      return;
    SharedPrefs.editInt("msgReceiveConfig", paramInt).commit();
  }

  /**
   * For source 2 or 3, removes the matching ShareSDK platform account (Sina Weibo or QQ). It then
   * sets Config's persisted isLogin to false, saves it, and resets the label and button. When
   * nobody is logged in, it opens login instead.
   */
  private void logout()
  {
    if (UserSession.isLoggedIn())
    {
      User user = UserSession.getUser();
      ShareSDK.initSDK(this);
      if (user.source == 2)
        ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount();
      else if (user.source == 3)
        ShareSDK.getPlatform(QQ.NAME).removeAccount();
      ToastUtils.showShortText("退出登录成功");
      Config.getPersistence().isLogin = false;
      Config.savePersistence();
      showLoginStatus("未登录", R.string.login_title);
      return;
    }
    gotoLogin();
  }

  private void gotoLogin()
  {
    // Request code 23 is matched in onActivityResult.
    startActivityForResult(new Intent(this, LoginActivity.class), 23);
  }

  private void openAccount()
  {
    if (Config.getPersistence().isLogin)
    {
      ActivityNavigator.navigate(this, AccountActivity.class);
      return;
    }
    gotoLogin();
  }

  public void refreshUserInfo()
  {
    if (UserSession.isLoggedIn())
    {
      // Prefers nickname and falls back to uname; if both are null, the name and button are left
      // as they were.
      User localUser = Config.getPersistence().user;
      String displayName;
      if (localUser.nickname != null)
        displayName = localUser.nickname;
      else
        displayName = localUser.uname;
      if (displayName != null)
      {
        this.nickname = displayName;
        showLoginStatus(displayName == null ? "" : displayName, R.string.logout);
      }
    }
    else
    {
      showLoginStatus("未登录", R.string.login_title);
    }
  }

  public void showLoginStatus(String paramString, int paramInt)
  {
    this.nicknameText.setText(paramString);
    this.loginButton.setText(paramInt);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    switch (paramInt1)
    {
    default:
      return;
    case 23:
    }
    // Only result code 13 updates the screen, and that path reads extras from the returned intent.
    // The nickname extra, or uname when nickname is empty, becomes the label.
    if (paramInt2 != 13)
      return;
    String str1 = paramIntent.getStringExtra("nickname");
    if (TextUtils.isEmpty(str1))
      str1 = paramIntent.getStringExtra("uname");
    this.nickname = str1;
    showLoginStatus(str1, R.string.logout);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Cancels the requests started with this activity as their context.
    NetworkRequestUtil.cancelRequests(this, true);
    // Leaves Umeng's update check set to Wi-Fi only after this screen closes.
    UmengUpdateAgent.setUpdateOnlyWifi(true);
  }
}
