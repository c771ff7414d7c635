/*
 * Adds sound and a closing wobble to the shake animation. When the animation starts, it loads and
 * plays the match sound, and when it ends, it jiggles the shake image sideways.
 */
package cn.zenrevik.sing.ui.activities;

import android.annotation.TargetApi;
import android.media.SoundPool;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import cn.zenrevik.sing.R;

class ShakeAnimationListener implements Animation.AnimationListener {
    final ShakeActivity activity;

    ShakeAnimationListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @TargetApi(8)
    @Override
    public void onAnimationStart(Animation animation) {
        int soundId;
        // A new pool allowing three streams is built on every start, and the sound plays only once
        // loading has finished.
        SoundPool pool = new SoundPool(3, 3, 0);
        soundId = pool.load(this.activity, R.raw.shake_match,1);
        // The load-complete listener needs API 8. Below that level the sound loads but never
        // plays.
        if (Build.VERSION.SDK_INT >= 8)
            pool.setOnLoadCompleteListener(new SoundLoadListener(this, pool, soundId));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //左右抖动动画
        TranslateAnimation shakeAnim = new TranslateAnimation(-5.0F, 5.0F, 0.0F, 0.0F);
        // CycleInterpolator(1) runs one full sine cycle within the 100 ms, so the image swings
        // sideways and settles back.
        shakeAnim.setInterpolator(new CycleInterpolator(1.0F));
        shakeAnim.setDuration(100L);
        this.activity.shakeImage.startAnimation(shakeAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
