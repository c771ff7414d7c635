/*
 * Confirms the title typed into the rename dialog: stores it on the activity's kge record, marks
 * the title as confirmed, then starts mixing and saving with the given reload flag.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.zenrevik.sing.util.PreferenceUtils;

class RenameConfirmListener implements DialogInterface.OnClickListener {

	final SingNoMusicProcessActivity activity;
	final EditText text;
	final String defaultName;
	final boolean reload;

	RenameConfirmListener(SingNoMusicProcessActivity paramSingNoMusicProcessActivity,
			EditText paramEditText, String paramString, boolean paramBoolean) {
		this.activity = paramSingNoMusicProcessActivity;
		this.text = paramEditText;
		this.defaultName = paramString;
		this.reload = paramBoolean;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String str = this.text.getText().toString();
		this.activity.kge.title = str;
		// the default title was kept, so advance the stored counter
		if (str.equalsIgnoreCase("清唱" + this.defaultName)) {
			// With defaultName "3", keeping the default title stores "4" under kgeNameET. The
			// comparison ignores case, and defaultName must be an integer string or parseInt
			// throws.
			PreferenceUtils.putPreference(this.activity, "kgeNameET", ""
					+ (1 + Integer.parseInt(this.defaultName)), "String");
		}
		// Once titleConfirmed is set, a later save press goes straight to mixAndSave instead of
		// saveWork.
		this.activity.titleConfirmed = true;
		this.activity.mixAndSave(this.reload);
		paramDialogInterface.dismiss();
	}
}
