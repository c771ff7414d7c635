/*
 * Handles the "open my live room" flow. The user's hot and rich levels come from the intent, and
 * checkLevel either unlocks saving or shows a blocking dialog that exits the screen. A cover photo
 * is picked and cropped through PhotoUploadManager, and onActivityResult uploads it. submitRoom
 * sends the package-visible roomId and roomName fields, which other classes set, to the
 * room-creation endpoint. The click, upload, dismiss and exit listeners all receive this activity
 * and drive these methods.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.app.AlertDialog;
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
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.PhotoUploadManager;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.io.File;

public class OpenMyLiveRoomActivity extends BaseActivity {
    private TextView titleView, tipView;
    private Button cancelButton, saveButton;
    private String hotLevel;
    private String richLevel;
    private RelativeLayout levelTipLayout;
    private RelativeLayout formLayout;
    private ImageView coverImage;
    EditText nameEdit;
    String roomId;
    PhotoUploadManager photoUploadManager;
    /**
     * submitRoom sends this field rather than reading nameEdit, so the name must be copied here
     * before submitting; otherwise an empty name is sent.
     */
    String roomName = "";
    private AlertDialog dialog;
    private View.OnClickListener clickListener = new OpenMyLiveRoomClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_my_room);
        Bundle arguments = this.getIntent().getExtras();
        // Requires the launching intent to carry extras, because getExtras is dereferenced without
        // a null check.
        hotLevel = arguments.getString("hotlevel");
        richLevel = arguments.getString("richlevel");
        setupViews();
        photoUploadManager = new PhotoUploadManager(this);
        photoUploadManager.pickPhoto(640);
        photoUploadManager.cropPhoto(640);
    }

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("开通房间");
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(clickListener);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setText("保存");
        saveButton.setOnClickListener(clickListener);
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipView.setOnClickListener(clickListener);
        // Saving stays hidden, and the level tip layout stays gone, until checkLevel succeeds and
        // calls showForm.
        saveButton.setVisibility(View.GONE);
        formLayout = (RelativeLayout) findViewById(R.id.form);
        levelTipLayout = (RelativeLayout) findViewById(R.id.level_tip_layout);
        levelTipLayout.setVisibility(View.GONE);
        coverImage = (ImageView) findViewById(R.id.icon_image);
        nameEdit = (EditText) findViewById(R.id.room_name_edit);
        coverImage.setOnClickListener(clickListener);
    }

    final void submitRoom() {
        // Only roomId and roomName vary; the remaining three arguments are sent empty. The reply
        // goes to OpenMyLiveRoomResponseHandler.
        NetworkRequestUtil.getAsync(KsingUrls.buildCreateRoomUrl(roomId, roomName, "", "", ""), this, new OpenMyLiveRoomResponseHandler(this));
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so it closes only through
     * its button's listener.
     */
    final void showCoverTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("客服将对您上传的房间图片进行审核，若审核不通过，则将房间图片移除，用默认房间头像替代");
        builder.setPositiveButton("确定", new OpenMyLiveRoomDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    final void checkLevel() {
        // The hot level qualifies when it is an integer above 4: "5" passes and "4" does not.
        // Otherwise the rich level qualifies when it is a decimal above 4, such as "4.5". Each
        // type check runs before parsing because && short-circuits.
        if (LevelUtil.isInteger(hotLevel) && Integer.parseInt(hotLevel) > 4) {
            showForm();
        } else if (LevelUtil.isDecimal(richLevel) && Double.parseDouble(richLevel) > 4) {
            showForm();
        } else {
            showLevelDenied();
        }
    }

    private void showLevelDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new OpenMyLiveRoomExitListener(this));
        // The dialog is kept in a field so that it outlives this method call.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("提示");
        dialog.setMessage("你未达到等级要求，暂时无法开通直播间。");
        dialog.show();
    }

    /**
     * Called only when the level check passes. It shows the save button and the level tip layout
     * and hides the form layout.
     */
    private void showForm() {
        saveButton.setVisibility(View.VISIBLE);
        levelTipLayout.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        File file;
        switch (requestCode) {
            // Request 0 stores the picked image's Uri, falling back to the icon-path file when no
            // Intent data returns.
            case 0:
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                } else {
                    uri = Uri.fromFile(new File(photoUploadManager.getIconPath()));
                }
                photoUploadManager.setPhotoUri(uri);
                break;

            // Request 1 uploads the cropped file only if it exists and a user is logged in. The
            // result goes to OpenMyLiveRoomUploadListener.
            case 1:
                file = new File(photoUploadManager.getIconPath());
                if (file.exists()) {
                    if (UserSession.isLoggedIn()) {
                        photoUploadManager.uploadPhoto(Uri.fromFile(file), UserSession.getUser(), coverImage, 5, new OpenMyLiveRoomUploadListener(this));
                    } else {
                        showErrorDialog(R.string.login_tip);
                    }
                }else {
                    return;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
