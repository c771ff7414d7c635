/*
 * Receives the result of an avatar upload for MyEditActivity. A failure message is shown as a
 * toast. On success the first returned URL becomes the persisted head URL, and onUpload does
 * nothing.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.util.ToastUtils;

class AvatarUploadListener implements cn.zenrevik.sing.ui.manager.PhotoUploadManager.UploadListener
{

 final MyEditActivity activity;

 AvatarUploadListener(MyEditActivity myeditactivity){
     activity = myeditactivity;
 }

 @Override
 public void onFailure(String s)
 {
     ToastUtils.showShortText(s);
 }

 @Override
 public void onSuccess(String... as)
 {
     Config.getPersistence().user.headUrl = as[0];
     Config.savePersistence();
     // Marks the profile as changed, so the submit check in EditClickListener finds a difference
     // even when no text field was touched.
     activity.isEdited = true;
 }

 @Override
 public void onUpload()
 {
 }
}
