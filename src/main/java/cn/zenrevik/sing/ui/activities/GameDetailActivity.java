/*
 * Shows a contest web page in a WebView, set up from the launching intent's "url", "title",
 * "imageurl", "needClose" and "isPush" extras. Every link the page navigates to passes through
 * shouldOverrideUrlLoading: command links (joinMatch, pageTitle, workDetail, userCenter) become
 * native actions, links on the starting host load in place, and all others go to an outside app. A
 * joinMatch link stores matchId and title in fields, then joinMatch sends an async sign check
 * handled by GameSignCallback. startSongList reads those same fields, so it is only meaningful
 * after such a link. Back navigation walks the WebView history before leaving the screen.
 */
package cn.zenrevik.sing.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.songset.SongListActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UmengEvents;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.UTrack;

public class GameDetailActivity extends BaseActivity {

    /**
     * Starts empty, then is replaced by the "title" extra (which may be null) and later by decoded
     * title or text values from joinMatch and pageTitle links.
     */
    String title = "";
    WebView webView;
    /**
     * Holds the "id" query value of the last joinMatch link; joinMatch and startSongList both read
     * it.
     */
    String matchId;
    String pageTitle = "";
    AlertDialog dialog;
    EditText nameInput, contentInput;
    TextView nameHint, contentHint;
    private Button submitButton;

    Button shareButton;
    ProgressBar progressBar;
    String workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_game_detail);
        initBackButton();
        initViews2();
    }

    private Button closeButton;

    private GameDetailClickListener clickListener;

    /**
     * Host of the initial url, or null when no "url" extra was given; isSameHost compares against
     * it.
     */
    private String startHost;

    /**
     * Host names that differ only in letter case count as the same. The result is false when the
     * url has no host or startHost is null.
     */
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(startHost);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews2() {
        // One listener instance serves both the share and the close button.
        clickListener = new GameDetailClickListener(this);

        shareButton = (Button) findViewById(R.id.bt_view_three);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(clickListener);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The label is set while the button is hidden; it only becomes visible after a pageTitle
        // link when pageTitle is non-empty.
        shareButton.setText("分享");

        // 统计推送消息单击数
        if (intent.getBooleanExtra("isPush", false) && AppConfig.lastMessage != null) {
            // The click is counted only when the isPush extra is true and a last push message is
            // held in AppConfig.
            UTrack.getInstance(this).trackMsgClick(AppConfig.lastMessage);
            UmengEvents.logPushEvent(this, UmengEvents.typeContest);
        }

        // 预先加载传入的图片地址
        String imageurl = intent.getStringExtra("imageurl");
        if (!TextUtils.isEmpty(imageurl)) {
            ImageLoader.getInstance().loadImage(imageurl, new GameDetailImageListener(this));
        }
        closeButton = (Button) findViewById(R.id.bt_left_two);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(clickListener);
        // The close button and title text are shown only when both needClose is true and a
        // non-empty title was passed; otherwise they keep their layout state.
        if (intent.getBooleanExtra("needClose", false) && !(TextUtils.isEmpty(title))) {
            showTitleText(title);
            closeButton.setVisibility(View.VISIBLE);
        }

        webView = (WebView) findViewById(R.id.wv_gamedetail);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        String url = intent.getStringExtra("url");
        // Recorded before loading so that same-host checks already apply to links followed during
        // the first page load.
        startHost = url == null ? null : Uri.parse(url).getHost();
        webView.loadUrl(url);

        // Page scripts reach JavaScriptInterface under the name "KuwoInterface".
        webView.addJavascriptInterface(new JavaScriptInterface(this, webView), "KuwoInterface");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // 拦截页面发出的指令链接，其余链接在本页面内打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks are substring tests in this order, so a url containing both "joinMatch"
                // and "pageTitle" takes only the first branch. Every branch returns true, so the
                // WebView never navigates on its own; same-host links load through the explicit
                // loadUrl below.
                if (url.contains("joinMatch")) {
                    matchId = UrlUtils.getQueryParam(url, "id");
                    // A joinMatch link without a non-empty title keeps the previous title.
                    String temp = UrlUtils.urlDecode(UrlUtils.getQueryParam(url, "title"));
                    if (!(TextUtils.isEmpty(temp))) {
                        title = temp;
                    }
                    // isDestroyed comes from BaseActivity and stops dialogs or requests from
                    // starting after the activity is gone.
                    if (!isDestroyed) {
                        if (UserSession.isLoggedIn()) {
                            joinMatch();
                        } else {
                            showErrorDialog(R.string.fail_join_match);
                        }
                    }
                } else if (url.contains("pageTitle")) {
                    String temp = UrlUtils.urlDecode(UrlUtils.getQueryParam(url, "text"));
                    // Unlike the joinMatch branch, the title is overwritten even when the decoded
                    // text is empty; it is only displayed when non-empty.
                    title = temp;
                    if (!isDestroyed) {
                        if (!(TextUtils.isEmpty(title))) {
                            showTitleText(title);
                        }
                        if (!TextUtils.isEmpty(pageTitle)) {
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (url.contains("workDetail")) {
                    // workId is the text between the first and second "=", so a link ending in
                    // "?id=7" yields "7".
                    workId = url.split("=")[1];
                    ActivityNavigator.openWorkDetail(GameDetailActivity.this, new String[]{workId}, 0, "match");
                } else if (url.contains("userCenter")) {
                    if (!UserSession.isLoggedIn()) {
                        showErrorDialog(R.string.fail_join_match);
                    } else {
                        ActivityNavigator.openUserCenter(GameDetailActivity.this, UserSession.getUid(), null, null);
                    }

                } else if (isSameHost(url)) {
                    webView.loadUrl(url);
                } else {
                    // Links on other hosts go to whatever app handles ACTION_VIEW; if none exists,
                    // the exception is swallowed and the tap does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // 无可处理该链接的应用
                    }
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.wv_gamedetail_progress);
        progressBar.setMax(100);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A value of 100 hides the bar; any other value shows it and updates the progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setDownloadListener(new DownloadHandler(this));

        // The text is cleared so that only the refresh icon shows, and tapping it is handled by
        // GameDetailReloadListener.
        TextView tv_reload = (TextView) findViewById(R.id.alert_reload);
        tv_reload.setVisibility(View.VISIBLE);
        tv_reload.setText("");
        tv_reload.setBackgroundResource(R.drawable.icon_refresh);
        tv_reload.setOnClickListener(new GameDetailReloadListener(this));
    }

    /**
     * Opens the contest song list, passing matchId both as listID and bid, and decoding the title
     * once more before passing it.
     */
    void startSongList() {
        Intent intent = new Intent(this, SongListActivity.class);
        intent.putExtra("flag", "subSongList");
        intent.putExtra("title", UrlUtils.urlDecode(title));
        intent.putExtra("listID", matchId);
        intent.putExtra("bid", matchId);
        intent.putExtra("isGame", 1);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * Each call inflates a new dialog and overwrites the input, hint and dialog fields, so those
     * fields always refer to the most recent dialog.
     */
    void showInputDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.view_login_dialog, null);
        nameInput = (EditText) dialogView.findViewById(R.id.login_short);
        contentInput = (EditText) dialogView.findViewById(R.id.login_password);
        submitButton = (Button) dialogView.findViewById(R.id.bt_submit);
        nameHint = (TextView) dialogView.findViewById(R.id.name_prompt);
        contentHint = (TextView) dialogView.findViewById(R.id.user_name);
        submitButton.setOnClickListener(new GameDetailClickListener(this));
        dialog = new AlertDialog.Builder(GameDetailActivity.this).create();

        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Reads sid and uid from the persisted user, builds the sign-check url for matchId, and issues
     * an async GET that is registered with this activity.
     */
    void joinMatch() {
        final String sid = Config.getPersistence().user.sid;
        final String uid = Config.getPersistence().user.uid;
        String url = KsingUrls.buildMatchSignCheckUrl(sid, uid, matchId);
        NetworkRequestUtil.getAsync(url, GameDetailActivity.this,
                new GameSignCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // The back key first steps back through the WebView history; only when there is none does
        // the base activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    /**
     * Also steps back through WebView history first; at the first page it launches MainActivity
     * and then finishes this screen.
     */
    @Override
    public void exitActivity() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ActivityNavigator.launch(GameDetailActivity.this, MainActivity.class);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests registered with this activity, such as the join-match sign check,
        // before the base teardown runs.
        NetworkRequestUtil.cancelRequests(this, true);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed only to App.tencent, and only when it exists.
        if (App.tencent != null) {
            App.tencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
