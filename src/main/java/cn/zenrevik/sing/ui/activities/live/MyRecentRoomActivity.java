/*
 * Shows the rooms the user visited recently, read from the persisted recentRoomHistory and not
 * from the network, with the most recent entry first. If the history is empty, an error view is
 * shown instead of a list. MyRecentRoomAdapter is built with this activity and displays roomList.
 * onResume only redraws the adapter, and deletions go through a confirmation dialog whose listener
 * receives the row position.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.DisplayUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyRecentRoomActivity extends BaseActivity {
    private ListView listView;
    /**
     * This is the list the adapter displays. It is filled once, newest first, from the persisted
     * history.
     */
    List<FavRoomInfo> roomList = new ArrayList<FavRoomInfo>();
    MyRecentRoomAdapter adapter;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    private ArrayList<FavRoomInfo> recentRooms;

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc().showStubImage(R.drawable.img_loading_default)
                .showImageForEmptyUri(R.drawable.img_loading_default)
                .showImageOnFail(R.drawable.img_loading_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DisplayUtils.dipToPx(this, 8.0F)))
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_normal);
        initViews();
        initBackButton();
        showTitleText("最近访问房间");
        initImageOptions();
        findViews();
        onContentReady();
    }

    private void loadRecentRooms() {
        recentRooms = Config.getPersistence().recentRoomHistory;
        // With null or empty history, the error view is shown and adapter stays null, which is why
        // onResume checks it before notifying.
        if (recentRooms == null || recentRooms.size() == 0) {
            showErrorView("这里什么也没有");
        } else {
            // Reverses the persisted list in place, copies it, then reverses it back, so the
            // persisted order is unchanged. Persisted [A, B, C] is shown as C, B, A and stays
            // stored as A, B, C.
            Collections.reverse(recentRooms);
            roomList.addAll(recentRooms);
            adapter = new MyRecentRoomAdapter(this);
            listView.setAdapter(adapter);
            Collections.reverse(recentRooms);
        }
    }

    @Override
    protected void onContentReady() {
        loadRecentRooms();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only redraws from roomList; it does not reload the history from persistence.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void showDeleteDialog(int position) {
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认删除记录？");
            builder.setTitle("温馨提示");
            // The row position goes to MyRecentRoomDeleteListener. Cancelling gets a listener that
            // receives only the activity.
            builder.setPositiveButton("确定",
                    new MyRecentRoomDeleteListener(this,position));
            builder.setNegativeButton("取消",
                    new MyRecentRoomCancelListener(this));
            builder.create().setCancelable(true);
            builder.create().show();
        }
    }

    private void findViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.list);
    }
}
