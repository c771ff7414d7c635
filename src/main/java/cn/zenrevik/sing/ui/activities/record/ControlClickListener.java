/*
 * Dispatches clicks from the processed-recording screen's controls to the activity by view id. The
 * actions are panel, sharing, play/pause, saving, sing-again confirmation, sync nudges and room
 * presets. Play/pause reads the playing flag that MediaStateListener keeps, and starting playback
 * goes through a loading dialog and a delayed DelayedPlayRunnable. Saving disables the delete
 * button first. Once a save has begun, ProcessResultRunnable and CancelDialogClickListener are
 * where it is turned back on.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.os.Handler;
import android.view.View;

import cn.zenrevik.base.log.LogUtil;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.dao.KgeDao;

class ControlClickListener implements View.OnClickListener {

    final SingProcessedActivity activity;

    ControlClickListener(SingProcessedActivity singProcessedActivity) {
        activity = singProcessedActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ksing_recording_finished_sound:
                activity.showPanel();
                break;

            case R.id.share_button:
                activity.shareResult(view);
                break;

            case R.id.finish_button:
                // Without an audio business the button does nothing.
                if (activity.audioBusiness != null) {
                    if (activity.playing) {
                        activity.audioBusiness.pause();
                    } else {
                        activity.showProgressDialog("正在加载播放资源...");
                        (new Handler()).postDelayed(new DelayedPlayRunnable(this), 500L);
                    }
                }
                break;

            case R.id.back_button4:
                // Disabled first so that a second tap cannot start another save while this one
                // runs.
                activity.deleteButton.setClickable(false);
                if (AppContext.newInstall) {
                    LogUtil.send(LogUtil.build("", 1));
                }

                // A record already stored under this start time means nothing is saved again, and
                // the button is re-enabled.
                if (null == (new KgeDao(activity.activity)).findByDate(activity.startTime)) {
                    // Once RenameDialogClickListener has confirmed a title, the mix goes ahead
                    // directly; otherwise saveWork runs instead.
                    if (activity.titleConfirmed) {
                        activity.mixAndSave(false);
                    } else {
                        activity.saveWork(false);
                    }
                } else {
                    activity.deleteButton.setClickable(true);
                }
                break;

            case R.id.ksing_recording_finished_option_delete:
                activity.showConfirm(R.string.sing_again_tip, 1);
                break;

            case R.id.minus:
                // Each tap nudges sync by one step, -1 here and +1 below.
                activity.adjustSync(-1);
                break;

            case R.id.plus:
                activity.adjustSync(1);
                break;

            case R.id.small_room_icon2:
                activity.selectRoom(R.id.small_room_icon2);
                break;

            case R.id.big_room_icon2:
                activity.selectRoom(R.id.big_room_icon2);
                break;

            case R.id.middle_room_icon2:
                activity.selectRoom(R.id.middle_room_icon2);
                break;

            case R.id.hall_room_icon2:
                activity.selectRoom(R.id.hall_room_icon2);
                break;

            case R.id.no_room_icon2:
                activity.selectRoom(R.id.no_room_icon2);
                break;

        }
    }
}
