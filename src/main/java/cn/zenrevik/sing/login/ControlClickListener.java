/*
 * Routes each click on the player screen, by view id, to the play controller or its activity. Two
 * checks run first: with no network a toast is shown and nothing else runs, and with no loaded mtv
 * or no bound playService the click is ignored. Actions done on the user's behalf, such as
 * sharing, recording, commenting, chatting and following, also need a logged-in session and
 * otherwise stop with a toast.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.VIPUser;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.util.UrlUtils;

import java.util.Objects;

class ControlClickListener implements View.OnClickListener {
	
	final PlayController 	  outer;
	
	ControlClickListener(PlayController outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		
		if (!AppContext.getNetworkHelper().isNetworkAvailable()) {
			
			ToastUtils.showShortText("网络不通，请稍后再试");
			
			return;
		}
		
		// Every case below runs only past this guard, so outer.mtv and outer.playService are
		// non-null from here on.
		if (outer.mtv == null || outer.playService == null) {
			
			return;
		}
		
		switch (v.getId()) {
			
			case R.id.play_play_btn:
				outer.togglePlay();
				break;
				
			case R.id.play_pre_btn:
				outer.playPrevious();
				break;
				
			case R.id.play_next_btn:
				outer.playNext();
				break;
				
			case R.id.surface_view:
				outer.toggleControls();
				break;
			
			case R.id.play_collection:
				outer.collectSong();
				break;
				
			case R.id.play_share_btn:
				
				if (!UserSession.isLoggedIn()) {
					ToastUtils.showShortRes(R.string.errno_login_null);
					return;
				}
				
				if (outer.mtv != null) {
					
					// Sharing also needs mediaUrl; without it the click does nothing.
					if (outer.mediaUrl != null) {
						
						outer.shareUtils.setArtistName(outer.mtv.uname);
						
						outer.shareUtils.setSongName(outer.mtv.title);
						outer.shareUtils.setShareLink(KsingUrls.asText(outer.mtv.kid));
						// The share is flagged as the user's own singing when the mtv's uid equals
						// the session uid.
						outer.shareUtils.setIsSinging(outer.mtv.uid.equals(UserSession.getUid()));
						
						// The share description is mediaUrl after the helper strips its resource
						// path.
						String shareImage = UrlUtils.stripResourcePath(outer.mediaUrl);
						
						outer.shareUtils.setShareDesc(shareImage);
						outer.shareUtils.show();
					}
				}
				
				break;
				
			case R.id.play_record_button:
				
				if (!UserSession.isLoggedIn()) {
					ToastUtils.showShortRes(R.string.errno_login_null);
					return;
				}
				
				outer.startSing();
				break;
				
			// Opens the comment input in comment mode 1.
			case R.id.play_lrc_button:
				
				if (outer.mtv != null) {
					
					if (!UserSession.isLoggedIn()) {
						ToastUtils.showShortRes(R.string.errno_login_null);
						return;
					}
					
					outer.activity.setCommentMode(1);
					
					outer.activity.showInputPanel();
				}
				
				break;
				
			// The gift count opens the gift panel.
			case R.id.play_like_text:
				outer.activity.showGiftPanel();
				break;
				
			case R.id.backImage:
				
				outer.toggleControls();
				
				break;
			
			case R.id.play_top_right:
				outer.buttonBar.setVisibility(View.VISIBLE);
				break;
				
			// 关闭: leaves the player as the back key does
			case R.id.play_top_left:
				outer.activity.onBackPressed();
				break;
				
			case R.id.id_danmu_btn:
				
				// The button's own label holds the danmu state. The 打开弹幕 label shows the surface
				// and swaps the label; any other label hides the surface and restores 打开弹幕.
				if ("打开弹幕".equals(((TextView) v).getText().toString())) {
					
					if (outer.danmuSurface != null) {
						
						outer.danmuSurface.show();
					}
					
					outer.danmuSurface.setVisibility(View.VISIBLE);
					
					((TextView) v).setText("关闭弹幕");
					
				} else {
					
					((TextView) v).setText("打开弹幕");
					
					if (outer.danmuSurface != null) {
						
						outer.danmuSurface.hide();
					}
					
					outer.danmuSurface.setVisibility(View.GONE);
				}
				
				// The button bar is closed after either toggle.
				outer.buttonBar.setVisibility(View.GONE);
				
				break;
				
			case R.id.play_mode:
				
				// Repeat mode flips between 0 and 1, and the mode button's drawable and toast
				// change to match: 0 becomes 1 with the loop icon, and any other value becomes 0.
				if (outer.playService.getRepeatMode() == 0) {
					
					outer.playService.setRepeatMode(1);
					
					outer.modeButton.setBackgroundResource(R.drawable.playbtn_loop_selector);
					
					ToastUtils.showLongRes(R.string.mode_sequence);
					
				} else {
					
					outer.playService.setRepeatMode(0);
					
					outer.modeButton.setBackgroundResource(R.drawable.playbtn_onece_selector);
					
					ToastUtils.showLongRes(R.string.mode_single);
				}
				
				break;
				
			case R.id.report:
				
				if (outer.mtv != null) {
					
					outer.showReportDialog();
				}
				
				outer.buttonBar.setVisibility(View.GONE);
				
				break;
				
			case R.id.on_play_user_header:
				
				if (AppContext.getNetworkHelper().isNetworkAvailable()) {
					
					if (outer.mtv != null) {
						
						// The singer's home is opened with cachedSinger passed as the third
						// argument.
						outer.openUserHome(outer.mtv.uid, outer.mtv.uname, outer.cachedSinger);
					}
					
				} else {
					
					ToastUtils.showShortText(outer.activity.getString(R.string.net_no_connected));
				}
				
				break;
				
			case R.id.chatbutton:
				
				if (!UserSession.isLoggedIn()) {
					
					ToastUtils.showShortRes(R.string.errno_login_null);
					
					return;
				}
				
				// Chat is refused when the mtv belongs to the logged-in user, and it opens only
				// once cachedTitle is set.
				if (outer.mtv != null && outer.mtv.uid.equals(UserSession.getUid())) {
					
					ToastUtils.showShortText("不能跟自己聊天");
					
					return;
				}
				
				if (outer.cachedTitle != null) {
					
					outer.activity.openChat(outer.cachedTitle, outer.mediaId, outer.cachedSinger);
				}
				
				break;
				
			case R.id.play_follow_btn:
				
				// Follow checks the persisted login flag and user uid rather than UserSession.
				if (!Config.getPersistence().isLogin) {
					ToastUtils.showShortRes(R.string.errno_login_null);
					return;
				}
				
				if (Config.getPersistence().user.uid.equals(outer.mtv.uid)) {
					Toast.makeText(outer.activity, "不可以关注自己哦", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// followed picks the request: unfollow when already followed, follow otherwise.
				// Each request gets a callback holding this listener and userLogic.
				if (outer.followed) {
					
					outer.userLogic.unfollow(outer.activity, outer.mtv.uid, new FollowCancelCallback(this, Objects.requireNonNull(outer.userLogic)));
					
				} else {
					
					outer.userLogic.follow(outer.activity, outer.mtv.uid, new FollowCallback(this, Objects.requireNonNull(outer.userLogic)));
				}
				
				break;
				
			case R.id.play_fbadge:
				
				// The family badge opens the family page only when the mtv has a non-empty fid.
				if (!TextUtils.isEmpty(outer.mtv.fid)) {
					
					ActivityNavigator.openFamily(outer.activity, outer.mtv.fid);
				}
				
				break;
			
			case R.id.gofav:
				
				outer.startSing();
				
				break;
			
			case R.id.play_vip_rl1:
			case R.id.play_vip_rl2:
			case R.id.play_vip_rl3:
			case R.id.play_vip_rl4:
			case R.id.play_vip_rl5:
				
				// Each of the five VIP rows carries its VIPUser in the view tag, which supplies
				// the uid, name and avatar for the user home.
				VIPUser vipUser = (VIPUser) v.getTag();
				
				outer.openUserHome(vipUser.getUid(), vipUser.getName(), vipUser.getAvatar());
				
				break;
		}
	}
}
