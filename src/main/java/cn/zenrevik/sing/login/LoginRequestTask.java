/*
 * Sends a QQ or Weibo login request and fails over through KsingUrls.serverHosts one host at a
 * time. Each attempt is a separate handler object that carries its host index in retryCount, along
 * with the same type, account and timestamp. When an attempt fails, it builds the next one and
 * calls requestLogin, until the last host fails. The progress indicator is shown on the first
 * attempt and hidden on the final failure. Any successful body goes to the owning LoginController
 * together with the URL that produced it.
 */
package cn.zenrevik.sing.login;

import android.util.Log;

import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginRequestTask extends AsyncHttpResponseHandler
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
        // An index past the last host sends nothing, so a task built with too large a count does
        // nothing.
        if (retryCount < KsingUrls.serverHosts.length)
        {
            // The match ignores case; every other type, null included, takes the Weibo URL.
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

            // One fixed host is fetched with a fresh AsyncHttpClient, and every other host goes
            // through NetworkRequestUtil.getAsync.
            if ("http://203.0.113.7"
                    .equals(KsingUrls.serverHosts[retryCount]))
            {
                new AsyncHttpClient().get(owner.activity, currentUrl, this);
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
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onStart()
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Only the first attempt opens the progress indicator, so retries do not open it again.
        if (retryCount == 0)
        {
            owner.showProgress();
        }
    }

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onSuccess(java.lang.String)
     */
    @Override
    public void onSuccess(String response)
    {
        // The URL is passed on so the controller receives which host's request produced this body.
        owner.handleLoginResponse(response, currentUrl);
    }

    /* (non-Javadoc)
     * @see com.loopj.android.http.AsyncHttpResponseHandler#onFailure(java.lang.Throwable, java.lang.String)
     */
    @Override
    public void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        // With three hosts, attempts run at index 0, 1 and 2. Failures at 0 and 1 start the next
        // attempt, and only a failure at 2 hides progress, reports error 6 and logs the event.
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
