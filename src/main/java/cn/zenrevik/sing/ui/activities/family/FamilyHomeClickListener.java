/*
 * Routes every click on the family home screen to the activity by view id: panel hiding, posting,
 * the multi-purpose action button, the items of the bottom action dialog, the four dynamic-filter
 * menu entries, and tab switching as the fallback. Most branches only call activity methods or
 * change activity fields. The action button reads its own label to decide what to do. Exit and
 * cancel requests go through confirmation dialogs whose listeners call back into this object's
 * activity. Any view that reaches the default branch must carry an Integer tag holding its tab
 * index.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.family.dynamicwrite.DynamicWirteActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogUtils;

class FamilyHomeClickListener implements View.OnClickListener {
    final FamilyHomeActivity activity;

    FamilyHomeClickListener(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_menu_lay:
            case R.id.family_home_top_btn:
                this.activity.hideManagePanel();
                break;

            case R.id.family_post_button:
                // Request code 101 is passed so the activity can tell this launch apart when a
                // result comes back.
                ActivityNavigator.navigateTo(this.activity, DynamicWirteActivity.class, 101);
                break;

            case R.id.family_action_button:
                // Clicks are ignored until the membership relation has loaded. Once it has, a
                // guest sees a login prompt instead of any action.
                if (this.activity.relationLoaded) {
                    if (UserSession.isLoggedIn()) {
                        // The button's current label selects the action: "申请管理" hides the apply
                        // badge and opens member management, "申请加入" sends a join request, "退出家族"
                        // and "取消申请" ask for confirmation first, and "更多" opens the action dialog.
                        // Any other label does nothing.
                        if (this.activity.actionButton.getText().equals("申请管理")) {
                            activity.applyBadge.setVisibility(View.GONE);
                            this.activity.openMemberManage();
                        } else if (this.activity.actionButton.getText().equals("申请加入")) {
                            this.activity.requestJoinFamily();
                        } else if (this.activity.actionButton.getText().equals("退出家族")) {
                            DialogUtils.createAlertDialogWithTextMessage(
                                    activity, new ExitFamilyConfirmListener(this), R.string.alert,
                                    R.string.dialog_ok, -1, R.string.dialog_cancel, "您确定要退出家族吗？"
                            );
                        } else if (this.activity.actionButton.getText().equals("取消申请")) {
                            DialogUtils.createAlertDialogWithTextMessage(
                                    activity, new CancelApplyConfirmListener(this), R.string.alert,
                                    R.string.dialog_ok, -1, R.string.dialog_cancel, "您确定要取消申请吗？"
                            );
                        } else if (this.activity.actionButton.getText().equals("更多")) {
                            this.activity.showActionDialog();
                        }
                    } else {
                        this.activity.showErrorDialog(R.string.alert_dialog_login_please);
                    }
                }
                break;

            case R.id.bottom_action_dialog_item_invite:
                // Each bottom-dialog item closes the action dialog before it navigates or opens
                // another dialog, so the dialog is not left on screen behind the next screen.
                this.activity.dismissActionDialog();
                ActivityNavigator.navigateTo(activity.activity, FamilySendMessageActivity.class);
                break;
            case R.id.bottom_action_dialog_item_manage:
                this.activity.dismissActionDialog();
                this.activity.openMemberManage();
                break;
            case R.id.bottom_action_dialog_item_transfer:
                this.activity.dismissActionDialog();
                // The transfer item opens the bonus history screen with a plain intent and no
                // extras.
                Intent intent = new Intent(activity, FamilyBounsHistoryActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.bottom_action_dialog_item_quit:
                this.activity.dismissActionDialog();
                // Quitting from the action dialog asks for confirmation through its own listener,
                // which behaves the same way as the one used by the action button.
                DialogUtils.createAlertDialogWithTextMessage(
                        activity, new ExitFamilyDialogListener(this), R.string.alert,
                        R.string.dialog_ok, -1, R.string.dialog_cancel, "您确定要退出家族吗？"
                );
                break;
            // The four menu entries share one pattern: set the tab title and lastDynamicId (0
            // circle, 1 posts, 2 works, 3 trends), hide the panel, then reload, so lastDynamicId
            // already holds the new value when reloadDynamics is called.
            case R.id.family_menu_lay1:
                this.activity.setDynamicTabTitle("圈子");
                this.activity.lastDynamicId = 0;
                this.activity.hideManagePanel();
                this.activity.reloadDynamics();
                break;
            case R.id.family_menu_lay2:
                this.activity.setDynamicTabTitle("帖子");
                this.activity.lastDynamicId = 1;
                this.activity.hideManagePanel();
                this.activity.reloadDynamics();
                break;
            case R.id.family_menu_lay3:
                this.activity.setDynamicTabTitle("作品");
                this.activity.lastDynamicId = 2;
                this.activity.hideManagePanel();
                this.activity.reloadDynamics();
                break;
            case R.id.family_menu_lay4:
                this.activity.setDynamicTabTitle("动向");
                this.activity.lastDynamicId = 3;
                this.activity.hideManagePanel();
                this.activity.reloadDynamics();
                break;
            default:
                // On tab 2 the dynamics tab opens the manage panel instead of switching tabs.
                if (this.activity.currentTab == 2 && view.getId() == R.id.family_tab_3) {
                    this.activity.showManagePanel();
                    break;
                }
                // The tag is unboxed directly, so a view without an Integer tag throws here; for
                // example, a view tagged 1 switches to tab 1.
                int tabIndex = (Integer) view.getTag();
                this.activity.switchTab(tabIndex);
                break;
        }

    }
}
