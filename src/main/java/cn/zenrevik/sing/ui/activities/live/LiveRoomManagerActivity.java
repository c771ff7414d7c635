/*
 * Lists a live room's administrators. The list, the room id and an isRoomAdmin flag (false when
 * absent) come from the launching intent, and all of them are handed to LiveUserAdapter2 together
 * with the shared image loader and display options. The list view has both pull-to-refresh and
 * load-more turned off, so it shows only what the intent carried.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.adapter.LiveUserAdapter2;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveRoomManagerActivity extends BaseActivity{
    private KuwoListView listView;
    private List<LiveUser> adminList;
    private String roomId;
    private boolean isRoomAdmin;
    private LiveUserAdapter2 adapter;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_admin);
        // Unchecked cast of the serialized "list" extra. If the extra is absent, null is passed on
        // to the adapter unchanged.
        adminList = (List<LiveUser>) getIntent().getSerializableExtra("list");
        roomId = getIntent().getStringExtra("rid");
        isRoomAdmin = getIntent().getBooleanExtra("isRoomAdmin", false);
        showTitleText("管理员");
        // Must run before initListView, because the adapter constructor takes the image loader and
        // options.
        initImageOptions();
        initListView();
    }

    private void initListView(){
        initBackButton();
        listView = (KuwoListView) findViewById(R.id.list_admin);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setCanShowHeader(false);
        adapter = new LiveUserAdapter2(this, imageLoader, displayOptions, adminList, roomId, isRoomAdmin);
        listView.setAdapter(adapter);
    }

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.emptystring).showImageForEmptyUri(R.drawable.emptystring)
                .showImageOnFail(R.drawable.emptystring).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }
}
