/*
 * Takes the typed text as the record title, marks the title confirmed and starts mixAndSave,
 * passing along whether to finish afterwards.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.zenrevik.sing.util.PreferenceUtils;

class RenameDialogClickListener implements DialogInterface.OnClickListener {

    final SingProcessedActivity activity;
    final EditText inputField;
    final String expectedName;
    final boolean finishAfterSave;

    RenameDialogClickListener(SingProcessedActivity singProcessedActivity,
        EditText editText, String s, boolean flag) {
        activity = singProcessedActivity;
        inputField = editText;
        expectedName = s;
        finishAfterSave = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = inputField.getText().toString();
        activity.kgeRecord.title = s;
        // Keeping the suggested name, ignoring case, bumps the stored counter, so "3" is saved
        // back as "4". expectedName must be a decimal integer, or parseInt throws.
        if (s.equalsIgnoreCase((new StringBuilder()).append("").append(expectedName).toString())) {
            PreferenceUtils.putPreference(activity.activity, "", String.valueOf(1 + Integer.parseInt(expectedName)), "String");
        }

        // Set before mixing, so later save taps in ControlClickListener skip saveWork and mix
        // directly.
        activity.titleConfirmed = true;
        activity.mixAndSave(finishAfterSave);
        dialog.dismiss();
    }
}
