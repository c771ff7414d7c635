/*
 * Handles the back, avatar and submit buttons of FamilyCreateActivity. Submit reads and trims six
 * text fields, validates them according to fromType, and hands the values and the chosen photo to
 * the activity's PhotoUploadManager. The manager reports back through CreateUploadListener when
 * creating (fromType 0) or EditUploadListener when editing (fromType 1), and a logged-out user
 * gets a login prompt instead of an upload.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

class FamilyCreateClickListener implements View.OnClickListener {
    final FamilyCreateActivity activity;

    FamilyCreateClickListener(FamilyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_btn:
                activity.finish();
                break;
            case R.id.family_create_avatar_iv:
                // The soft keyboard is hidden before opening the photo chooser, using the clicked
                // view's window token.
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                activity.photoManager.showPhotoOptions();
                break;
            case R.id.common_header_btn_right: // 创建或修改家族
                // intro is read from badgeEdit and badge from introEdit. intro then goes to
                // setTitle and badge goes into setWorkInfo, so reordering these reads changes what
                // is uploaded.
                String name = activity.nameEdit.getText().toString().trim();
                String intro = activity.badgeEdit.getText().toString().trim();
                String badge = activity.introEdit.getText().toString().trim();
                String ccontact = activity.contactEdit.getText().toString().trim();
                String ctag = activity.tagEdit.getText().toString().trim();
                String cnotice = activity.noticeEdit.getText().toString().trim();

                // A fromType other than 0 or 1 makes submit do nothing.
                switch (activity.fromType) {
                    case 0: // 创建
                        // 验证数据

                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShortText("家族昵称不能为空");
                            return;
                        }

                        if (TextUtils.isEmpty(intro)) {
                            ToastUtils.showShortText("家族徽章不能为空");
                            return;
                        }
                        if (activity.photoFile == null) {
                            ToastUtils.showShortText("请选择家族头像");
                            return;
                        }

                        if (TextUtils.isEmpty(ccontact)) {
                            ToastUtils.showShortText("请填写您的姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(ctag)) {
                            ToastUtils.showShortText("请填写您的QQ号");
                            return;
                        }
                        if (TextUtils.isEmpty(cnotice)) {
                            ToastUtils.showShortText("请填写您的联系电话");
                            return;
                        }

                        // Title and work info are set on the shared photoManager before
                        // uploadPhoto runs, which then gets the photo Uri, the session user and
                        // the value 3.
                        if (UserSession.isLoggedIn()) {
                            User user = UserSession.getUser();

                            activity.photoManager.setTitle(intro);
                            activity.photoManager.setWorkInfo("", name, badge, ccontact, ctag, cnotice);
                            activity.photoManager.uploadPhoto(Uri.fromFile(activity.photoFile),
                                    user, null, 3, new CreateUploadListener(this));
                        } else {
                            activity.showErrorDialog(R.string.comment_for_login);
                        }
                        break;
                    // Editing requires only a name. The photo is optional, so a null Uri is passed
                    // when none was chosen, and contact, tag and notice are sent as empty strings.
                    case 1: // 修改
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShortText("家族昵称不能为空");
                            return;
                        }
                        if (UserSession.isLoggedIn()) {
                            User user = UserSession.getUser();

                            activity.photoManager.setTitle(intro);
                            // Editing also sets the work id from activity.fid before an upload
                            // that uses the value 4 and EditUploadListener.
                            activity.photoManager.setWorkId(activity.fid);
                            activity.photoManager.setWorkInfo("", name, badge, "", "", "");
                            activity.photoManager.uploadPhoto(activity.photoFile == null ? null : Uri
                                    .fromFile(activity.photoFile), user, null, 4, new EditUploadListener(
                                    this));

                        } else {
                            activity.showErrorDialog(R.string.comment_for_login);
                        }
                        break;
                }
                break;
            default:
                break;
        }

    }
}
