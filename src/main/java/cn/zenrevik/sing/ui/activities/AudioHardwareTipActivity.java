/*
 * Shows a help page for audio hardware in a WebView, loading an HTML file bundled in the app's
 * assets under a titled header that has a back button.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import cn.zenrevik.sing.R;

public class AudioHardwareTipActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//强制非全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// The layout has to be set before initBackButton and showTitleResource run, because both
		// look up views in it and quietly do nothing when those views are missing.
		setContentView(R.layout.audio_hardwawe_tip_layout);
		
		initBackButton();
		showTitleResource(R.string.audio_hardware_tip_title);
		String urlString = "file:///android_asset/audio_hardware_tip.html";
		WebView webView = (WebView) this.findViewById(R.id.helpWebView);
		
		webView.loadUrl(urlString);
	}
}
