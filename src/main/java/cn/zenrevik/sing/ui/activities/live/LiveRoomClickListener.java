/*
 * One click handler for the live room screen, choosing its action by the clicked view's id. It
 * covers chat, gifts, song requests, sharing, room favorites, mic queue dialogs, the top panel,
 * following the singer and the user card's moderation buttons. Account-bound actions run only when
 * checkLoggedIn() returns false. Several buttons choose between two requests by comparing their
 * current label text, so those labels act as state.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.songset.SongMainActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

class LiveRoomClickListener implements View.OnClickListener {
	final LiveRoomActivity activity;

	LiveRoomClickListener(LiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_chat:
			// Chat needs roomInfo to be loaded. A mute flag of "1" blocks input with a toast.
			// Otherwise micMode, the public chat tab and status are set before the input bar is
			// shown.
			if (!activity.checkLoggedIn() && activity.roomInfo != null) {
				if ("1".equals(activity.roomInfo.getMute())) {
					ToastUtils.showShortText("您已经被禁言了，请稍后再试");
				} else {
					activity.micMode = 2;
					activity.tabGroup.check(R.id.rb_pubchat);
					activity.status = 4;
					activity.showInputBar();
				}
			}
			break;
		case R.id.txt_gift:
			if (!activity.checkLoggedIn()) {
				activity.roomSession.showGiftPanel();
			}
			break;
		case R.id.txt_sing:
			if (!activity.checkLoggedIn()) {
				AppConfig.songRequestMode = true;
				ActivityNavigator.startActivity(activity, SongMainActivity.class);
			}
			break;
		case R.id.txt_friend:
			activity.shareRoom();
			break;
		case R.id.live_rocket_iv:
			activity.rocketIcon.setVisibility(View.GONE);
			activity.tabListView.scrollToBottom(activity.currentTab);
			break;
		// The background tap closes every overlay: tab bar, panel, gift panel and input bar.
		case R.id.half_arpha_bg:
			activity.tabBar.setVisibility(View.GONE);
			activity.hidePanel();
			activity.roomSession.hideGiftPanel();
			activity.hideInputBar();
			break;
		case R.id.more_room_selection:
			if (activity.roomInfo != null && !activity.checkLoggedIn()) {
				// A fav value of "0" means the room is not yet collected, so it collects; any
				// other value uncollects. getFav must not return null here.
				if (activity.roomInfo.getFav().equals("0")) {
					activity.requestCollectRoom();
				} else {
					activity.requestUncollectRoom();
				}
			}
			break;
		case R.id.more_room_info:
			if (activity.roomInfo != null) {
				activity.hidePanel();
				activity.tabBar.setVisibility(View.GONE);
				Bundle b = new Bundle();
				b.putString("rid", activity.roomId);
				b.putString("role", activity.selfRoleLevel);
				b.putString("uid", activity.selfUid);
				b.putString("sid", activity.selfSid);
				b.putInt("mictime", activity.roomInfo.getTime_on_mic());
				ActivityNavigator.startActivity(activity, LiveRoomInfoActivity.class, b);
			}
			break;
		case R.id.more_room_report:
			activity.tabBar.setVisibility(View.GONE);
			activity.hidePanel();
			activity.showReportDialog();
			break;
		case R.id.rl_parent:
		case R.id.mic_cancle:
			activity.dismissMicDialog();
			break;
		case R.id.ll_mic_cancle:
			// The top label decides the cancel action: "放弃排麦" calls requestScheduleMic and any
			// other label calls requestMicUpdate. Both send "2", and the dialog closes either way.
			if (activity.dialogTextTop.getText().toString().equals("放弃排麦")) {
				activity.requestScheduleMic("2");
			} else {
				activity.requestMicUpdate("2");
			}
			activity.dismissMicDialog();
			break;
		case R.id.ll_mic_up:
			activity.requestMicQueueOperation("1");
			activity.dismissMicDialog();
			break;
		case R.id.ll_mic_out:
			// The bottom label "踢出麦序" sends queue operation "2"; any other label calls
			// requestKickFromMic.
			if (activity.dialogTextBottom.getText().toString().equals("踢出麦序")) {
				activity.requestMicQueueOperation("2");
			} else {
				activity.requestKickFromMic();
			}
			activity.dismissMicDialog();
			break;
		case R.id.live_image:
			if (activity.topPanel.getVisibility() == View.VISIBLE) {
				// removeCallbacks comes first, so a pending hidePanelTask cannot run after the
				// views are hidden by hand. When the views are shown, they hide themselves after
				// 1000 ms.
				activity.handler.removeCallbacks(activity.hidePanelTask);
				activity.retrySeconds = 5;
				activity.hideTopViews();
			} else {
				activity.showTopViews();
				activity.handler.postDelayed(activity.hidePanelTask, 1000);
			}
			break;
		case R.id.collection:
			if (!activity.checkLoggedIn()) {
				// An empty singerUid means nobody is on the mic, so the follow button and the
				// singer icon stop with a toast.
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
		case R.id.singer_outmic:
			activity.showLeaveMicDialog();
			break;
		case R.id.singer_icon:
			if (TextUtils.isEmpty(activity.singerUid)) {
				ToastUtils.showShortText("当前没有人在麦上");
			} else {
				activity.status = 5;
				// selectedUser is resolved before the card opens, because the card's buttons and
				// userinfo_icon read it.
				activity.selectedUser = activity.findSelectedUser();
				activity.showUserCard();
			}
			break;
		case R.id.title_back:
			activity.showExitDialog();
			break;
		case R.id.title_more:
			// The more button toggles on the tab bar's visibility: GONE shows the bar and the
			// panel, and any other state hides both.
			if (activity.tabBar.getVisibility() == View.GONE) {
				activity.tabBar.setVisibility(View.VISIBLE);
				activity.showPanel();
			} else {
				activity.tabBar.setVisibility(View.GONE);
				activity.hidePanel();
			}
			break;
		case R.id.rl_userinfo_halfbg:
			activity.hideUserCard();
			break;
		case R.id.userinfo_care:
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
		case R.id.userinfo_pubchat:
			activity.onRecordMicClick();
			break;
		case R.id.userinfo_prichat:
			activity.onLiveMicClick();
			break;
		case R.id.userinfo_out:
			if (!activity.checkLoggedIn()) {
				activity.requestKickSelectedUser();
				activity.hideUserCard();
			}
			break;
		case R.id.userinfo_upgrade:
			if (!activity.checkLoggedIn()) {
				// The role label chooses the operation: "封为管理员" sends "1" and any other label
				// sends "2". The card closes either way.
				if (activity.roleButton.getText().equals("封为管理员")) {
					activity.requestManageUser("1");
				} else {
					activity.requestManageUser("2");
				}
				activity.hideUserCard();
			}
			break;
		case R.id.userinfo_nospeak:
			if (!activity.checkLoggedIn()) {
				// The mute label is trimmed before comparing: "禁言" sends "1" and any other label
				// sends "2".
				if (activity.muteButton.getText().toString().trim().equals("禁言")) {
					activity.requestUserOperation("1");
				} else {
					activity.requestUserOperation("2");
				}
				activity.hideUserCard();
			}
			break;
		case R.id.userinfo_icon:
			// selectedUser must already be set here; the singer_icon branch sets it before showing
			// the card.
			activity.openUserHome(activity.selectedUser.getUid(), activity.selectedUser.getNickname());
			break;
		default:
			break;
		}
	}
}
