/*
 * Applies volume changes from the two seek bars in the volume panel when the user lifts their
 * finger. Intermediate progress is ignored. Each applied value is also stored on the controller,
 * so the panel restores it when reopened.
 */
package cn.zenrevik.sing.login;

import android.widget.SeekBar;

import cn.zenrevik.sing.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SingController controller;

    VolumeSeekListener(SingController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.back_music_volume_seek:
                if (this.controller.accompaniment != null) {
                    // Singer volume is the progress divided by 50, so 50 gives 1.0 and 75 gives
                    // 1.5.
                    this.controller.accompaniment.setSingerVolume(((float) seekBar.getProgress()) / 50.0f);
                    // Progress is stored only when a player exists. Otherwise the bar's change is
                    // not remembered for the next opening.
                    this.controller.accompVolume = seekBar.getProgress();
                }
                break;
            case R.id.music_volume_seek:
                if (this.controller.accompaniment != null) {
                    // Music volume is the progress divided by 100, so 75 gives 0.75.
                    this.controller.accompaniment.setMusicVolume(((float) seekBar.getProgress()) / 100.0f);
                    this.controller.originalVolume = seekBar.getProgress();
                }
                break;
        }
    }
}
