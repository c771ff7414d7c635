/*
 * Base screen that every activity here extends. In onCreate it pushes itself onto the App activity
 * stack and registers with the default EventBus; onDestroy undoes both and sets isDestroyed. Pause
 * and resume are reported to MobclickAgent, and permission and activity results are passed on to
 * PermissionManager. Subclasses call setContentView, then initViews, and then switch between the
 * loading, content and error states with the show and hide methods. Those methods only act once
 * initViews has found the views, and they also drive the loading animation.
 */
package cn.zenrevik.sing.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.util.DialogUtils;
import cn.zenrevik.sing.util.TimeUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	/**
	 * contentLayout, backButton and errorLayout are filled in by initViews. They stay null when it
	 * is not called or the layout lacks them, and the show and hide methods then skip their work.
	 */
	private RelativeLayout contentLayout;
	private ImageView backButton;
	private RelativeLayout errorLayout = null;
	public ProgressDialog progressDialog;
	private EventBus busRegistrar;
	/**
	 * Set at the start of onDestroy and checked by the dialog helpers, so no dialog is shown on an
	 * activity that is being torn down.
	 */
	public boolean isDestroyed;
	private App app;

	/**
	 * These are compile-time constants, so playAnimation can use them as switch case labels.
	 */
	public final int animOpenIn = 0;
	public final int animOpenOut = 1;

	public final int animCloseIn = 10;
	public final int animCloseOut = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		app.pushActivity(this);
		
		busRegistrar = EventBus.getDefault();
		busRegistrar.register(this);
	}
	
	public App getApp(){
		return app;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

	/**
	 * isDestroyed is set before anything else so that dialog calls made during teardown are
	 * skipped. The unregister call balances the register call in onCreate.
	 */
	@Override
	protected void onDestroy() {
		isDestroyed = true;
		busRegistrar.unregister(this);
		super.onDestroy();
		// app is only null if onCreate never ran to its assignment.
		if(app != null){
			app.removeActivity(this);
		}
	}

	/* ******************事件分发************************* */
	public void onEvent(String event) {
		if (event.equals("cn.kuow.sing.exit.commandFromKwPlayer")) {
			Logger.debug(getClass().getSimpleName(),
					"EventBus onEvent('cn.kuow.sing.exit.commandFromKwPlayer')");
			finish();
		}
	}

	/* **************初始化 *************************************/
	protected void initViews() {
		// The back button reference is looked up here under R.id.rl_no_network. initBackButton
		// uses its own local lookup of R.id.back_button instead.
		backButton = (ImageView) this.findViewById(R.id.rl_no_network);
		contentLayout = (RelativeLayout) this.findViewById(R.id.contentLayout);
		errorLayout = (RelativeLayout) this.findViewById(R.id.errorLayout);
		
		//设置返回键的点击事件（title左上角的按钮）
		if(backButton != null){
			ActivityClickListener clickListener = new ActivityClickListener(this);
			backButton.setOnClickListener(clickListener);
		}
	}

	/* ********显示层********* */
	public void showErrorView(String errorString){
		// Turns off the loading animation, hides the button and shows the error layout with the
		// given text. This only runs when initViews found errorLayout.
		TextView txtErrorInfo = (TextView)this.findViewById(R.id.txt_error_info);
		if(errorLayout != null){
			//关闭动画
			setLoadingAnimation(false);
			backButton.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			txtErrorInfo.setText(errorString);
			contentLayout.setVisibility(View.VISIBLE);	
		}
	}
	
	/**
	 * Stops the loading animation and shows the content layout again. It does not hide
	 * errorLayout.
	 */
	public void showContentView(){
		if(backButton != null){
			//关闭动画
			setLoadingAnimation(false);
			backButton.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);	
		}
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	protected void onContentReady() {
	}

	/**
	 * Starts the loading animation and hides both the error layout and the button, while keeping
	 * the content layout visible.
	 */
	public void showLoadingView(){
		if(backButton != null){
			//打开动画
			setLoadingAnimation(true);
			errorLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);	
		}
	}
	
	/**
	 * 播放或者关闭动画
	 * @param isPlay
	 */
	private void setLoadingAnimation(boolean isPlay){
		// The background of img_loading must be an AnimationDrawable, or the cast fails. When the
		// view is absent, nothing happens.
		ImageView imgLoading = (ImageView)this.findViewById(R.id.img_loading);
		AnimationDrawable anim;
		if(imgLoading != null){
			anim = (AnimationDrawable)imgLoading.getBackground();
			if(isPlay){
				imgLoading.setVisibility(View.VISIBLE);
				anim.start();
			}else{
				imgLoading.setVisibility(View.GONE);
				anim.stop();
			}
		}

	}
	
	/**
	 * The button is hidden only if it is currently visible. The content layout is then hidden as a
	 * whole.
	 */
	public void hideContentView(){
		if(backButton != null){
			if( backButton.getVisibility() == View.VISIBLE){
				backButton.setVisibility(View.GONE);
			}
			//关闭动画
			setLoadingAnimation(false);
			contentLayout.setVisibility(View.GONE);
		}
		
	}

	/* *************设置标题和其他资源*********************** */
	public void showTitleResource(int id) {
		// When the TimeUtils festival check returns true, the title bar background is swapped
		// before the text is set. showTitleText repeats this for plain strings.
		TextView tvTitle = (TextView) this.findViewById(R.id.title);
		
		if(TimeUtils.isSpringFestival2015()){
			RelativeLayout layoutTitle = (RelativeLayout) this.findViewById(R.id.activity_title_layout);
			if(null != layoutTitle){
				layoutTitle.setBackgroundResource(R.drawable.bg_rank_top);
			}
		}
		
		if (tvTitle != null) {
			tvTitle.setText(id);
		}
	}

	public void showTitleText(String val) {
		TextView tvTitle = (TextView) this.findViewById(R.id.title);
		if(TimeUtils.isSpringFestival2015()){
			RelativeLayout layoutTitle = (RelativeLayout) this.findViewById(R.id.activity_title_layout);
			if(null != layoutTitle){
				layoutTitle.setBackgroundResource(R.drawable.bg_rank_top);
			}
		}
		if (tvTitle != null) {
			tvTitle.setText(val);
		}
	}
	
	/* *************相关的工具类*********************** */

	
	/**
	 * 初始化Title左上角的按钮
	 */
	protected void initBackButton(){
		// This local variable shadows the backButton field, so initViews and initBackButton each
		// attach their own listener.
		ImageView backButton = (ImageView)this.findViewById(R.id.back_button);
		if(backButton != null){
			backButton.setOnClickListener(new BaseActivityBackListener(this));
		}
	}
	
	public void exitActivity() {
		this.finish();
	}
	
	/**
	 * Shows an error alert with OK and cancel buttons through DialogUtils, and is skipped once the
	 * activity is destroyed.
	 */
	public void showErrorDialog(int msgId) {
		if(!isDestroyed){
			DialogUtils
					.createAlertDialogWithResMessage(this,
							new LoginDialogClickListener(this),
							R.string.dialog_title_error, R.string.button_ok, R.string.dialog_cancel, -1, msgId);
		}
	}
	
	/**
	 * Returns the trimmed text of the view, or "" when the view is null.
	 */
	public String getTextValue(TextView textView) {
		if (textView != null) {
			return textView.getText().toString().trim();
		}
		return "";
	}
	
	public void dismissProgressDialog() {
		if (!isDestroyed && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The dialog is created on first use and then reused, with only its message changed on later
	 * calls. It can be cancelled with back but not by touching outside it.
	 */
	public void showProgressDialog(String message) {
		if(!isDestroyed){
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setOnCancelListener(new BaseCancelListener(this));
			}
			
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	/**
	 * 播放Activity的打开关闭动画
	 * @param view
	 * @param animType
	 */
	public void playAnimation(View view,int animType){
		// An animType outside the four constants leaves anim null, and nothing is played.
		Animation anim = null;
		switch(animType){
		case animOpenIn:
			anim = AnimationUtils.loadAnimation(this, R.anim.open_window_in);
			break;
		case animOpenOut:
			anim = AnimationUtils.loadAnimation(this, R.anim.open_window_out);
			break;
		case animCloseIn:
			anim = AnimationUtils.loadAnimation(this, R.anim.close_window_in);
			break;
		case animCloseOut:
			anim = AnimationUtils.loadAnimation(this, R.anim.close_window_out);
			break;
		}
		if(anim != null){
			view.startAnimation(anim);
		}

	}
	
	/**
	 * Empty hook for subclasses to override.
	 */
	protected void onDataReady() {
	}
	
	/****************************权限管理相关**********************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		PermissionManager.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[] , int grantResults[] ) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
