/*
 * Lists contests in a pull-to-refresh list and fetches them the first time the fragment becomes
 * visible to the user. onRetry requests the game list asynchronously and passes the response to
 * GameListCallback. Pull-down refreshes go through GameListRefreshListener, and stopRefresh ends
 * the refresh animation. Tapping a row opens the contest's link according to its type.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.GameBean;
import cn.zenrevik.sing.ui.adapter.GameListAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameNowAndOverFragment extends BaseFragment implements OnItemClickListener {

    List<GameBean> gameBeans = new ArrayList<>();
    KuwoListView listView;
    GameListAdapter adapter;
    boolean isLoading;
    /**
     * Ensures the automatic first fetch runs at most once per fragment instance.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_game_now_and_over, null);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!dataLoaded) {
                // 加载数据
                onRetry();
                // The flag is set even if the request could not start; later loads come from
                // pull-to-refresh or retry.
                dataLoaded = true;
            }
        }
    }

    @Override
    protected void onRetry() {
        String url = KsingUrls.buildGameListUrl("");
        // A false result means no request was sent, so the error icon is shown and the refresh
        // stops without updating the time.
        if (!NetworkRequestUtil.getAsync(url, getActivity(), new GameListCallback(this))) {
            showErrorIcon();
            stopRefresh(false);
        }
    }

    private void initView(View view) {
        initViews(view);
        listView = (KuwoListView) view.findViewById(R.id.list_game_home);
        listView.setPullRefreshEnable(true);
        // Only pull-down refresh is enabled; loading more by pulling up is off.
        listView.setPullLoadEnable(false);
        listView.setKuwoListViewListener(new GameListRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, and position n maps to gameBeans entry n - 1.
        if (position >= 1) {
            final GameBean bean = gameBeans.get(position - 1);
            // Type 0 opens the link in an outside app. Type 1 opens GameDetailActivity with the
            // link, the text as its title and the attach value as its image url. Any other type is
            // ignored.
            switch (bean.getType()) {
            case 0:
                Uri uri = Uri.parse(bean.getLink());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 1:
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                intent.putExtra("url", bean.getLink());
                intent.putExtra("title", bean.getText());
                intent.putExtra("imageurl", bean.getAttach());
                startActivity(intent);
                break;
            }
        }
    }

    void stopRefresh(boolean updateTime) {
        // listView is null until initView runs, and onRetry can be reached from setUserVisibleHint
        // before the view exists.
        if (listView != null) {
            isLoading = false;
            listView.stopRefresh();
            if (updateTime) {
                // Uses a two-digit year, month and day, then 24-hour time with seconds, in the
                // device locale.
                SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
                String time = format.format(new Date());
                listView.setRefreshTime(time);
            }
        }
    }
}
