/*
 * Searches live rooms and keeps a persisted history of up to ten recent search keys. The search
 * box has a text watcher, a clear button and a submit button, each backed by a listener class that
 * receives this activity. Results appear in a KuwoListView with pull actions off. History is read
 * from the persisted stack and shown newest first, with a footer that holds a clear-all icon.
 * saveSearchHistory writes keys, and loadSearchHistory can be called again to refresh the same
 * list and adapter in place. Image display options are built lazily on first request.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class RoomSearchActivity extends BaseActivity {
    private final String logTag = "SearchActivity";
    EditText searchEdit;
    ImageView clearButton;
    ListView historyListView;
    TextView historyTitle;
    RelativeLayout footerView;
    KuwoListView resultListView;
    List<FavRoomInfo> searchResults;
    private TextView searchButton;
    private DisplayImageOptions displayOptions;

    RoomSearchHistoryAdapter historyAdapter;
    RoomSearchResultAdapter resultAdapter;
    /**
     * Created during field initialisation and attached to the search box in setupViews.
     */
    private TextWatcher textWatcher = new RoomSearchTextWatcher(this);
    List<String> historyList = new ArrayList<String>();

    com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new RoomSearchImageLoadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "onCreate");
        setContentView(R.layout.activity_room_search);
        initBackButton();
        showTitleResource(R.string.title_search);
        setupViews();
        loadSearchHistory();
    }

    private void setupViews() {
        resultListView = (KuwoListView) findViewById(R.id.list_result);
        resultListView.setPullLoadEnable(false);
        resultListView.setPullRefreshEnable(false);
        historyListView = (ListView) findViewById(R.id.list_history);
        resultListView.setOnItemClickListener(new RoomSearchResultItemClickListener(this));
        searchButton = (TextView) findViewById(R.id.btn_search);

        historyTitle = (TextView) findViewById(R.id.tv_title_history);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(textWatcher);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        // Starts invisible, matching the initially empty search box.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new RoomSearchClearListener(this));
        searchButton.setOnClickListener(new RoomSearchSubmitListener(this));
    }

    /**
     * Removing the key before pushing it moves a repeated search to the top instead of storing it
     * twice. For example, searching B on [A, B, C] gives [A, C, B].
     */
    protected void saveSearchHistory(String key) {
        // The empty stack is created and persisted first, so the push below always has a stack to
        // use.
        if (Config.getPersistence().roomSearchHistory == null) {
            Config.getPersistence().roomSearchHistory = new Stack<String>();
            Config.savePersistence();
        }
        Config.getPersistence().roomSearchHistory.remove(key);
        Config.getPersistence().roomSearchHistory.push(key);
        // Index 0 is the bottom of the stack and holds the oldest key, so trimming from there
        // keeps the ten newest. An 11th distinct key drops the oldest entry.
        while (Config.getPersistence().roomSearchHistory.size() > 10) {
            Config.getPersistence().roomSearchHistory.remove(0);
        }
        Config.savePersistence();
    }

    final void loadSearchHistory() {
        // Iterating a Stack walks from bottom to top, so the copy is oldest first until the
        // reverse below. Empty history returns without touching the list view.
        Stack<String> stack = Config.getPersistence().roomSearchHistory;
        if (stack == null || stack.size() == 0) {
            return;
        } else {
            historyList.clear();
            for (String s : stack) {
                historyList.add(s);
            }
            Collections.reverse(historyList);
            historyListView.setVisibility(View.VISIBLE);
            historyListView.setOnScrollListener(new RoomSearchScrollListener(this));
            // The adapter is created once. Later calls only notify it, because historyList is
            // cleared and refilled in place rather than replaced.
            if (historyAdapter == null) {
                historyAdapter = new RoomSearchHistoryAdapter(this);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
            // The footer is inflated once and reused. Only its clear icon gets a listener.
            if (footerView == null) {
                footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_search_history_footer, null);
                TextView clearHistory = (TextView) footerView.findViewById(R.id.tv_clear_all);
                ImageView clearImage = (ImageView) footerView.findViewById(R.id.icon_clear);
                clearImage.setOnClickListener(new RoomSearchClearHistoryListener(this));
            }
            // Guards against adding the same footer again on repeated loads.
            if (historyListView.getFooterViewsCount() == 0) {
                historyListView.addFooterView(footerView);
            }
            // The adapter is set after the footer is added, since older Android versions require
            // footers to be added before setAdapter.
            historyListView.setAdapter(historyAdapter);
        }
    }

    /**
     * Built on first call and cached. These options cache in memory and on disk and use RGB_565,
     * with no rounded displayer.
     */
    final DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .showStubImage(R.drawable.img_loading_default)
                    .showImageForEmptyUri(R.drawable.img_loading_default)
                    .showImageOnFail(R.drawable.img_loading_default)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
        }
        return displayOptions;
    }
}
