/*
 * Receives the result of the login retry that handleLoginResponse sends through KWTCPProxy after
 * its first parse failed. A successful reply is decoded with the platform default charset and fed
 * back with a null url, which stops any further retry. A failed reply shows code 141 or 131, and a
 * missing reply shows 140 or 130. Account logins (loginType 1) get no message on either failure
 * path.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.base.http.KWTCPProxy;
import cn.zenrevik.base.http.ProxyResponse;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

class ProxyResultListener2 implements KWTCPProxy.KWTCPProxyResultListener {
	final LoginController controller;
	
	ProxyResultListener2(LoginController loginController) {
		this.controller = loginController;
	}

	@Override
	public void onTCPProxyResult(ProxyResponse response) {
    	if (response != null && response.data != null){
    		String responseStr = new String(response.data);
            if (response.success){
            	controller.handleLoginResponse(responseStr, null);
            }else{
            	if (controller.loginType == 2) {
            		controller.showError("141: "+responseStr);
					this.controller.logEvent(SinaWeibo.NAME, "1", "1", "proxyfail");
				}
				else if (controller.loginType == 3) {
					controller.showError("131: "+responseStr);
					this.controller.logEvent(QQ.NAME, "1", "1", "proxyfail");
				}
            }
    	}else{
    		if (controller.loginType == 2) {
        		controller.showError("140: ");
				this.controller.logEvent(SinaWeibo.NAME, "1", "1", "proxyresultnull");
			}
			else if (controller.loginType == 3) {
				controller.showError("130: ");
				this.controller.logEvent(QQ.NAME, "1", "1", "proxyresultnull");
			}
    	}
	}
	
}
