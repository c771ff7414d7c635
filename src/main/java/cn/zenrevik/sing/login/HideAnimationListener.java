/*
 * Drives the hide animation of the danmu_guide overlay. The guide stops taking clicks when the
 * animation starts and is removed from layout when it ends; the isFirstEnterDanmu flag is then
 * saved as false.
 */
package cn.zenrevik.sing.login;

import android.view.View;
import android.view.animation.Animation;

import cn.zenrevik.framework.prefs.SharedPrefs;
import cn.zenrevik.sing.R;

// 动画结束后隐藏视图，并记录已进入过弹幕
class HideAnimationListener implements Animation.AnimationListener {
    final PlayController controller;

    HideAnimationListener(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Disabling clicks at the start keeps taps from reaching the guide while it fades.
        this.controller.activity.findViewById(R.id.danmu_guide).setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.controller.activity.findViewById(R.id.danmu_guide).setVisibility(View.GONE);
        // The flag is written only when the animation ends.
        SharedPrefs.putBoolean("isFirstEnterDanmu", false).commit();
    }
}
