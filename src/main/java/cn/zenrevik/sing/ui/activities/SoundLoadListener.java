/*
 * Plays the shake sound once its pool reports that loading is done, for ShakeAnimationListener.
 */
package cn.zenrevik.sing.ui.activities;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final ShakeAnimationListener parent;
    final SoundPool pool;
    final int soundId;

    SoundLoadListener(ShakeAnimationListener parent, SoundPool pool, int soundId) {
        this.parent = parent;
        this.pool = pool;
        this.soundId = soundId;
    }

    /**
     * Plays the id captured at load time with no loop (0) at rate 1.0. Neither sampleId nor status
     * is checked.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        //摇一摇开始播放声音
        this.pool.play(this.soundId, 100.0F, 100.0F, 0, 0, 1.0F);
    }
}
