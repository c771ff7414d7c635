/*
 * Handles every click on the profile edit screen of MyEditActivity. The back button leaves the
 * screen, the area and call-city views open the province chooser, the birthday view opens a date
 * picker, and the image view opens photo options. The submit button validates the fields in a
 * fixed order and then compares them with the saved user. Only a submit that passes validation and
 * finds a change leaves the switch and reaches activity.onContentReady(); every other path returns
 * inside it.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.main.ChooseProvinceActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

class EditClickListener
implements android.view.View.OnClickListener
{

 final MyEditActivity activity;

 EditClickListener(MyEditActivity myeditactivity)
 {

     activity = myeditactivity;

 }

 @Override
 public void onClick(View view)
 {      
	 	// The cases are the ids of the edit screen's views.
	 	switch(view.getId()){
	 	case cn.zenrevik.sing.R.id.btn_left:
	 		activity.exitActivity();
	 		return;
	 	case cn.zenrevik.sing.R.id.btn_right:
	 		// Checks run nickname, province, birthday, then signature length, and only the first
	 		// failure is reported. The birthday test reads the displayed text, which
	 		// BirthdayPickerListener fills.
	 		if (TextUtils.isEmpty(activity.getTrimmedText(activity.nicknameEdit)))
	 			ToastUtils.showShortRes(R.string.tip_nickname_must_not_null);
	 		else
	 		if (TextUtils.isEmpty(activity.getTrimmedText(activity.provinceView)))
	 			ToastUtils.showShortRes(R.string.tip_home_must_not_null);
	 		else
	 		if (TextUtils.isEmpty(activity.getTrimmedText(activity.birthdayText)))
	 			ToastUtils.showShortRes(R.string.tip_birthday_must_not_null);
	 		else
	 		if (activity.getTrimmedText(activity.signatureEdit).length() > 50)
	 		{
	 			ToastUtils.showShortRes(R.string.tip_sigature_size_error);
	 		} else
	 		{
	 			// submit only when something differs from the saved profile
	 			if (activity.isEdited || !activity.getTrimmedText(activity.nicknameEdit).equals(activity.currentUser.nickname) || !activity.provinceId.equals(activity.currentUser.provinceID) || !activity.getTrimmedText(activity.birthdayText).equals(activity.formatBirthday(activity.currentUser.birthday)) || !String.valueOf(activity.gender).equals(activity.currentUser.gender) || !activity.getTrimmedText(activity.signatureEdit).equals(activity.currentUser.signature != null ? activity.currentUser.signature : ""))
	 			break;
	 			// Reached only when nothing differs. A null saved signature counts as empty,
	 			// gender is compared as a string, and isEdited set by an avatar upload forces a
	 			// difference.
	 			ToastUtils.showShortText("\u4EB2\uff0c\u4F60\u6CA1\u6709\u4FEE\u6539\u5185\u5BB9\u54E6");
	 		}
	 		return;
	 	// Both views open the same province chooser, with request code 0x16e3 (5859, which
	 	// MyEditActivity takes back) and "from" set to "edit".
	 	case cn.zenrevik.sing.R.id.about_me_edit_area:
	 	case cn.zenrevik.sing.R.id.about_me_edit_callcity:
			Bundle bundle = new Bundle();
		    bundle.putString("from", "edit");
		    ActivityNavigator.startActivityForResult(activity, ChooseProvinceActivity.class, bundle, 0x16e3);
		    activity.overridePendingTransition(R.anim.activity_push_bottom_in, R.anim.activity_push_bottom_out_xhb);
		    return;
	 	case cn.zenrevik.sing.R.id.about_me_edit_birth:
	 		// The picker is shown first, then the soft keyboard is hidden for the window that
	 		// holds the birthday text.
	 		activity.createDatePicker().show();
	        ((InputMethodManager)activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.birthdayText.getWindowToken(), 0);
	        return;
	 		case cn.zenrevik.sing.R.id.about_me_edit_img:
	 			activity.photoUploadManager.showPhotoOptions();
	 			return;
	 			default :
	 			return;
	 	}

        // Reached only through the break on the changed-profile path of the submit button.
        activity.onContentReady();

 }
}
