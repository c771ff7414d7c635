/*
 * Supplies the dialogs shown before a permission request or a settings visit; each dialog reports
 * the user's choice through its cancel or ok listener.
 */
package cn.zenrevik.base.utils.permission.core;

public interface IamUI {
    void showGoSettingsTip(String[] deniedPerList, OnClickCancel cancelListener, OnClickOk okListener);

    void showRequestPermissionTip(String[] deniedPerList, OnClickCancel cancelListener, OnClickOk okListener);

    interface OnClickCancel {
        void onClick();
    }

    interface OnClickOk {
        void onClick();
    }
}
