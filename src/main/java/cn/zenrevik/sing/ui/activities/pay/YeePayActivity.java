/*
 * Runs a payment inside a WebView. onCreate clears AppConfig.needRefresh, sets up the clients and
 * progress bar, reads payType and rmbValue from the intent, and requests the payment through
 * YeePayCallback. MyWebViewClient keeps every navigation inside the WebView and watches the URLs.
 * A success URL sets needRefresh and leaves, which makes PayActivity fetch the balance again on
 * resume. A not-logged-in URL posts a LogoutRunnable.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

/**
 * <p>易宝充值界面</p>
 * 当点击"提交"后，加载该界面，在该页面完成充值；<br/>
 * 充值成功后，URL中包含ksingpay/pay/paysuc.htm，自动跳转到充值主界面。
 * 
 */
public class YeePayActivity extends BaseActivity {
	
	WebView webView;
	ProgressBar progressBar;
	String payType;
	String rmbValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is cleared first, so exitActivity treats the payment as unfinished until a
		// success URL is seen.
		AppConfig.needRefresh = false;
		setContentView(2130903372);
		initBackButton();
		webView = (WebView) findViewById(R.id.wv_yeepay);
		// 设置WebViewClient
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setMax(100);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar is hidden at 100, and any lower value shows it again, so each new page
				// load makes it reappear.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}

		});
		payType = getIntent().getStringExtra("payType");
		rmbValue = getIntent().getStringExtra("rmbValue");
		requestPayment();
	}
	
	/**
	 * 提交充值请求
	 */
	private void requestPayment() {
		User user = UserSession.getUser();
		// rmbValue must be a decimal integer string, or parseInt throws. It is sent both
		// multiplied by 100 and as is: "50" goes out as price "5000" and rmbValue "50".
		int price = Integer.parseInt(rmbValue);
		String priceStr = String.valueOf(price * 100);
		boolean requesting = NetworkRequestUtil.getAsync(KsingUrls.buildGetCidUrl(user.uid, user.sid, payType, 
				priceStr, String.valueOf(price)), this, new YeePayCallback(this, user));
		// When getAsync returns false, the base class's dismissProgressDialog runs at once.
		if (!requesting) {
			dismissProgressDialog();
		}
	}
	
	@Override
	public void exitActivity() {
		// After a success URL the cache is cleared and the page closes directly; otherwise the
		// user is asked to confirm leaving.
		if (AppConfig.needRefresh) {
			webView.clearCache(true);
			finish();
		} else {
			showExitDialog(2131230807);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key always asks for confirmation, even after needRefresh has been set.
			showExitDialog(2131230807);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void showExitDialog(int msgId) {
		DialogUtils.createAlertDialogWithResMessage(this, new ExitDialogListener(this), 2131230901,
				2131230809, 2131230796, -1, msgId);
	}

	class MyWebViewClient extends WebViewClient {
		final YeePayActivity activity = YeePayActivity.this;

		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every URL, the success one included, is loaded in this WebView, and returning true
			// keeps the system from handling it elsewhere.
			webView.loadUrl(url);
			// The path is matched as a substring anywhere in the URL.
			if(url.contains("ksingpay/pay/paysuc.htm")){
				runOnUiThread(new ClearToastRunnable(this));
				AppConfig.needRefresh = true;
				exitActivity();
			} else if (url.contains("user_not_login")) {
				runOnUiThread(new LogoutRunnable(this));
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

}
