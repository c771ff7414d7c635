/*
 * Toggles MyPhotoActivity between mode 1 and selection mode 2, deciding by the select button's
 * current label. Entering mode 2 swaps the label and shows the edit button. Leaving first resets
 * the check states so no selection survives, then restores the label and hides the edit button.
 * The grid is redrawn each time so the overlays match the mode.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;

class SelectModeToggleListener implements android.view.View.OnClickListener
{

    final MyPhotoActivity activity;

    SelectModeToggleListener(MyPhotoActivity myphotoactivity)
    {
        activity = myphotoactivity;
    }

    @Override
    public void onClick(View view)
    {
        if("\u9009\u62E9".equals(activity.selectButton.getText().toString()))
        {
            activity.selectButton.setText("\u5B8C\u6210");
            activity.mode = 2;
            activity.photoAdapter.notifyDataSetChanged();
            activity.editButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.initCheckStates();
            activity.selectButton.setText("\u9009\u62E9");
            activity.mode = 1;
            activity.photoAdapter.notifyDataSetChanged();
            activity.editButton.setVisibility(View.GONE);
        }
    }
}
