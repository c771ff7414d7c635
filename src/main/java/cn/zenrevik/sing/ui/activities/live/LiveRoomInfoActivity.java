/*
 * Shows a live room's settings and lets the room owner edit them. onCreate reads the room id,
 * role, uid, session id and mic time from the launching intent, builds the views, and then
 * requests the room info asynchronously. LiveRoomInfoLoadHandler, RoomInfoUpdateHandler and the
 * listener classes all receive this activity, so its package-visible fields and final methods are
 * the state they share. Only the owner gets an enabled form and a save button. A new cover is
 * picked and cropped through PhotoUploadManager, then uploaded from onActivityResult, and
 * submitRoomInfo sends the logo URL, notice and mic time back.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.bean.live.RoomInfo;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ImageDisplayerFactory;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.UrlUtils;
import cn.zenrevik.sing.widget.KuwoSwitch;
import cn.zenrevik.sing.widget.wheelview.ArrayWheelAdapter;
import cn.zenrevik.sing.widget.wheelview.WheelView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class LiveRoomInfoActivity extends BaseActivity   {
    private String uid;
    private String sessionId;
    private String role;
    WheelView durationWheel;
    int micTime;
    RoomInfo roomInfo;
    private TextView titleView;
    TextView timeView;
    EditText noticeEdit, nameEdit;
    private EditText roomIdEdit;
    private Button cancelButton, saveButton;
    private ImageView logoImage, adminAvatar1, adminAvatar2, adminAvatar3;
    private RelativeLayout logoLayout;
    String logoUrl;
    String adminId;
    String roomId;
    PhotoUploadManager photoUploadManager;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener;
    /**
     * Created during field initialisation with a reference to this activity, so one listener
     * serves the cancel, save, logo image and logo layout clicks.
     */
    private View.OnClickListener clickListener = new LiveRoomInfoClickListener(this);
    /**
     * Stays false unless the role extra equals AppConfig.ROLE_OWNER. setupViews reads it, so it
     * must be decided before setupViews runs.
     */
    boolean isRoomOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_info);
        Bundle arguments = this.getIntent().getExtras();
        // Without extras, roomId, role, uid and sessionId stay null and micTime stays 0, which
        // leaves the view read-only with the sleep switch off.
        if (arguments != null) {
            roomId = arguments.getString("rid");
            role = arguments.getString("role");
            uid = arguments.getString("uid");
            sessionId = arguments.getString("sid");
            micTime = arguments.getInt("mictime");
        }

        if (role != null && role.equals(AppConfig.ROLE_OWNER)) {
            isRoomOwner = true;
        }
        // The order matters: isRoomOwner and micTime are already set when setupViews reads them,
        // and the image loader and options exist before bindRoomInfo can use them.
        initImageOptions();
        setupViews();
        photoUploadManager = new PhotoUploadManager(this);
        photoUploadManager.pickPhoto(640);
        photoUploadManager.cropPhoto(640);
        // Called directly so the room info request starts as soon as the views exist.
        onContentReady();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // The response goes to LiveRoomInfoLoadHandler, which is given this activity.
        NetworkRequestUtil.getAsync(KsingUrls.buildRoomInfoUrl(roomId, uid, sessionId), this, new LiveRoomInfoLoadHandler(this));

    }

    /**
     * Requires roomInfo to be set, its admin list to be non-null, and setupViews to have run,
     * because every view and the image options are dereferenced here.
     */
    final void bindRoomInfo() {
        roomIdEdit.setText(roomId);
        nameEdit.setText(roomInfo.getName());
        noticeEdit.setText(roomInfo.getMsg());
        displayListener = ImageDisplayerFactory.createDisplayer(displayOptions);
        imageLoader.displayImage(UrlUtils.withImageSize(roomInfo.getLogo(), 's'), logoImage, displayOptions, displayListener);
        // Keeps the logo URL without the size suffix, so submitRoomInfo sends back the unchanged
        // logo unless another step replaces this field.
        logoUrl = roomInfo.getLogo();

        // Caps the count at the three avatar slots. With 5 admins only the first 3 photos load;
        // with 2 admins, slots 0 and 1 load.
        int adminCount = roomInfo.getAdmin().size() > 3 ? 3 : roomInfo.getAdmin().size();
        ImageView[] adminAvatars = {adminAvatar1, adminAvatar2, adminAvatar3};
        for (int i = 0 ; i < adminCount ; i++){
            imageLoader.displayImage(UrlUtils.withImageSize(roomInfo.getAdmin().get(i).getPhoto(), 's'), adminAvatars[i], displayOptions, displayListener);
        }
        // Hides the slots that got no photo. For example, a count of 1 hides avatars 2 and 3, and
        // a count of 3 falls to default and hides none.
        switch(adminCount){
            case 0:{
                adminAvatar1.setVisibility(View.GONE);
                adminAvatar2.setVisibility(View.GONE);
                adminAvatar3.setVisibility(View.GONE);
                break;
            }

            case 1:{
                adminAvatar2.setVisibility(View.GONE);
                adminAvatar3.setVisibility(View.GONE);
                break;
            }

            case 2:{
                adminAvatar3.setVisibility(View.GONE);
                break;
            }

            default: break;
        }

    }

    private void setupViews() {
        durationWheel = (WheelView) findViewById(R.id.duration_wheel);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.time);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(clickListener);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setText("保存");
        saveButton.setOnClickListener(clickListener);

        logoImage = (ImageView) findViewById(R.id.logo_image);
        logoImage.setOnClickListener(clickListener);
        roomIdEdit = (EditText) findViewById(R.id.room_id_text);
        nameEdit = (EditText) findViewById(R.id.room_name_edit);
        noticeEdit = (EditText) findViewById(R.id.room_notice_text);
        noticeEdit.addTextChangedListener(new RoomTitleWatcher(this));
        adminAvatar1 = (ImageView) findViewById(R.id.admin_avatar_1);
        adminAvatar2 = (ImageView) findViewById(R.id.admin_avatar_2);
        adminAvatar3 = (ImageView) findViewById(R.id.admin_avatar_3);
        logoLayout = (RelativeLayout) findViewById(R.id.room_logo_layout);
        logoLayout.setOnClickListener(clickListener);

        KuwoSwitch ks = (KuwoSwitch) findViewById(R.id.switch_sleep);
        // A positive mic time means the sleep timer is on, so the switch starts checked and the
        // wheel opens at that duration.
        if (micTime > 0) {
            ks.setChecked(true);
            showTimeWheel();
        } else {
            ks.setChecked(false);
        }
        // The listener is attached after the initial setChecked call, so that call is made before
        // any listener is registered.
        ks.setOnCheckedChangeListener(new SleepTimerCheckListener(this));

        // Non-owners see the same screen read-only, with no save button and with the name, notice,
        // logo and switch disabled.
        if (!isRoomOwner) {
            saveButton.setVisibility(View.GONE);
            nameEdit.setEnabled(false);
            noticeEdit.setEnabled(false);
            logoImage.setEnabled(false);
            ks.setEnabled(false);
            titleView.setText("房间信息");
        } else {
            titleView.setText("修改房间信息");
        }
    }

    final void submitRoomInfo() {
        // A mic time of 0 means the timer is off, and 0 is sent as is. Otherwise the wheel index
        // becomes seconds: index 2 gives (2+1)*60 = 180.
        if (micTime != 0) {
            micTime = (durationWheel.getCurrentItem() + 1) * 60;
        }
        // The name and the next argument are sent empty. The notice is trimmed, and adminId is
        // sent as whatever value it holds, possibly null.
        NetworkRequestUtil.getAsync(KsingUrls.buildUpdateRoomInfoUrl(roomId, "",
                "", adminId, logoUrl, noticeEdit.getText().toString().trim(), micTime), this
                , new RoomInfoUpdateHandler(this));
    }

    final void showTimeWheel() {
        RelativeLayout wheelLayout = (RelativeLayout) findViewById(R.id.duration_layout);
        wheelLayout.setVisibility(View.VISIBLE);
        playAnimation(wheelLayout, 1);
        // The wheel offers durations of 1 to 10 minutes, so index i stands for i+1 minutes.
        String[] data = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
        durationWheel.setVisibleItems(1);
        durationWheel.setAdapter(new ArrayWheelAdapter<>(data));
        // Maps seconds back to an index: 180 gives 2. An out-of-range value falls back to index 2,
        // as with 0 (which gives -1) or 900 (which gives 14).
        int postion = micTime / 60 - 1;
        if (postion >= 0 && postion < 10) {
            durationWheel.setCurrentItem(postion);
        } else {
            durationWheel.setCurrentItem(2);
        }
    }

    final void hideTimeWheel() {
        RelativeLayout wheelLayout = (RelativeLayout) findViewById(R.id.duration_layout);
        wheelLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results return early, without reaching the super call at the end.
        if (resultCode != RESULT_OK) {
            return;
        }

        File file;
        switch (requestCode) {
            // Request 0 takes the picked image's Uri. When no Intent comes back, it falls back to
            // the file at the manager's icon path.
            case 0:
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                } else {
                    uri = Uri.fromFile(new File(photoUploadManager.getIconPath()));
                }
                photoUploadManager.setPhotoUri(uri);
                break;

            // Request 1 uploads the file at the icon path only if it exists and a user is logged
            // in. A missing file returns without calling super.
            case 1:
                file = new File(photoUploadManager.getIconPath());
                if (file.exists()) {
                    if (UserSession.isLoggedIn()) {
                        // The upload outcome is reported to RoomCoverUploadListener, which is
                        // given this activity.
                        photoUploadManager.uploadPhoto(Uri.fromFile(file), UserSession.getUser(), logoImage, 5, new RoomCoverUploadListener(this));
                    } else {
                        showErrorDialog(R.string.login_tip);
                    }
                } else {
                    return;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same placeholder drawable covers the loading, empty-URI and failure cases. Images are
     * scaled exactly and cached in both memory and disk.
     */
    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.emptystring).showImageForEmptyUri(R.drawable.emptystring)
                .showImageOnFail(R.drawable.emptystring).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }
}
