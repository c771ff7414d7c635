/*
 * Shows the themed-song billboard list. onCreate configures the list with paging and
 * pull-to-refresh off, then onContentReady calls loadBillBoards. That method fills the list from
 * the "songsetBillBoard" cache and then requests the network list through
 * ThemeSongResponseHandler. showBillBoards replaces the shared billBoards list in place, so the
 * adapter sees each update.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.os.Bundle;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.BillBoard;
import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.BillBoardAdapter;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题点歌列表
 *
 */
public class ThemeSongActivity extends BaseActivity {

    private KuwoListView listView;
    private BillBoardAdapter adapter;
    private List<BillBoard> billBoards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_song_layout);

        initBackButton();
        showTitleText("主题点歌");

        initListView();
        onContentReady();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadBillBoards();
    }

    private void initListView() {
        listView = (KuwoListView) findViewById(R.id.listView1);
        listView.setRefreshTimeShow(false);
        listView.setPullLoadEnable(false);
        listView.setFooterNoData();
        listView.setCanShowHeader(false);
        listView.setPullRefreshEnable(false);

        // The adapter keeps this same list instance; showBillBoards edits it in place rather than
        // replacing it.
        billBoards = new ArrayList<BillBoard>();
        adapter = new BillBoardAdapter(this, billBoards);
        listView.setAdapter(adapter);
        listView.setKuwoListViewListener(new ThemeSongRefreshListener(this));
    }

    /**
     * Wall-clock milliseconds stamped at the start of each loadBillBoards call.
     */
    long lastLoadTime;

    /**
     * Shows the cached list right away, then always requests a fresh one, also when the cache
     * fails to parse.
     */
    final void loadBillBoards() {
        // The loading view stays up until showBillBoards hides it or replaces it with the error
        // view.
        showLoadingView();

        lastLoadTime = System.currentTimeMillis();

        try {
            String text = FileCacheUtils.readFile("songsetBillBoard");
            if (text != null) {
                DefaultBean bean = JSON.parseObject(text, DefaultBean.class);
                // The bean's "list" string holds the billboard array as JSON text.
                List<BillBoard> rec = JSON.parseArray(bean.getList(), BillBoard.class);
                showBillBoards(rec);
            }
        } catch (JSONException e) {
        }

        NetworkRequestUtil.getAsync(KsingUrls.buildBillBoardListUrl(),
                this, new ThemeSongResponseHandler(this));
    }

    void showBillBoards(List<BillBoard> rec) {
        // A null or empty result shows the "暂无内容" error view; for example, a cache with zero items
        // shows it until the network result arrives.
        if (rec != null && rec.size() > 0) {
            hideContentView();
        } else {
            showErrorView("暂无内容");
        }

        if (billBoards != null) {
            // Cleared even when rec is null; the adapter notify and stopRefreshing below run only
            // when rec is non-null.
            billBoards.clear();
        }

        if (billBoards != null && rec != null) {
            billBoards.addAll(rec);
            adapter.notifyDataSetChanged();
            listView.stopRefreshing();
        }
    }
}
