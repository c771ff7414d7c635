package cn.zenrevik.sing.login;

import android.util.Log;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.b.a.a.a_2;
import com.b.a.a.f;

class LoginRequestTask extends f
{

    private String loginType;
    private String account;
    private long timestamp;
    private int retryCount;
    private String currentUrl;
    final LoginController owner;

    public LoginRequestTask(LoginController ownerController, String type, String loginAccount, long time, int nRetry)
    {
        super();
        this.owner = ownerController;
        this.loginType = type;
        this.account = loginAccount;
        this.timestamp = time;
        this.retryCount = nRetry;
    }

    public void requestLogin()
    {
        if (retryCount < KsingUrls.serverHosts.length)
        {
            if ("QQ".equalsIgnoreCase(loginType))
            {
                currentUrl = KsingUrls.buildQqLoginUrlForHost(
                        KsingUrls.serverHosts[retryCount], account,
                        String.valueOf(timestamp));
            }
            else
            {
                currentUrl = KsingUrls.buildWeiboLoginUrlForHost(
                        KsingUrls.serverHosts[retryCount],
                        account, String.valueOf(timestamp));
            }

            if ("http://203.0.113.7"
                    .equals(KsingUrls.serverHosts[retryCount]))
            {
                new a_2().a(owner.activity, currentUrl, this);
            }
            else
            {
                NetworkRequestUtil.getAsync(currentUrl,
                        owner.activity, this);
            }

            Log.i("LoginController", loginType + "login times: " + retryCount);
        }
    }

    /* (non-Javadoc)
     * @see com.b.a.a.f#b()
     */
    @Override
    public void b()
    {
        super.b();
        if (retryCount == 0)
        {
            owner.showProgress();
        }
    }

    /* (non-Javadoc)
     * @see com.b.a.a.f#a(java.lang.String)
     */
    @Override
    public void a(String response)
    {
        owner.handleLoginResponse(response, currentUrl);
    }

    /* (non-Javadoc)
     * @see com.b.a.a.f#a(java.lang.Throwable, java.lang.String)
     */
    @Override
    public void a(Throwable error, String content)
    {
        super.a(error, content);
        if (retryCount >= KsingUrls.serverHosts.length - 1)
        {
            owner.hideProgress();

            if (content != null)
            {
                owner.showError("6: " + content);
            }
            else
            {
                owner.showError("6");
            }
            ToastUtils.showShortText("");
            owner.logEvent(loginType, "1", "0", content);
        }
        else
        {
            new LoginRequestTask(owner, loginType, account,
                    this.timestamp, retryCount + 1).requestLogin();
        }
    }
}
