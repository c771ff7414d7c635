/*
 * Shows the live-room tab: a pull-to-refresh list whose header holds a room title, a tip and three
 * icons, all sharing one click listener. Creating the view starts the top-room-list request
 * through onRetry. The refresh listener and list callback receive this fragment and its
 * package-private list, adapter and loading fields. enterLiveRoom chooses how to enter a room: ask
 * a logged-out user to log in, open the remembered room directly, or first fetch the user's own
 * info.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveSquareInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.live.LiveRoomActivity;
import cn.zenrevik.sing.ui.adapter.FavRoomAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveRoomFragment extends BaseFragment {

    private View rootView;
    KuwoListView liveListView;
    private View headerView;
    private TextView roomNameView;
    private TextView roomTipView;
    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;
    FavRoomAdapter liveAdapter;
    LiveSquareInfo liveInfo = null;
    boolean loading = false;
    boolean loaded;
    private View.OnClickListener clickListener = new LiveRoomClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_live_room, null);
        // Must come before initHeader, which adds the header to liveListView and would otherwise
        // find it null.
        initListView();
        initHeader();
        // Only pull-down refresh is on; pulling up to load more is off.
        liveListView.setPullLoadEnable(false);
        liveListView.setPullRefreshEnable(true);
        liveListView
                .setKuwoListViewListener(new LiveRoomRefreshListener(this));
        onRetry();
        return rootView;
    }

    // 停止更新
    void stopRefresh(boolean isUpdateTime) {
        // Does nothing before the list view exists. Otherwise it clears loading and ends the
        // refresh animation, and it changes the time label only when isUpdateTime is true.
        if (liveListView != null) {
            loading = false;
            liveListView.stopRefresh();
            if (isUpdateTime) {
                // The pattern gives a two-digit year, month and day, then 24-hour time to the
                // second, in the default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yy-MM-dd HH:mm:ss", Locale.getDefault());
                String date = dateFormat.format(new Date());
                liveListView.setRefreshTime(date);
            }
        }
    }

    private void initListView() {
        initViews(rootView);
        // The error icon is shown up front, before any request has run.
        showErrorIcon();
        liveListView = (KuwoListView) rootView
                .findViewById(R.id.live_room_listview);
    }

    private void initHeader() {
        headerView = View.inflate(getActivity(), R.layout.live_room_header,
                null);
        roomNameView = (TextView) headerView
                .findViewById(R.id.live_room_title_tv);
        roomTipView = (TextView) headerView
                .findViewById(R.id.live_room_tip_tv);
        roomTipView.setOnClickListener(clickListener);
        roomNameView.setOnClickListener(clickListener);
        iconView1 = (ImageView) headerView.findViewById(R.id.live_room_icon1);
        iconView2 = (ImageView) headerView.findViewById(R.id.live_room_icon2);
        iconView3 = (ImageView) headerView.findViewById(R.id.live_room_icon3);
        iconView1.setOnClickListener(clickListener);
        iconView2.setOnClickListener(clickListener);
        iconView3.setOnClickListener(clickListener);
        liveListView.addHeaderView(headerView);
    }

    @Override
    public void onRetry() {

        NetworkRequestUtil.getAsync(
                KsingUrls.buildTopRoomListUrl(), getActivity(),
                new LiveRoomListCallback(this));
    }

    final void enterLiveRoom() {
        if (!UserSession.isLoggedIn()) {
            showLoginDialog(R.string.live_room_user_login_tip2);
        } else if (!AppConfig.currentRoomId.equals("0")
                && !TextUtils.isEmpty(AppConfig.currentRoomId)) {

            // Reached only with a room id that is neither "0" nor empty, so the remembered room
            // opens directly without a network call.
            Bundle bundle = new Bundle();
            bundle.putString("rid", AppConfig.currentRoomId);
            bundle.putString("from", "mine");
            ActivityNavigator.startActivity(
                    getActivity(), LiveRoomActivity.class,
                    bundle);
        } else {
            // With no known room, the user's info is fetched first and EnterRoomCallback handles
            // what follows.
            NetworkRequestUtil.getAsync(
                    KsingUrls.buildMyInfoUrl(), getActivity(),
                    new EnterRoomCallback(this));
        }
    }
}
