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
            case R.id.adjust_volume_para:
                activity.showPanel();
                break;

            case R.id.sing_share_button:
                activity.shareResult(view);
                break;

            case R.id.songplayer_onceRepeat:
                if (activity.audioBusiness != null) {
                    if (activity.playing) {
                        activity.audioBusiness.pause();
                    } else {
                        activity.showProgressDialog("正在加载播放资源...");
                        (new Handler()).postDelayed(new DelayedPlayRunnable(this), 500L);
                    }
                }
                break;

            case R.id.rename_para:
                activity.deleteButton.setClickable(false);
                if (AppContext.newInstall) {
                    LogUtil.send(LogUtil.build("", 1));
                }

                if (null == (new KgeDao(activity.activity)).findByDate(activity.startTime)) {
                    if (activity.titleConfirmed) {
                        activity.mixAndSave(false);
                    } else {
                        activity.setLoadingAnimation(false);
                    }
                } else {
                    activity.deleteButton.setClickable(false);
                }
                break;

            case R.id.ib_report_error:
                activity.showConfirm(2131231023, 1);
                break;

            case R.id.adjustDelaySubtract:
                activity.adjustSync(-1);
                break;

            case R.id.adjustDelayAdd:
                activity.adjustSync(1);
                break;

            case R.id.se_room:
                activity.selectRoom(R.id.se_room);
                break;

            case R.id.se_live_house:
                activity.selectRoom(R.id.se_live_house);
                break;

            case R.id.se_ktv:
                activity.selectRoom(R.id.se_ktv);
                break;

            case R.id.se_theatre:
                activity.selectRoom(R.id.se_theatre);
                break;

            case R.id.se_cm:
                activity.selectRoom(R.id.se_cm);
                break;

        }
    }
}
