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
					activity.inputMode = 4;
					activity.showInputBar();
				}
			}
			break;
		case 2131558644:
			if (!activity.checkLoggedIn()) {
				activity.roomSession.start();
			}
			break;
		case 2131558645:
			if (!activity.checkLoggedIn()) {
				AppConfig.openSongMain = true;
				ActivityNavigator.startActivity(activity, SongMainActivity.class);
			}
			break;
		case 2131558646:
			activity.onShareClick();
			break;
		case 2131558649:
			activity.rocketIcon.setVisibility(View.GONE);
			activity.tabListView.showTab(activity.currentTab);
			break;
		// Closing hides the tab bar and panel, stops the room session and hides the input bar, in
		// that order.
		case 2131558650:
			activity.tabBar.setVisibility(View.GONE);
			activity.hidePanel();
			activity.roomSession.stop();
			activity.hideInputBar();
			break;
		case 2131558652:
			if (activity.roomInfo != null && !activity.checkLoggedIn()) {
				// A fav value of "0" sends a favourite request. Any other value sends an
				// unfavourite request.
				if (activity.roomInfo.getFav().equals("0")) {
					activity.requestFavorite();
				} else {
					activity.requestUnfavorite();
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
				b.putString("role", activity.selfRole);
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
				activity.requestRoomLock("2");
			} else {
				activity.requestGift("2");
			}
			activity.dismissMicDialog();
			break;
		case 2131558934:
			activity.requestKickFromMic("1");
			activity.dismissMicDialog();
			break;
		case 2131558935:
			// As above, the label decides between kicking from the mic and unmuting.
			if (activity.dialogTextBottom.getText().toString().equals("踢出麦序")) {
				activity.requestKickFromMic("2");
			} else {
				activity.requestUnmuteUser();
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
				activity.hideTopPanels();
			} else {
				activity.showTopPanels();
				activity.handler.postDelayed(activity.hidePanelTask, 1000);
			}
			break;
		case 2131559063:
			if (!activity.checkLoggedIn()) {
				if (TextUtils.isEmpty(activity.singerUid)) {
					ToastUtils.showShortText("当前没有人在麦上");
				} else {
					// The toggle's tag must hold an Integer. 0 requests the singer's mic state;
					// any other value requests singer info.
					if (((Integer) activity.micToggleView.getTag()).intValue() == 0) {
						activity.requestSingerMicState();
					} else {
						activity.requestSingerInfo();
					}
				}
			}
			break;
		case 2131559064:
			activity.onLiveMicClick();
			break;
		case 2131559067:
			// With no singer uid, no user card is opened.
			if (TextUtils.isEmpty(activity.singerUid)) {
				ToastUtils.showShortText("当前没有人在麦上");
			} else {
				activity.inputMode = 5;
				activity.selectedUser = activity.findSelectedUser();
				activity.showUserCard();
			}
			break;
		case 2131559069:
			activity.onRecordMicClick();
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
				// The label "已关注" requests my info; any other label requests my mic state.
				if (action.equals("已关注")) {
					activity.requestMyInfo();
				} else {
					activity.requestMyMicState();
				}
				activity.hideUserCard();
			}
			break;
		case 2131559287:
			activity.onUserGiftClick();
			break;
		case 2131559288:
			activity.onUserChatClick();
			break;
		case 2131559290:
			if (!activity.checkLoggedIn()) {
				activity.requestUserInfo();
				activity.hideUserCard();
			}
			break;
		case 2131559291:
			if (!activity.checkLoggedIn()) {
				// The label "封为管理员" sends "1"; any other label sends "2".
				if (activity.roleButton.getText().equals("封为管理员")) {
					activity.requestRoleChange("1");
				} else {
					activity.requestRoleChange("2");
				}
				activity.hideUserCard();
			}
			break;
		case 2131559292:
			if (!activity.checkLoggedIn()) {
				// The label is trimmed, so padding around "禁言" still sends "1".
				if (activity.muteButton.getText().toString().trim().equals("禁言")) {
					activity.requestMuteState("1");
				} else {
					activity.requestMuteState("2");
				}
				activity.hideUserCard();
			}
			break;
		case 2131559293:
			// Needs selectedUser to be set, for example by the user card path above.
			activity.openUserPhoto(activity.selectedUser.getUid(), activity.selectedUser.getNickname());
			break;
		default:
			break;
		}
	}
}
