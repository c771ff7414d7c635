/*
 * Click listener that plays one shared fade animation on whichever view was clicked.
 */
package cn.zenrevik.sing.login;

import android.view.View;
import android.view.animation.AlphaAnimation;

// 点击时在被点击的视图上播放动画
class AnimationClickListener implements View.OnClickListener {
    final PlayController controller;
    final AlphaAnimation animation;

    AnimationClickListener(PlayController controller, AlphaAnimation animation) {
        this.controller = controller;
        this.animation = animation;
    }

    @Override
    public void onClick(View view) {
        // The same AlphaAnimation instance is restarted on each click, so every view using this
        // listener shares its settings.
        view.startAnimation(this.animation);
    }
}
