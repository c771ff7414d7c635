package cn.zenrevik.sing.ui.activities.record;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.widget.HintSeekBar;

/**
 * One handler for every clickable view of the recording screen and its popups, chosen by view id.
 */
class SingNoMusicClickListener implements View.OnClickListener {

	final SingNoMusicActivity activity;

	SingNoMusicClickListener(SingNoMusicActivity paramSingNoMusicActivity) {
		this.activity = paramSingNoMusicActivity;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.title_bar_left_button:
			// The popup layout is built again on each click, so roomPopup always refers to the
			// newest window.
			View tempView = View.inflate(this.activity, 2130903369, null);
			this.activity.roomPopup = new PopupWindow(tempView, -1, -2,
					false);
			tempView.findViewById(2131559993).setOnClickListener(
					this.activity.clickListener);
			tempView.findViewById(2131559991)
					.setOnClickListener(this.activity.clickListener);
			tempView.findViewById(2131559992).setVisibility(
					View.GONE);
			// Focusable plus a background drawable lets Back or a tap outside close the popup.
			this.activity.roomPopup.setFocusable(true);
			this.activity.roomPopup
					.setBackgroundDrawable(new ColorDrawable(0x60000000));
			this.activity.roomPopup.setAnimationStyle(2131296258);
			// bottom, horizontally centered
			this.activity.roomPopup.showAtLocation(
					this.activity.topBar, 81, 0, 0);
			break;
		case R.id.title_bar_right_button:
			this.activity.exitRecording();
			break;
		case R.id.add_mixrev_bg:
			// The settings panel is rewired on every open; the room icon fields are reassigned
			// here, before updateRoomIcons reads them.
			View settingsView = this.activity
					.findViewById(2131558799);
			View animView = settingsView
					.findViewById(2131558947);
			this.activity.playAnimation(animView, 0);
			settingsView.findViewById(2131558951).setVisibility(
					View.GONE);
			HintSeekBar seekBar = (HintSeekBar) settingsView
					.findViewById(2131558950);
			seekBar.setOnSeekBarChangeListener(this.activity.seekBarListener);
			// Restores the last volume the user set, which the volume seek listener keeps in
			// defaultVolume.
			seekBar.setProgress(this.activity.defaultVolume);
			settingsView.findViewById(2131558953).setVisibility(
					View.GONE);
			this.activity.roomNoneIcon = ((ImageView) settingsView
					.findViewById(2131558964));
			this.activity.roomNoneIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomSmallIcon = ((ImageView) settingsView
					.findViewById(2131558960));
			this.activity.roomSmallIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomMiddleIcon = ((ImageView) settingsView
					.findViewById(2131558963));
			this.activity.roomMiddleIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomBigIcon = ((ImageView) settingsView
					.findViewById(2131558961));
			this.activity.roomBigIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.roomHallIcon = ((ImageView) settingsView
					.findViewById(2131558962));
			this.activity.roomHallIcon
					.setOnClickListener(this.activity.clickListener);
			this.activity.updateRoomIcons();
			// The close control hides this same panel instance.
			settingsView.findViewById(2131558946)
					.setOnClickListener(new HidePanelClickListener(this, settingsView));
			settingsView.setVisibility(View.VISIBLE);
			break;
		// Each room icon passes its own view id to selectRoom.
		case 2131558960:
			this.activity.selectRoom(2131558960);
			break;
		case 2131558961:
			this.activity.selectRoom(2131558961);
			break;
		case 2131558962:
			this.activity.selectRoom(2131558962);
			break;
		case 2131558963:
			this.activity.selectRoom(2131558963);
			break;
		case 2131558964:
			this.activity.selectRoom(2131558964);
			break;
		// This button closes the popup and then shows a message; the other button only closes it.
		case 2131559991:
			this.activity.dismissRoomPopup();
			this.activity.showError(2131231023, 1);
			break;
		case 2131559993:
			this.activity.dismissRoomPopup();
			break;
		}
	}
}
