/*
 * Adapts a TCP proxy result for the LoginRequestCallback that owns it. A successful payload is
 * decoded and passed to the owner's onSuccess as if it were an HTTP 200 reply; anything else is
 * shown as an error and logged.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.base.http.KWTCPProxy.KWTCPProxyResultListener;
import cn.zenrevik.base.http.ProxyResponse;

class ProxyResultListener implements KWTCPProxyResultListener
{
    final LoginRequestCallback owner;

    ProxyResultListener(LoginRequestCallback ownerCallback)
    {
        this.owner = ownerCallback;
    }

    @Override
    public void onTCPProxyResult(ProxyResponse proxyResponse)
    {
        // A missing response and a missing body are both reported as code 110; a body with success
        // false is reported as 111 followed by that body.
        if (proxyResponse == null || proxyResponse.data == null)
        {
            owner.controller.showError("110: ");
            owner.controller.logEvent("", "1", "1",
                    "proxyresultnull");

        }
        else
        {
            // new String(byte[]) decodes with the platform's default charset.
            String content = new String(proxyResponse.data);
            if (proxyResponse.success)
            {
                owner.failed = false;
                owner.onSuccess(200, content);
            }
            else
            {
                owner.controller.showError("111: " + content);
                owner.controller.logEvent("", "1", "1",
                        "proxyfail");
            }
        }
    }
}
