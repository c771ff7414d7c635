/*
 * Routes clicks from the singing screen's toolbar, volume panel and share popup to the singing
 * controller, choosing the action by view id. Some handlers also create views and listeners on the
 * controller. The volume panel's seek bars and room buttons are looked up and bound each time the
 * panel opens, and the share popup is built anew on each click. Room and share buttons are wired
 * to the controller's clickListener, and this class handles their ids too.
 */
package cn.zenrevik.sing.login;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.widget.HintSeekBar;

class ToolbarClickListener implements View.OnClickListener {
    final SingController controller;

    ToolbarClickListener(SingController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A null activity makes every click do nothing.
        if (this.controller.activity != null) {
            switch (id) {
                case R.id.start_record_button:
                    // Without an accompaniment player, the record button does nothing.
                    if (this.controller.accompaniment != null) {
                        this.controller.accompaniment.toggle();
                    }
                    return;
                case R.id.clear_view:
                    // Opening the volume panel clears recordEnabled.
                    if (this.controller.recordEnabled) {
                        this.controller.recordEnabled = false;
                    }
                    View volumePanel = this.controller.activity.findViewById(R.id.editvoice_rl);
                    View settingView = volumePanel.findViewById(R.id.setting_view);
                    // The settings view is animated with code 0, and the move view is hidden
                    // before the controls are bound.
                    this.controller.animateView(settingView, 0);
                    volumePanel.findViewById(R.id.editvoice_move).setVisibility(View.GONE);
                    this.controller.accompSeekBar = (HintSeekBar) volumePanel.findViewById(R.id.music_volume_seek);
                    this.controller.accompSeekBar.setOnSeekBarChangeListener(this.controller.seekListener);
                    // The music-volume bar restores originalVolume and the singer bar below
                    // restores accompVolume. This matches the field VolumeSeekListener writes for
                    // each id.
                    this.controller.accompSeekBar.setProgress(this.controller.originalVolume);
                    this.controller.voiceSeekBar = (HintSeekBar) volumePanel.findViewById(R.id.back_music_volume_seek);
                    this.controller.voiceSeekBar.setOnSeekBarChangeListener(this.controller.seekListener);
                    this.controller.voiceSeekBar.setProgress(this.controller.accompVolume);
                    // All five room views share clickListener. They must all be assigned
                    // before refreshRoomImage is called below.
                    this.controller.noRoomView = (ImageView) volumePanel.findViewById(R.id.undamped_room);
                    this.controller.noRoomView.setOnClickListener(this.controller.clickListener);
                    this.controller.smallRoomView = (ImageView) volumePanel.findViewById(R.id.small_room);
                    this.controller.smallRoomView.setOnClickListener(this.controller.clickListener);
                    this.controller.middleRoomView = (ImageView) volumePanel.findViewById(R.id.middle_room);
                    this.controller.middleRoomView.setOnClickListener(this.controller.clickListener);
                    this.controller.bigRoomView = (ImageView) volumePanel.findViewById(R.id.large_room);
                    this.controller.bigRoomView.setOnClickListener(this.controller.clickListener);
                    this.controller.hallRoomView = (ImageView) volumePanel.findViewById(R.id.hall_room);
                    this.controller.hallRoomView.setOnClickListener(this.controller.clickListener);
                    this.controller.refreshRoomImage();
                    // Touching the shield hides the whole panel with GONE.
                    volumePanel.findViewById(R.id.click_shield).setOnClickListener(new HideViewOnClick(this, volumePanel));
                    volumePanel.setVisibility(View.VISIBLE);
                    return;
                case R.id.original_button:
                    if (this.controller.accompaniment == null) {
                        return;
                    }
                    // When the original track is available, a player switch is tried, and the
                    // label changes only if switchPlayer returns true.
                    if (this.controller.activity.isOriginalAvailable()) {
                        if (this.controller.accompaniment.switchPlayer()) {
                            // The label alternates between 原唱 and 伴唱. Any other text becomes 原唱.
                            if ("原唱".equals(this.controller.originalButton.getText().toString())) {
                                this.controller.originalButton.setText("伴唱");
                                return;
                            } else {
                                this.controller.originalButton.setText("原唱");
                                return;
                            }
                        }
                        return;
                    } else if (this.controller.activity.recorded) {
                        this.controller.activity.showDownloadProgress();
                        return;
                    } else {
                        this.controller.accompaniment.toggle();
                        this.controller.activity.startOriginalDownload();
                        return;
                    }
                case R.id.recording_complete:
                    this.controller.stopRecording();
                    return;
                case R.id.undamped_room:
                case R.id.small_room:
                case R.id.middle_room:
                case R.id.large_room:
                case R.id.hall_room:
                    // The clicked view id itself is passed as the room type.
                    this.controller.setRoomType(id);
                    return;
                case R.id.rerecord_view:
                    View contentView = LayoutInflater.from(this.controller.activity).inflate(R.layout.share_publish_dialog, null);
                    // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2). The popup is
                    // created unfocusable and made focusable before it is shown.
                    this.controller.roomPopup = new PopupWindow(contentView, -1, -2, false);
                    contentView.findViewById(R.id.share_cancel_btn).setOnClickListener(this.controller.clickListener);
                    contentView.findViewById(R.id.share_delete_btn).setOnClickListener(this.controller.clickListener);
                    // Publishing is only offered when a song is attached
                    if (this.controller.music != null) {
                        contentView.findViewById(R.id.share_publish_btn).setOnClickListener(this.controller.clickListener);
                    } else {
                        contentView.findViewById(R.id.share_publish_btn).setVisibility(View.GONE);
                    }
                    this.controller.roomPopup.setFocusable(true);
                    this.controller.roomPopup.setBackgroundDrawable(new ColorDrawable(1610612736));
                    this.controller.roomPopup.setAnimationStyle(R.style.RoomPopupStyle);
                    // Shown at the bottom center, anchored to the controller's coverView.
                    this.controller.roomPopup.showAtLocation(this.controller.coverView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    return;
                case R.id.share_cancel_btn:
                    // Cancel only dismisses the popup.
                    this.controller.dismissPopup();
                    return;
                case R.id.share_publish_btn:
                    this.controller.shareRecording();
                    return;
                case R.id.share_delete_btn:
                    // Delete dismisses the popup first, then asks for confirmation with the
                    // clear-record message and code 1.
                    this.controller.dismissPopup();
                    this.controller.showErrorDialog(R.string.label_confirm_clear_record, 1);
                    return;
                default:
                    return;
            }
        }
    }
}
