/*
 * Handles every button of the member option dialog by its view id, dismissing the dialog first.
 * Each role action builds a URL from the session uid, sid and family id plus the selected member's
 * uid. It stores that URL in pendingRequest and sends it with the code RoleChangeCallback will
 * apply: buildManageCancelUrl gives 10, buildManageDeputyUrl 2, buildManageElderUrl 3. A kick is
 * sent only after the user confirms, and op_set_to_level opens the grant dialog instead of sending
 * anything.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.ui.manager.UserSession;

class RoleOptionListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;

    RoleOptionListener(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Runs for every id, so the close button, which falls through to default, only dismisses.
        adapter.dismissOptionDialog();
        switch (v.getId()) {
            case R.id.ll_cancel:
                adapter.pendingRequest = KsingUrls.buildManageCancelUrl(
                        UserSession.getUid(),
                        UserSession.getSid(),
                        UserSession.getFamilyId(),
                        adapter.members.get(adapter.selectedPosition).getUid());
                adapter.sendRoleRequest(adapter.pendingRequest, 10);
                break;
            case R.id.op_set_to_admin:
                adapter.pendingRequest = KsingUrls.buildManageDeputyUrl(
                        UserSession.getUid(),
                        UserSession.getSid(),
                        UserSession.getFamilyId(),
                        adapter.members.get(adapter.selectedPosition).getUid());
                adapter.sendRoleRequest(adapter.pendingRequest, 2);
                break;
            case R.id.iv_op_kick_admin:
                adapter.pendingRequest = KsingUrls.buildManageElderUrl(
                        UserSession.getUid(),
                        UserSession.getSid(),
                        UserSession.getFamilyId(),
                        adapter.members.get(adapter.selectedPosition).getUid());
                adapter.sendRoleRequest(adapter.pendingRequest, 3);
                break;
            case R.id.op_kick_member:// 踢人
                adapter.pendingRequest = KsingUrls.buildManageKickUrl(
                        UserSession.getUid(),
                        UserSession.getSid(),
                        UserSession.getFamilyId(),
                        adapter.members.get(adapter.selectedPosition).getUid());
                // Nothing is sent here; KickConfirmListener sends pendingRequest with code 4 once
                // the positive button is tapped.
                DialogUtils.createAlertDialogWithTextMessage(adapter.activity,
                        new KickConfirmListener(this), R.string.ok,
                        R.string.cancel, -1, R.string.wait,
                        "您确定要踢出该成员吗？");
                break;
            case R.id.op_set_to_level:// 分红
                // The dialog was already dismissed above, so this second call does nothing.
                adapter.dismissOptionDialog();
                adapter.showGradeDialog();
                break;
            default:
                break;
        }
    }
}
