package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

/**
 * Routes every click in LiveRoomActivity by view id. Ids not listed fall through to the default
 * case and do nothing.
 */
class LiveRoomClickListener implements View.OnClickListener {
	final LiveRoomActivity activity;

	LiveRoomClickListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131558643:
			// Runs only when checkLoggedIn() returns false and room info has loaded. A mute value
			// of "1" shows a toast instead of opening the input bar.
			if (!activity.checkLoggedIn() && activity.roomInfo != null) {
				if ("1".equals(activity.roomInfo.getMute())) {
					ToastUtils.showShortText("您已经被禁言了，请稍后再试");
				} else {
					activity.micMode = 2;
					activity.tabGroup.check(2131559075);
					activity.status = 4;
					activity.showInputBar();
				}
			}
			break;
		case 2131558644:
			if (!activity.checkLoggedIn()) {
				activity.roomSession.showGiftPanel();
			}
			break;
		case 2131558645:
			if (!activity.checkLoggedIn()) {
				AppConfig.songRequestMode = true;
				ActivityNavigator.startActivity(activity, SongMainActivity.class);
			}
			break;
		case 2131558646:
			activity.shareRoom();
			break;
		case 2131558649:
			activity.rocketIcon.setVisibility(View.GONE);
			activity.tabListView.scrollToBottom(activity.currentTab);
			break;
		// Closing hides the tab bar and panel, stops the room session and hides the input bar, in
		// that order.
		case 2131558650:
			activity.tabBar.setVisibility(View.GONE);
			activity.hidePanel();
			activity.roomSession.hideGiftPanel();
			activity.hideInputBar();
			break;
		case 2131558652:
			if (activity.roomInfo != null && !activity.checkLoggedIn()) {
				// A fav value of "0" sends a favourite request. Any other value sends an
				// unfavourite request.
				if (activity.roomInfo.getFav().equals("0")) {
					activity.requestCollectRoom();
				} else {
					activity.requestUncollectRoom();
				}
			}
			break;
		case 2131558653:
			if (activity.roomInfo != null) {
				activity.hidePanel();
				activity.tabBar.setVisibility(View.GONE);
				// The room info screen gets the room id, own role, uid and sid, and the mic time
				// taken from roomInfo.
				Bundle b = new Bundle();
				b.putString("rid", activity.roomId);
				b.putString("role", activity.selfRoleLevel);
				b.putString("uid", activity.selfUid);
				b.putString("sid", activity.selfSid);
				b.putInt("mictime", activity.roomInfo.getTime_on_mic());
				ActivityNavigator.startActivity(activity, LiveRoomInfoActivity.class, b);
			}
			break;
		case 2131558654:
			activity.tabBar.setVisibility(View.GONE);
			activity.hidePanel();
			activity.showReportDialog();
			break;
		case 2131558910:
		case 2131558931:
			activity.dismissMicDialog();
			break;
		case 2131558932:
			// The request is picked by the button's current label, so changing that text changes
			// which request is sent.
			if (activity.dialogTextTop.getText().toString().equals("放弃排麦")) {
				activity.requestScheduleMic("2");
			} else {
				activity.requestMicUpdate("2");
			}
			activity.dismissMicDialog();
			break;
		case 2131558934:
			activity.requestMicQueueOperation("1");
			activity.dismissMicDialog();
			break;
		case 2131558935:
			// As above, the label decides between kicking from the mic and unmuting.
			if (activity.dialogTextBottom.getText().toString().equals("踢出麦序")) {
				activity.requestMicQueueOperation("2");
			} else {
				activity.requestKickFromMic();
			}
			activity.dismissMicDialog();
			break;
		case 2131559059:
			// While the top panel is visible, the pending hidePanelTask is cancelled and
			// retrySeconds is reset to 5. Otherwise the panels are shown and hidePanelTask runs
			// after 1000 ms.
			if (activity.topPanel.getVisibility() == View.VISIBLE) {
				activity.handler.removeCallbacks(activity.hidePanelTask);
				activity.retrySeconds = 5;
				activity.hideTopViews();
			} else {
				activity.showTopViews();
				activity.handler.postDelayed(activity.hidePanelTask, 1000);
			}
			break;
		case 2131559063:
			if (!activity.checkLoggedIn()) {
				if (TextUtils.isEmpty(activity.singerUid)) {
					ToastUtils.showShortText("当前没有人在麦上");
				} else {
					// The toggle's tag must hold an Integer. 0 follows the singer;
					// any other value unfollows.
					if (((Integer) activity.followSingerButton.getTag()).intValue() == 0) {
						activity.requestFollowSinger();
					} else {
						activity.requestUnfollowSinger();
					}
				}
			}
			break;
		case 2131559064:
			activity.showLeaveMicDialog();
			break;
		case 2131559067:
			// With no singer uid, no user card is opened.
			if (TextUtils.isEmpty(activity.singerUid)) {
				ToastUtils.showShortText("当前没有人在麦上");
			} else {
				activity.status = 5;
				activity.selectedUser = activity.findSelectedUser();
				activity.showUserCard();
			}
			break;
		case 2131559069:
			activity.showExitDialog();
			break;
		case 2131559070:
			if (activity.tabBar.getVisibility() == View.GONE) {
				activity.tabBar.setVisibility(View.VISIBLE);
				activity.showPanel();
			} else {
				activity.tabBar.setVisibility(View.GONE);
				activity.hidePanel();
			}
			break;
		case 2131559278:
			activity.hideUserCard();
			break;
		case 2131559286:
			if (!activity.checkLoggedIn()) {
				String action = activity.careButton.getText().toString();
				// The label "已关注" unfollows; any other label follows.
				if (action.equals("已关注")) {
					activity.requestUnfollowSelectedUser();
				} else {
					activity.requestFollowSelectedUser();
				}
				activity.hideUserCard();
			}
			break;
		case 2131559287:
			activity.onRecordMicClick();
			break;
		case 2131559288:
			activity.onLiveMicClick();
			break;
		case 2131559290:
			if (!activity.checkLoggedIn()) {
				activity.requestKickSelectedUser();
				activity.hideUserCard();
			}
			break;
		case 2131559291:
			if (!activity.checkLoggedIn()) {
				// The label "封为管理员" sends "1"; any other label sends "2".
				if (activity.roleButton.getText().equals("封为管理员")) {
					activity.requestManageUser("1");
				} else {
					activity.requestManageUser("2");
				}
				activity.hideUserCard();
			}
			break;
		case 2131559292:
			if (!activity.checkLoggedIn()) {
				// The label is trimmed, so padding around "禁言" still sends "1".
				if (activity.muteButton.getText().toString().trim().equals("禁言")) {
					activity.requestUserOperation("1");
				} else {
					activity.requestUserOperation("2");
				}
				activity.hideUserCard();
			}
			break;
		case 2131559293:
			// Needs selectedUser to be set, for example by the user card path above.
			activity.openUserHome(activity.selectedUser.getUid(), activity.selectedUser.getNickname());
			break;
		default:
			break;
		}
	}
}
