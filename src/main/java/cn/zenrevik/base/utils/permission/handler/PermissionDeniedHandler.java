/*
 * Shows the permission tips as AlertDialogs. One tip sends the user to settings and the other asks
 * before a request; each lists the denied permissions and wires its two buttons to the given
 * listeners. Both go through show, and they differ only in the message and the OK label.
 */
package cn.zenrevik.base.utils.permission.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.zenrevik.base.utils.permission.core.IamUI;

/**
 * The tips as dialogs that cannot be dismissed without a button, so every pending request ends
 * in OK or cancel.
 */
public class PermissionDeniedHandler implements IamUI {
    /**
     * Must be a context that can show a dialog, such as an Activity.
     */
    final Context context;

    public PermissionDeniedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void showGoSettingsTip(String[] deniedPerList, OnClickCancel cancelListener, OnClickOk okListener) {
        show("权限已被拒绝，请在设置中开启：", deniedPerList, "去设置", cancelListener, okListener);
    }

    @Override
    public void showRequestPermissionTip(String[] deniedPerList, OnClickCancel cancelListener, OnClickOk okListener) {
        show("需要以下权限才能继续：", deniedPerList, "确定", cancelListener, okListener);
    }

    private void show(String message, String[] permissions, String okText,
                      final OnClickCancel cancelListener, final OnClickOk okListener) {
        StringBuilder sb = new StringBuilder(message);
        for (String permission : permissions) {
            // Only the part after the last dot is listed, so android.permission.CAMERA becomes
            // CAMERA; a name without a dot is listed whole.
            sb.append("\n").append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        new AlertDialog.Builder(context).setMessage(sb).setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Neither listener is checked for null, so both must be given.
                        okListener.onClick();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.onClick();
                    }
                }).show();
    }
}
