/*
 * Plays the captured sound from the captured pool when loading completes. The play call passes
 * volume 100 for each side, priority 0, loop 0 (play once) and rate 1 (normal speed); the
 * callback's sampleId and status are not checked.
 */
package cn.zenrevik.sing.ui.activities;

import android.media.SoundPool;

class SoundLoadCompleteListener implements
        SoundPool.OnLoadCompleteListener {

    final ShakeAnimationListener2 outer;

    final SoundPool pool;

    final int soundId;

    SoundLoadCompleteListener(
            final ShakeAnimationListener2 outer,
            final SoundPool pool, final int soundId) {
        this.outer = outer;
        this.pool = pool;
        this.soundId = soundId;
    }

    @Override
    public void onLoadComplete(final SoundPool soundPool,
            final int sampleId, final int status) {
        this.pool.play(this.soundId, 100, 100, 0, 0, 1);
    }

}
