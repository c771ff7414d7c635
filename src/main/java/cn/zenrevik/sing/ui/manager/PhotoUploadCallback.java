/*
 * HTTP response handler for PhotoUploadManager.uploadPhoto. onStart builds and shows a progress
 * dialog stored on the manager and tells the listener that an upload began. onSuccess closes the
 * dialog, parses the body as a DefaultBean and, on status 200, reports the message and shows the
 * image in the given view. onFailure only closes the dialog. Because uploadDialog is a single
 * field on the manager, a second upload started before the first ends replaces the dialog
 * reference.
 */
package cn.zenrevik.sing.ui.manager;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.FileNotFoundException;

class PhotoUploadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

    final PhotoUploadManager manager;

    final int requestType;

    final ImageView imageView;

    final PhotoUploadManager.UploadListener listener;

    final Uri imageUri;

    PhotoUploadCallback(PhotoUploadManager manager, int requestType, PhotoUploadManager.UploadListener
            uploadListener, ImageView imageView, Uri imageUri) {
        this.manager = manager;
        this.requestType = requestType;
        this.listener = uploadListener;
        this.imageView = imageView;
        this.imageUri = imageUri;

    }


    @Override
    public void onStart() {
        super.onStart();

        manager.uploadDialog = new ProgressDialog(manager.activity);
        // 能返回
        manager.uploadDialog.setCancelable(true);

        manager.uploadDialog.setCanceledOnTouchOutside(false);
        // 类型4为修改信息
        if (requestType == 4) {
            manager.uploadDialog.setMessage("正在修改，请稍后");
        } else {
            manager.uploadDialog.setMessage("正在上传中，请稍后");
        }

        manager.uploadDialog.show();

        if (listener != null) {
            listener.onUpload();
        }


    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);

        if (manager.uploadDialog != null) {
            if (manager.uploadDialog.isShowing()) {
                manager.uploadDialog.dismiss();
            }
        }

        // A body that contains "{" but fails to parse ends in the catch below, with no toast and
        // no listener call.
        try {
            // Bodies without "{" are treated as a server error before parsing is tried. For
            // example, an empty string or an HTML error page shows this toast.
            if (content == null || !content.contains("{")) {
                ToastUtils.showShortText("服务器异常");
                return;
            }

            DefaultBean bean = JSON.parseObject(content,
                    DefaultBean.class);
            int status = bean.getStatus();
            if (status == 200) {

                ToastUtils.showShortText("上传成功");
                if (listener != null) {
                    listener.onSuccess(bean.getMsg());
                    // The image is decoded from imageUri only after status 200 and only when a
                    // listener is set. If the stream cannot be opened, the view keeps its old
                    // image.
                    try {
                        if (imageView != null) {
                            Bitmap bit = BitmapFactory
                                    .decodeStream(manager.activity
                                            .getContentResolver()
                                            .openInputStream(imageUri));
                            imageView.setImageBitmap(bit);

                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                if (listener != null) {
                    listener.onFailure(bean.getMsg());
                }
            }

        } catch (JSONException e) {

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The listener's onFailure is called only for non-200 responses, not for network failures.
        if (manager.uploadDialog != null) {
            manager.uploadDialog.dismiss();
        }
    }
}
