/*
 * Plays a looping background track and animates a star field over it: a batch of blinking stars
 * fading in at random spots inside a margin, plus larger streaking stars that slide diagonally
 * across the screen. Two java.util.Timer tasks, GuideOfLiveStartTask every 2000 ms after a 2000 ms
 * delay and GuideOfLiveNextTask every 300 ms, repeat the work; they and GuideOfLiveHandler get
 * this activity and reach its package-visible fields and methods. Skipping or destruction cancels
 * the timer, and onDestroy also releases the MediaPlayer.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class GuideOfLiveActivity extends BaseActivity {

    RelativeLayout starContainer;
    private Random random;
    private TextView skipView;
    MediaPlayer bgmPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_of_live);
        starContainer = (RelativeLayout) findViewById(R.id.guide_live_content);
        skipView = (TextView) findViewById(R.id.skip);
        // One Random instance serves star size, position and drawable choice in every method
        // below.
        random = new Random();
        startBgm();
        skipView.setOnClickListener(new GuideOfLiveSkipListener(this));
        startAnimations();
    }

    private void startBgm() {
        bgmPlayer = MediaPlayer.create(this, R.raw.live_bgm);
        bgmPlayer.setLooping(true);
        bgmPlayer.start();
    }

    ArrayList<View> starViews = new ArrayList<View>();
    int initialStarCount = 18;

    private void startAnimations() {
        addStars(initialStarCount);
        // Timer tasks run on the Timer's own background thread, not the main thread, and views may
        // only be changed from the main thread.
        timer.schedule(new GuideOfLiveStartTask(this), 2000, 2000);
        timer.schedule(new GuideOfLiveNextTask(this), 1, 300);
    }

    /**
     * 在随机位置添加星星（淡入动画）
     * 
     * @param count 星星数量
     */
    void addStars(int count) {
        for (int i = 0; i < count; i++) {
            View starView = new View(this);
            starViews.add(starView);
            int backgroundResId = randomBlinkDrawable();
            starView.setBackgroundResource(backgroundResId);
            // Blinking stars are 21 to 30 dp square.
            int starWidth = 21 + random.nextInt(10);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(this, starWidth), DisplayUtils.dipToPx(this,
                    starWidth));
            // Keeps the star at least 30 dp from the left and top edges: with margin m and width
            // W, leftMargin falls in m to W-m-1, e.g. W=1080, m=90 gives 90 to 989. W must exceed
            // 2m or nextInt throws IllegalArgumentException; the same holds for the height.
            lp.leftMargin = DisplayUtils.dipToPx(this, 30.0F) + random.nextInt(AppContext.screenWidth - DisplayUtils.dipToPx(this, 30.0F) * 2);
            lp.topMargin = DisplayUtils.dipToPx(this, 30.0F) + random.nextInt(AppContext.screenHeight - DisplayUtils.dipToPx(this, 30.0F) * 2);
            starView.setLayoutParams(lp);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(800);
            starView.setAnimation(alphaAnimation);
            starContainer.addView(starView);
        }
    }

    ArrayList<View> floatingStarViews = new ArrayList<View>();
    private Timer timer = new Timer();

    final void addFloatingStar() {
        // Once eight floating stars exist, every child of the container is removed, blinking stars
        // from addStars included, before the next streak is added.
        if (floatingStarViews.size() > 7) {
            floatingStarViews.clear();
            starContainer.removeAllViews();
        }
        View starView = new View(this);
        starView.setBackgroundResource(randomStarlineDrawable());
        // Streaking stars are 21 to 60 dp, larger than the blinking ones.
        int starWidth = 21 + random.nextInt(40);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(this, starWidth), DisplayUtils.dipToPx(this, starWidth));
        // Starts the view up to four screen widths to the left and three of its own widths above
        // the top, so it is off screen before the animation moves it.
        lp.leftMargin = -random.nextInt(AppContext.screenWidth * 4);
        lp.topMargin = -(starWidth * 3);
        starView.setLayoutParams(lp);
        // Moves from 3.2 parent widths right of the view's position back to it while moving from 0
        // to 1.8 parent heights down, over 6000 ms; fillAfter leaves the view at the end point.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 3.2f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1.8f);
        anim.setFillAfter(true);
        anim.setDuration(6000);
        starView.startAnimation(anim);
        starContainer.addView(starView);
        floatingStarViews.add(starView);
    }

    private int randomBlinkDrawable() {
        // Picks blink_1 to blink_5; a missing name returns id 0.
        int count = 1 + random.nextInt(5);
        String name = "blink_" + count;
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    private int randomStarlineDrawable() {
        // Picks starline_1 or starline_2 at random.
        int count = 1 + random.nextInt(2);
        String name = "starline_" + count;
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    Handler handler = new GuideOfLiveHandler(this);

    public void goMain(View view) {
        // Cancels the timer first so no task fires while MainActivity opens; Timer.cancel may be
        // called again in onDestroy without effect.
        timer.cancel();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        bgmPlayer.release();
        super.onDestroy();
    }
}
