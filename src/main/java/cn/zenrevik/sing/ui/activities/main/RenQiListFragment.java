/*
 * Shows the popularity ranking list. The first time the page becomes visible, it shows any cached
 * ranking and then requests fresh data; onRetry requests again as a refresh. Results are parsed
 * into lists of RichBean and shown through one adapter that is created once and then updated.
 * needsFetch records whether nothing is on screen yet, which decides whether a request that does
 * not go out shows the error icon.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.RichBean;
import cn.zenrevik.sing.logic.FileCacheUtils;
import cn.zenrevik.sing.parser.RichBeanListsParser;
import cn.zenrevik.sing.ui.adapter.RichListAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.alibaba.fastjson.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RenQiListFragment extends BaseFragment {
    private View rootView;
    private Activity activity;
    RichListAdapter rankAdapter;
    private KuwoListView listView;
    boolean refreshing;
    boolean needsFetch;
    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here and used as the context for the request and the adapter.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("RenQiListFragment  onCreateView");
        rootView = inflater.inflate(R.layout.fragment_rank, null);
        initViews(rootView);
        initListView();
        return rootView;
    }

    @Override
    protected void onRetry() {
        loadRanking(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dataLoaded limits this to the first time the page is shown, so swiping back does not
        // reload; later loads come through onRetry.
        if (isVisibleToUser && !dataLoaded) {
            loadRanking(false);
            dataLoaded = true;
        }
    }

    private void loadRanking(boolean isRefresh) {
        if (!isRefresh) {
            // The cache, stored under the key "RenQiRank", is read only on the first, non-refresh
            // load.
            String cache = FileCacheUtils.readFile("RenQiRank");
            if (cache != null) {
                needsFetch = false;
                parseAndShow(cache);

            } else {
                needsFetch = true;
            }
        } else {
            // On refresh, a fetch counts as needed only when no adapter exists yet or the adapter
            // holds no rows.
            needsFetch = rankAdapter == null || rankAdapter.getCount() == 0;
        }
        // The request is sent in both cases, even when cached data is already shown.
        boolean needsProgress = NetworkRequestUtil.getAsync(
                KsingUrls.buildPointRankingUrl(), activity, new RenQiListCallback(this));
        // When getAsync returns false and nothing is on screen, the error icon appears. In any
        // case where it returns false, the refresh stops without updating the time label.
        if (!needsProgress && needsFetch) {
            showErrorIcon();
        }
        if (!needsProgress) {
            stopRefresh(false);
        }
    }

    void parseAndShow(String result) {
        try {
            RichBeanListsParser parser = new RichBeanListsParser();
            List<List<RichBean>> dataList = parser.parseRichLists(result);

            // A null or empty parse result leaves the current list unchanged.
            if (dataList != null && dataList.size() > 0) {
                showList(dataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showList(List<List<RichBean>> dataList) {
        // The adapter is created only once, and only while an activity is known; later results
        // reuse it through updateData.
        if (rankAdapter == null) {
            if (activity != null) {
                rankAdapter = new RichListAdapter(
                        activity, dataList, false);
                listView.setAdapter(rankAdapter);
            }
        } else {
            rankAdapter.updateData(dataList);
            rankAdapter.notifyDataSetChanged();
        }
    }

    private void initListView() {
        listView = (KuwoListView) rootView
                .findViewById(R.id.rank_list_listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setKuwoListViewListener(new RenQiRefreshListener(this));
    }

    final void stopRefresh(boolean isUpdateTime) {
        if (listView != null) {
            refreshing = false;
            listView.stopRefresh();
            if (isUpdateTime) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yy-MM-dd HH:mm:ss", Locale.getDefault());
                String date = dateFormat.format(new Date());
                listView.setRefreshTime(date);
            }
        }
    }
}
