/*
 * Routes clicks on the recording screen of SingNoMusicActivity. The left title button opens a
 * bottom popup with cancel and re-record entries, and the right one ends recording. The mix button
 * fills in and shows the voice settings panel. The five room icons in that panel are wired to the
 * activity's clickListener and lead to selectRoom. Both popup entries close the popup first.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.widget.HintSeekBar;

class SingNoMusicClickListener implements View.OnClickListener {

	final SingNoMusicActivity activity;

	SingNoMusicClickListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_bar_left_button:
			View tempView = View.inflate(this.activity, R.layout.popup_sing_room, null);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. A new popup is built on
			// every click and replaces the one stored on the activity.
			this.activity.roomPopup = new PopupWindow(tempView, -1, -2,
					false);
			// Both entries use the activity's clickListener; when that is this listener, their
			// taps reach the sing_cancel and sing_reRecord cases below.
			tempView.findViewById(R.id.sing_cancel).setOnClickListener(
					this.activity.clickListener);
			tempView.findViewById(R.id.sing_reRecord)
					.setOnClickListener(this.activity.clickListener);
			// The feedback entry of the shared popup layout is hidden on this screen.
			tempView.findViewById(R.id.sing_feedback).setVisibility(
					View.GONE);
			this.activity.roomPopup.setFocusable(true);
			this.activity.roomPopup
					.setBackgroundDrawable(new ColorDrawable(0x60000000));
			this.activity.roomPopup.setAnimationStyle(R.style.AnimBottom);
			// bottom, horizontally centered
			this.activity.roomPopup.showAtLocation(
					this.activity.topBar, 81, 0, 0);
			break;
		case R.id.title_bar_right_button:
			this.activity.exitRecording();
			break;
		case R.id.add_mixrev_bg:
			View settingsView = this.activity
					.findViewById(R.id.editvoice_rl);
			View animView = settingsView
					.findViewById(R.id.editvoice_bottom);
			// The panel's bottom part is animated before the panel itself is made visible at the
			// end of this case.
			this.activity.playAnimation(animView, 0);
			settingsView.findViewById(R.id.editvoice_banzou).setVisibility(
					View.GONE);
			HintSeekBar seekBar = (HintSeekBar) settingsView
					.findViewById(R.id.singcontrol_editrensheng);
			seekBar.setOnSeekBarChangeListener(this.activity.seekBarListener);
			// The bar starts at defaultVolume, which SingNoMusicVolumeSeekListener stores after
			// each drag, so the panel reopens at the last chosen level.
			seekBar.setProgress(this.activity.defaultVolume);
			settingsView.findViewById(R.id.editvoice_move).setVisibility(
					View.GONE);
			// The five room icons are looked up again and stored on the activity each time the
			// panel opens, so updateRoomIcons works on the current views.
			this.activity.roomNoneIcon = ((ImageView) settingsView
					.findViewById(R.id.post_processed_0_btn));
			this.activity.roomNoneIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomSmallIcon = ((ImageView) settingsView
					.findViewById(R.id.post_processed_1_btn));
			this.activity.roomSmallIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomMiddleIcon = ((ImageView) settingsView
					.findViewById(R.id.post_processed_2_btn));
			this.activity.roomMiddleIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomBigIcon = ((ImageView) settingsView
					.findViewById(R.id.post_processed_3_btn));
			this.activity.roomBigIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomHallIcon = ((ImageView) settingsView
					.findViewById(R.id.post_processed_4_btn));
			this.activity.roomHallIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.updateRoomIcons();
			settingsView.findViewById(R.id.editvoice_bg)
					.setOnClickListener(new HidePanelClickListener(this, settingsView));
			settingsView.setVisibility(View.VISIBLE);
			break;
		case R.id.post_processed_1_btn:
			this.activity.selectRoom(R.id.post_processed_1_btn);
			break;
		case R.id.post_processed_3_btn:
			this.activity.selectRoom(R.id.post_processed_3_btn);
			break;
		case R.id.post_processed_4_btn:
			this.activity.selectRoom(R.id.post_processed_4_btn);
			break;
		case R.id.post_processed_2_btn:
			this.activity.selectRoom(R.id.post_processed_2_btn);
			break;
		case R.id.post_processed_0_btn:
			this.activity.selectRoom(R.id.post_processed_0_btn);
			break;
		case R.id.sing_reRecord:
			this.activity.dismissRoomPopup();
			// The popup closes before the re-record tip opens, so the two are never shown
			// together.
			this.activity.showError(R.string.sing_again_tip, 1);
			break;
		case R.id.sing_cancel:
			this.activity.dismissRoomPopup();
			break;
		}
	}
}
