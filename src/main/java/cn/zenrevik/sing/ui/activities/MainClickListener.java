/*
 * Routes clicks on the main screen's panels, play controls and tab buttons to MainActivity by view
 * id. Panel buttons flip musicPanel and playPanel with toggleView and hide shadowView. Play
 * actions go through playService and do nothing while it is null. Tab buttons compare currentFrame
 * and that frame's state field with the wanted sub-tab, and call tabController.showTab only when
 * they differ.
 */
package cn.zenrevik.sing.ui.activities;

import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.MTV;
import cn.zenrevik.sing.ui.activities.main.ChooseProvinceActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

/**
 * 按键点击事件
 * 
 * 
 */
class MainClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.songs_view:
			// 点击我的歌唱
			if (activity.playPanel.getVisibility() != View.VISIBLE
					&& activity.musicPanel.getVisibility() != View.VISIBLE) {
				break;
			}
			activity.toggleView(activity.musicPanel);
			activity.toggleView(activity.playPanel);
			activity.shadowView.setVisibility(View.GONE);
			break;
		case R.id.play_view:
			// 到达正在播放
			if (activity.playService != null) {
				// With a panel open, both panels are toggled; otherwise the service's current MTV
				// is played.
				if (activity.musicPanel.getVisibility() == View.VISIBLE
						|| activity.playPanel.getVisibility() == View.VISIBLE) {
					activity.toggleView(activity.musicPanel);
					activity.toggleView(activity.playPanel);
					activity.shadowView.setVisibility(View.GONE);
				} else {
					MTV mtv = activity.playService.getMtv();
					activity.playMtv(mtv);
				}
			}
			break;
		case R.id.location_button:
			// 点击同城按钮
			if (activity.currentFrame.equals("FrameSquare")) {
				Bundle bundle = new Bundle();
				bundle.putString("from", "main");
				ActivityNavigator.startActivityForResult(activity,
						ChooseProvinceActivity.class, bundle,
						5858);
				activity.overridePendingTransition(R.anim.activity_push_bottom_in, R.anim.activity_push_bottom_out_xhb);
			}
			break;
		case R.id.my_singing:
			// 点击我的演唱
			activity.toggleView(activity.musicPanel);
			activity.shadowView.setVisibility(View.GONE);
			break;
		case R.id.current_playing:// 点击首页正在播放正常播放音乐，封面下部
			// 到达播放界面
			activity.toggleView(activity.playPanel);
			activity.shadowView.setVisibility(View.GONE);
			if (activity.playService != null) {
				// PlayActivity gets the service's whole playlist under kids and the current index
				// under position, started with MainActivity.appContext as the context.
				int index = activity.playService.getIndex();
				Bundle bundle = new Bundle();
				bundle.putStringArray("kids", activity.playService.getPlaylist());
				bundle.putInt("position", index);
				ActivityNavigator.startActivity(
						MainActivity.appContext, PlayActivity.class, bundle);
			}
			break;
		case R.id.play_toggle:
			// 播放暂停切换
			if (activity.playService != null) {
				// A return of 1 shows the on icon; any other value also closes the play panel and
				// shows the off icon.
				if (activity.playService.togglePlayPause() == 1) {
					activity.playToggleIcon
							.setImageResource(R.drawable.play_toggle_on);
				} else {
					activity.toggleView(activity.playPanel);
					activity.shadowView.setVisibility(View.GONE);
					activity.playToggleIcon
							.setImageResource(R.drawable.play_toggle_off);
				}
			}
			break;
		case R.id.square:
			// 点击广场点歌按钮
			if ("FrameSquare".equals(activity.currentFrame)) {
				// Each frame keeps its current sub-tab in its own state field; an equal value
				// means that tab is already shown, so nothing happens.
				if (activity.squareState == 0) {

				} else {
					// 点歌切换
					activity.tabController
							.showTab("FrameSquare", 0);
					activity.setTabIndex(0);
				}
			} else if ("FramePank".equals(activity.currentFrame)) {
				if (activity.pankState == 0) {

				} else {
					activity.tabController.showTab("FramePank", 0);
					activity.setTabIndex(0);
				}
			} else if ("FrameFamily".equals(activity.currentFrame)) {
				if (activity.familyState == 0) {

				} else {
					activity.tabController
							.showTab("FrameFamily", 0);
					activity.setTabIndex(0);
				}
			} else if ("FrameGame".equals(activity.currentFrame)) {
				if (activity.gameState == 0) {

				} else {
					activity.tabController.showTab("FrameGame", 0);
					activity.setTabIndex(0);
				}
			} else {
				activity.tabController.showTab(activity.currentFrame, 0);
				activity.setTabIndex(0);
			}
			break;
		case R.id.square_square:
			// 广场
			if ("FrameSquare".equals(activity.currentFrame)) {
				// The square frame uses sub-tab 2 for this button and the other frames use 1;
				// unlike the square button, setTabIndex is not called here.
				if (activity.squareState == 2) {

				} else {
					activity.tabController
							.showTab("FrameSquare", 2);
				}
			} else if ("FramePank".equals(activity.currentFrame)) {
				if (activity.pankState == 1) {

				} else {
					activity.tabController.showTab("FramePank", 1);
				}
			} else if ("FrameFamily".equals(activity.currentFrame)) {
				if (activity.familyState == 1) {

				} else {
					activity.tabController
							.showTab("FrameFamily", 1);
				}
			} else if ("FrameGame".equals(activity.currentFrame)) {
				if (activity.gameState == 1) {

				} else {
					activity.tabController.showTab("FrameGame", 1);
				}
			}
			break;
		case R.id.square_wonderful:
			// 精彩 广场的
			if ("FrameSquare".equals(activity.currentFrame)) {
				if (activity.squareState == 1) {
				} else {
					activity.tabController
							.showTab("FrameSquare", 1);
					activity.setTabIndex(1);
				}
			}
			break;
		}
	}
}
