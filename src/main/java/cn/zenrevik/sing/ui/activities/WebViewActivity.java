/*
 * Shows a web page in a WebView under a title bar. start passes the URL and title as the extras
 * "url" and "tile", and onCreate reads them back under the same keys. The WebViewClient runs a
 * frame animation on the loading icon while each page loads.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.zenrevik.sing.R;

public class WebViewActivity extends BaseActivity {
    private ImageView loadingIcon;

    public static void start(Context context, String url,
                             String title) {
        // Any Throwable from building or starting the intent is printed and swallowed, so callers
        // never see a failure.
        try {
            Intent intent = new Intent();
            intent.setClass(context,
                    WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("tile", title);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("url"))) {
            finish();
        }

        setContentView(R.layout.activity_about);
        String url = intent.getStringExtra("url");
        String title = getIntent().getStringExtra("tile");
        // An empty or missing title falls back to a fixed default title.
        if (TextUtils.isEmpty(title)) {
            showTitleText("关于示例应用");
        } else {
            showTitleText(title);
        }

        initBackButton();
        WebView webView = (WebView) findViewById(R.id.webView_about);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        // The wide viewport setting lets the page use its own viewport width, and zoom support
        // allows the user to zoom.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap loadedImage) {
                setLoadingAnimation(true);
            }

            @Override
            public void onPageFinished(WebView view, String loadedUri) {
                setLoadingAnimation(false);
            }
        });
    }

    private void setLoadingAnimation(boolean isStart) {
        if (loadingIcon != null) {
            // The icon's background must be an AnimationDrawable. Visibility and start/stop are
            // switched together, so the animation runs only while the icon is shown.
            AnimationDrawable anim = (AnimationDrawable) loadingIcon.getBackground();
            if (isStart) {
                loadingIcon.setVisibility(View.VISIBLE);
                anim.start();
            } else {
                loadingIcon.setVisibility(View.GONE);
                anim.stop();
            }
        }
    }
}
