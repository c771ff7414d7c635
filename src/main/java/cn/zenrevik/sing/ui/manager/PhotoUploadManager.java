/*
 * Runs the picking, cropping and upload of an image for an activity. showPhotoOptions opens a
 * bottom dialog whose three buttons hand off to the camera, gallery and cancel listeners, and the
 * camera and gallery paths both target one temp file in the cache dir. uploadPhoto turns an image
 * URI into base64 text through AvatarPicker and posts it to one of five endpoints chosen by a type
 * code. PhotoUploadCallback shows progress and reports back. The package-private fields are shared
 * with these helper classes.
 */
package cn.zenrevik.sing.ui.manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.myhome.AvatarPicker;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.io.File;

public class PhotoUploadManager {

    /**
     * Package-private so the click listeners and the permission callback can start a capture or
     * gallery pick.
     */
    AvatarPicker photoPicker;

    private Dialog dialog;

    BaseActivity activity;

    /**
     * Fixed file "temp.icon" in the CACHE dir. Each pick or capture targets it, so only one picked
     * image is held at a time.
     */
    String iconPath;

    /**
     * Set through setTitle, setWorkId and setWorkInfo. Upload types 3 and 4 read them, so set them
     * before those calls.
     */
    private String songName, artistName, songId, workId, description, title, score, keywords;

    /**
     * Created in PhotoUploadCallback.onStart and dismissed when a response arrives.
     */
    ProgressDialog uploadDialog;


    public PhotoUploadManager(BaseActivity activity) {
        this.activity = activity;
        iconPath = StoragePaths.getDirPath("CACHE") + File.separator
                + "temp.icon";
        photoPicker = new AvatarPicker(this.activity);
        photoPicker.setOutputDir(iconPath);
    }

    /**
     * 设置输出x
     */
    public void pickPhoto(int outputX) {
        // Only sets the output width on AvatarPicker; no picker opens here.
        photoPicker.setOutputX(outputX);
    }


    /**
     * 设置输出y
     */
    public void cropPhoto(int outputY) {
        // Only sets the output height on AvatarPicker.
        photoPicker.setOutputY(outputY);
    }

    /**
     * 删除临时头像文件
     */
    final void deleteTempIcon() {

        // Does nothing when the file is missing; the result of delete is not checked.
        File iconFile = new File(iconPath);
        if (iconFile.exists()) {
            iconFile.delete();
        }

    }

    /**
     * 获取头像存储的地址
     */
    public String getIconPath() {
        // Returns the empty string in place of null.
        if (iconPath != null) {
            return iconPath;
        } else {
            return "";
        }
    }

    /**
     * 设置uri
     */
    public void setPhotoUri(Uri uri) {
        // Hands the URI to AvatarPicker to start cropping.
        photoPicker.cropImage(uri);
    }

    /**
     * 显示选择相机还是相册功能
     */
    public void showPhotoOptions() {
        showDialog();
    }

    /**
     * 隐藏显示选择相机还是相册功能 选择之后
     */
    public void hidePhotoOptions() {
        dismissDialog();
    }


    /**
     * 根据单个图片的uri 获取上传用的文件内容
     */
    public String getPhotoPath(Uri uri) {
        // Returns the base64 text of the image at uri, not a file path; uploadPhoto sends it as
        // the "file" field.
        return photoPicker.uriToBase64(uri);
    }


    /**
     * 作品标题设置
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 作品id设置
     */
    public void setWorkId(String workId) {
        this.workId = workId;
    }

    /**
     * 作品上传用的歌曲信息设置
     */
    public void setWorkInfo(String artistName, String songId, String songName, String score, String description, String keywords) {

        this.artistName = artistName;
        this.songId = songId;
        this.songName = songName;
        this.score = score;
        this.description = description;
        this.keywords = keywords;
    }


    public void showDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.AlarmDialog);
            View anchor = LayoutInflater.from(activity).inflate(
                    R.layout.modify_head_pic, null);

            Button photo = (Button) anchor.findViewById(R.id.btnPhoto);
            Button camera = (Button) anchor.findViewById(R.id.btnCamera);
            Button cancel = (Button) anchor.findViewById(R.id.btnCancel);

            camera.setOnClickListener(new CameraPermissionClickListener(this));

            photo.setOnClickListener(new ConfirmPhotoClickListener(this));

            cancel.setOnClickListener(new CancelClickListener(this));
            if (anchor.getBackground() != null) {
                // Alpha 0 makes the inflated layout's background transparent.
                anchor.getBackground().setAlpha(0);
            }

            dialog.setCanceledOnTouchOutside(true);

            if (dialog.getWindow() != null) {
                // Anchors the options sheet to the bottom of the screen.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }

            dialog.setContentView(anchor);
        }

        // Show Menu
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing before showDialog has run or when the dialog is already hidden.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Type 1 posts a head picture with uid and sid. Type 2 posts a user picture with userid and
     * sid. Type 3 creates a family work from the work fields. Type 4 updates work info, and type 5
     * is a general picture upload. Types 1 to 3 always encode imageUri, while 4 and 5 send no file
     * when it is null. currentUser is read for every one of these types.
     */
    public void uploadPhoto(Uri imageUri, User currentUser, ImageView imageView, int type, UploadListener uploadListener) {
        String params = null;
        String url = null;
        com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

        switch (type) {

            case 1:
                url = KsingUrls.buildUpdateHeadPicUrl();
                params = getPhotoPath(imageUri);
                requestParams.put("file", params);
                requestParams.put("uid", currentUser.uid);
                requestParams.put("sid", currentUser.sid);

                break;
            case 2:
                url = KsingUrls.buildUploadUserPicUrl();

                params = getPhotoPath(imageUri);
                requestParams.put("file", params);

                requestParams.put("userid", currentUser.uid);
                requestParams.put("sid", currentUser.sid);

                break;
            case 3:
                url = KsingUrls.buildCreateFamilyUrl(currentUser.uid, currentUser.sid, songId, songName, title, "", score, description, keywords);
                params = getPhotoPath(imageUri);
                requestParams.put("file", params);

                break;
            case 4:
                url = KsingUrls.buildUpdateFmInfoUrl(currentUser.uid, currentUser.sid, workId, songId, title);
                if (imageUri != null) {
                    params = getPhotoPath(imageUri);
                    requestParams.put("file", params);
                }
                break;
            case 5:
                url = KsingUrls.buildUploadPicUrl(currentUser.uid, currentUser.sid);
                if (imageUri != null) {
                    params = getPhotoPath(imageUri);
                    requestParams.put("file", params);
                }
                break;
        }

        // The handler keeps imageView and imageUri, so the view changes only after the server
        // confirms with status 200.
        NetworkRequestUtil.postAsync(url, requestParams, activity, new PhotoUploadCallback(this, type, uploadListener, imageView, imageUri));

    }


    /**
     * onUpload fires when the request starts, onSuccess receives the server message on status 200,
     * and onFailure receives it on any other status.
     */
    public interface UploadListener {
        void onUpload();

        void onSuccess(String... msg);

        void onFailure(String msg);
    }
}
