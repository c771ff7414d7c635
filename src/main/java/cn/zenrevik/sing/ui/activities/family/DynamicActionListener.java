/*
 * One click listener shared by the rows of FamilyDynamicAdapter, choosing its action by the
 * clicked view's id. Delete and pin clicks open a confirmation dialog; that dialog's listener
 * later calls back into the adapter. Avatar clicks open the user's home page directly.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DialogUtils;

class DynamicActionListener implements View.OnClickListener {

    final FamilyDynamicAdapter adapter;

    DynamicActionListener(FamilyDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvDeleteStatus:
            // The tag is the Integer row position set in getView.
            int position = (Integer) v.getTag();
            DialogUtils.createAlertDialogWithTextMessage(adapter.activity,
                    new DeleteConfirmListener(this, position), R.string.alert,
                    R.string.dialog_ok, -1, R.string.dialog_cancel,
                    "您确定要删除这条动态码？");
            break;
        case R.id.tvTopStatus:
            // The button's current text is whichever pin or unpin label getView set;
            // TopConfirmListener compares it to choose between setTop and cancelTop, and it is
            // also built into the dialog question.
            String status = ((TextView) v).getText().toString();
            int pos = (Integer) v.getTag();

            DialogUtils.createAlertDialogWithTextMessage(adapter.activity,
                    new TopConfirmListener(this, status, pos), R.string.alert,
                    R.string.dialog_ok, -1, R.string.dialog_cancel,
                    "您确定要" + status + "这条动态码？");

            break;
        case R.id.ivAvatar:
            // The avatar tag is the uid; getView sets it only after checking that the page's user
            // map holds that uid, so both lookups find the user.
            String uid = (String) v.getTag();
            adapter.openUserHome(uid, adapter.page.getUserlist().get(uid)
                    .getName(), adapter.page.getUserlist().get(uid).getPic());
            break;
        }
    }

}
