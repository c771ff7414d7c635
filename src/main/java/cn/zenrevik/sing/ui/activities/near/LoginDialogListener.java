/*
 * Answers the login prompt shown by the nearby-user adapter. Cancel only dismisses it. OK
 * dismisses it and opens LoginActivity using the adapter's context. Any other button is ignored.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zenrevik.sing.ui.activities.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {

    final NearUserAdapter adapter;

    LoginDialogListener(NearUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                Intent intent = new Intent(adapter.context,
                        LoginActivity.class);
                adapter.context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
