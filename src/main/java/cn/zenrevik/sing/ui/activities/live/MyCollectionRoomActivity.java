/*
 * Shows the rooms the user has marked as favourites. onCreate sets up the title, back button,
 * image options and views, then calls onContentReady, which fetches the favourite list
 * asynchronously; CollectionRoomsLoadHandler gets this activity and works with its package-visible
 * list, adapter and empty view. showDeleteDialog asks for confirmation before a favourite is
 * removed, and passes the row position to CancelCollectionDialogListener.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.FavRoomInfo;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectionRoomActivity extends BaseActivity {

    TextView emptyView;
    ListView listView;
    List<FavRoomInfo> favRooms;
    CollectionRoomAdapter adapter;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    String defaultText = "";

    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        // Corners are rounded to 8 dp and bitmaps use RGB_565. Only the disk cache is enabled
        // here, not the memory cache.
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
        showTitleText("收藏的房间");
        initImageOptions();
        findViews();
        onContentReady();
    }

    @Override
    protected void onContentReady() {
        // Unlike LiveRoomInfoActivity, this override does not call super.onContentReady. It only
        // issues the favourite list request.
        NetworkRequestUtil.getAsync(KsingUrls.buildFavRoomListUrl(), this, new CollectionRoomsLoadHandler(this));
    }

    void showDeleteDialog(int position) {
        // Skips building a dialog once the activity is marked destroyed, because a dialog needs a
        // live window to attach to.
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认删除收藏的房间？");
            builder.setTitle("温馨提示");
            // Confirming hands the list position to CancelCollectionDialogListener. The negative
            // button gets a listener that receives only the activity.
            builder.setPositiveButton("确定",
                    new CancelCollectionDialogListener(this, position));
            builder.setNegativeButton("取消",
                    new NoOpDialogListener(this));
            builder.create().setCancelable(true);
            builder.create().show();
        }
    }

    private void findViews() {
        super.initViews();
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView = (ListView) findViewById(R.id.list);
    }
}
