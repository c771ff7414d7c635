/*
 * Drives a red-packet overlay whose views live either in the activity's content or in a supplied
 * root view. requestRedPacket sends an asynchronous draw request; RedPacketCallback stores the
 * coin amount and calls show, which reveals the overlay and starts its slide-up and spin
 * animations. RedPacketClickListener then calls playOpenEffect and showButtons(false), or hides
 * the overlay. The package-private fields are the state these helper classes read and write.
 */
package cn.zenrevik.sing.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;

public class RedPacketView {

	Activity activity;
	RelativeLayout container;
	private RelativeLayout spinLayout;
	ImageView rotateImage;
	private ImageView openButton;
	private ImageView shareButton;
	private View rootView;
	private ImageView sparkleImage;
	/**
	 * Set by RedPacketCallback; stays null until a draw response with status 200 arrives, and is
	 * read by the share text and the toast.
	 */
	String coinAmount;
	TextView messageText;

	public RedPacketView(Activity activity) {
		this.activity = activity;
		this.initViews();
	}

	public RedPacketView(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		this.initViews();
	}

	private void initViews() {

		// With no root view, ids are searched in the activity's content; each id must exist or the
		// listener setup below fails with NullPointerException.
		if (this.rootView == null) {
			container = (RelativeLayout) this.activity
					.findViewById(R.id.red_packet_container);
			spinLayout = (RelativeLayout) this.activity
					.findViewById(R.id.red_packet_spin_layout);
			rotateImage = (ImageView) this.activity
					.findViewById(R.id.red_packet_spin_image);
			openButton = (ImageView) this.activity
					.findViewById(R.id.red_packet_open_image);
			shareButton = (ImageView) this.activity
					.findViewById(R.id.red_packet_share_image);
			sparkleImage = (ImageView) this.activity
					.findViewById(R.id.red_packet_spark_image);
			messageText = (TextView) this.activity
					.findViewById(R.id.red_packet_open_desc_text);
		} else {
			container = (RelativeLayout) this.rootView
					.findViewById(R.id.red_packet_container);
			spinLayout = (RelativeLayout) this.rootView
					.findViewById(R.id.red_packet_spin_layout);
			rotateImage = (ImageView) this.rootView
					.findViewById(R.id.red_packet_spin_image);
			openButton = (ImageView) this.rootView
					.findViewById(R.id.red_packet_open_image);
			shareButton = (ImageView) this.rootView
					.findViewById(R.id.red_packet_share_image);
			sparkleImage = (ImageView) this.rootView
					.findViewById(R.id.red_packet_spark_image);
			messageText = (TextView) this.rootView
					.findViewById(R.id.red_packet_open_desc_text);
		}

		container.setOnClickListener(clickListener);
		openButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);

	}

	/**
	 * Instance field initializers run before the constructor body, so this is already set when
	 * initViews attaches it, despite its position.
	 */
	private View.OnClickListener clickListener = new RedPacketClickListener(
			this);

	public void requestRedPacket() {

		NetworkRequestUtil.getAsync(KsingUrls.buildRedpackDrawUrl(), activity,
				new RedPacketCallback(this));

	}

	final void show() {
		// Starts in the closed state: open button visible, share button gone.
		showButtons(true);
		container.setVisibility(View.VISIBLE);
		final Animation bottomUpAnimation = AnimationUtils.loadAnimation(
				activity, R.anim.bottom_top_anim);
		spinLayout.startAnimation(bottomUpAnimation);

		// 设置动画，围绕自己的中心点旋转
		Animation rotate = new RotateAnimation(0f, 359f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		// 设定动画的持续时间
		rotate.setDuration(8000l);

		// 设置动画重复的次数
		rotate.setRepeatCount(Animation.INFINITE);
		rotateImage.startAnimation(rotate);

	}

	final void showButtons(boolean show) {
		if (show) {
			openButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
		} else {
			openButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("NewApi")
	final void playOpenEffect() {
		try {
			// 初始化AnimationDrawable对象

			sparkleImage.setBackgroundResource(R.drawable.red_packet_sparkle);
			// The cast needs red_packet_sparkle to be an animation-list; stopping a running one
			// first makes start replay it.
			AnimationDrawable ad = (AnimationDrawable) sparkleImage
					.getBackground();
			if (ad.isRunning()) {
				ad.stop();
			}
			ad.start();
			SoundPool sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
			int soundId = sp.load(activity, R.raw.fireworks, 1);// 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级

			// load is asynchronous, so the sound plays from SoundLoadListener once loading ends;
			// the listener API exists only from API level 8, and below that nothing is played.
			if (Build.VERSION.SDK_INT >= 8) {
				sp.setOnLoadCompleteListener(new SoundLoadListener(this, sp,
						soundId));
			}
			
			// If loading the frames throws OutOfMemoryError, this toast is skipped along with the
			// sound.
			ToastUtils.showShortText("恭喜获得" + coinAmount + "金币");
		} catch (OutOfMemoryError e) {
		}

	}

}
