/*
 * Screen for finding users to follow. On create it builds avatar options, wires views and
 * listeners, attaches a FriendAdapter and asks for the recommended list, which
 * FriendListResponseHandler stores in friends. A search swaps the adapter to its results and sets
 * searchMode to 1, and a back press in that mode restores friends instead of leaving. Follow-all
 * collects the uids not yet followed and sends them in one batch request. The package's listeners
 * and response handlers work through this class's package-visible fields.
 */
package cn.zenrevik.sing.ui.activities.friends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Friend;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendFindActivity extends BaseActivity {
    FriendAdapter adapter;

    EditText searchInput;
    ImageView clearButton;
    /**
     * The latest recommended list, set by FriendListResponseHandler; kept while search results are
     * shown so a back press can restore it.
     */
    List<Friend> friends;
    /**
     * 1 while search results are shown, 0 otherwise; onBackPressed and FollowBatchResponseHandler
     * read it.
     */
    int searchMode;

    LinearLayout emptyView;
    TextView titleView;

    private TextView searchButton;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    /**
     * Page number used in the recommended list URL; starts at 1 and is raised by PullLoadListener.
     */
    int page = 1;
    private KuwoListView listView;
    /**
     * Created with the field, so it exists before initViews16 adds it to the search input.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_find);
        // Must run before the adapter is built, since the FriendAdapter constructor reads
        // displayOptions.
        initImageLoader();
        initViews16();
        adapter = new FriendAdapter(this, this);
        listView.setAdapter(adapter);
        onContentReady();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();

        // Stub, empty-URI and failed loads all show avatar_user; RGB_565 keeps 2 bytes per pixel
        // instead of the 4 of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.avatar_user)
                .showImageForEmptyUri(R.drawable.avatar_user)
                .showImageOnFail(R.drawable.avatar_user)
                .cacheInMemory().cacheOnDisc()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    @Override
    protected void onContentReady() {
        // Passes this activity as the context, the same one onDestroy later passes to
        // cancelRequests.
        NetworkRequestUtil.getAsync(KsingUrls.buildRecUserListUrl(page), this,
                new FriendListResponseHandler(this));
    }

    /**
     * Turning pull to load off also switches the footer to its no-data state.
     */
    void setLoadMoreEnabled(boolean enable) {
        if (enable) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
            listView.setFooterNoData();
        }
    }

    private void initViews16() {
        // Base class view setup runs first; the lookups below rely on the layout set in onCreate.
        initViews();
        Button rightButton = (Button) findViewById(R.id.nav_title_right_btn);
        rightButton.setText("邀请好友");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ShareClickListener(this));

        showTitleResource(R.string.str_find_friends);
        initBackButton();

        emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        titleView = (TextView) findViewById(R.id.tv_batch_title);
        findViewById(R.id.tv_batch_change).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.tv_friend_batch_follow).setOnClickListener(new InviteClickListener(this));

        listView = (KuwoListView) findViewById(R.id.lv_list);
        // Both pulls start disabled and the footer hidden; the search handler later calls
        // setLoadMoreEnabled(false).
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setCanShowHeader(false);
        listView.getFooterView().hide();
        listView.setKuwoListViewListener(new PullLoadListener(this));
        searchButton = (TextView) findViewById(R.id.tv_friend_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchInput = (EditText) findViewById(R.id.edit_friend_search);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton = (ImageView) findViewById(R.id.iv_friend_search_clear);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        listView.setOnItemClickListener(new FriendItemClickListener(this));
        listView.setOnScrollListener(new FriendListScrollListener(this));

    }

    final void search() {
        // Concatenating with "" always yields a String, and trim makes a key of only spaces count
        // as empty.
        String key = ("" + searchInput.getText()).trim();
        // With no network nothing is sent and only a long toast is shown.
        if (AppContext.getNetworkHelper().isNetworkAvailable()) {
            if (key.length() == 0) {
                ToastUtils.showLongText("请输入关键词！");
            } else {
                hideKeyboard();
                NetworkRequestUtil.getAsync(KsingUrls.buildSearchUserUrl(key),
                        this, new FriendSearchHandler(this));
            }
        } else {
            ToastUtils.showLongText("网络不通，请稍后再试");
        }
    }

    @Override
    public void onBackPressed() {
        // leave the search results and show the recommended list again
        if (searchMode == 1) {
            searchMode = 0;
            titleView.setText(R.string.str_recommended_list);
            emptyView.setVisibility(View.VISIBLE);
            hideContentView();
            // Puts the stored recommended list back into the adapter; clearing the input
            // afterwards also passes through the text watcher.
            adapter.setFriends(friends);
            adapter.notifyDataSetChanged();
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Needs a logged-in session and a non-empty recommended list. It joins the uids whose isPayAtt
     * is not 1 with commas, drops the trailing comma and sends one batch follow request; if every
     * entry is followed it only shows a toast.
     */
    final void followAllRecommended() {
        if (!UserSession.isLoggedIn()) {
            showErrorDialog(R.string.mes_need_login);
        } else {
            if (friends == null || friends.size() == 0) {
                ToastUtils.showShortText("推荐列表为空，尝试点击换一批吧");
            } else {
                // comma separated uids of all not yet followed users
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).isPayAtt != 1) {
                        builder.append(friends.get(i).uid).append(",");
                    }
                }
                if (builder.length() > 0) {
                    // Example: uids 101, 102 and 103 with 102 already followed build "101,103,"
                    // and the substring cuts the last character to give "101,103".
                    NetworkRequestUtil.getAsync(
                            KsingUrls.buildPayAttentionMoreUrl(builder.toString()
                                    .substring(0, builder.toString().length() - 1)), this,
                            new FollowBatchResponseHandler(this));
                } else {
                    ToastUtils.showShortText("推荐列表都已经成为您的关注好友");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and cancels the requests that were sent with this activity as
        // their context.
        NetworkRequestUtil.cancelRequests(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to App.tencent once it has been set; while it is null
        // nothing is forwarded.
        if (App.tencent != null) {
            App.tencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
