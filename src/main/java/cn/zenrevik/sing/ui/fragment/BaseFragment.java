/*
 * Base for the app's fragments: it tracks the lifecycle, reports page start and end to analytics,
 * and toggles loading, error and content views. onPageShow and onPageHide fire in pairs, through
 * the visible flag. A show happens only when FragmentControl reports this fragment on top of its
 * stack. initViews must run before any show or hide method, since those only act once the views
 * were found. A single progress dialog is created on first use, reused afterwards, and never
 * touched after onDestroy.
 */
package cn.zenrevik.sing.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.base.uilib.swipeback.app.SwipeBackFragment;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DialogUtils;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends SwipeBackFragment {
	/**
	 * Subclasses set this before their view is created; while it is false the superclass
	 * onViewCreated, which sets up swipe-back, is skipped.
	 */
	protected boolean swipeBackEnabled = false;
	FragmentType type = FragmentType.Type_Sub_Flag;
	private RelativeLayout contentLayout;
	private ImageView errorIcon;
	private ImageView loadingView;
	private RelativeLayout errorLayout;
	private TextView errorText;
	final int retryDelay = 50;
	protected boolean destroyed;
	protected ProgressDialog progressDialog;
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (!swipeBackEnabled) {
			swipeBackEnabled = false;
		} else {
			if (swipeBackEnabled) {
				super.onViewCreated(view, savedInstanceState);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset here so a re-created fragment can show dialogs again.
		destroyed = false;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	public void onPageShow() {

	}

	public void onPageHide() {
	}

	/**
	 * True between an onPageShow and its matching onPageHide, so neither hook fires twice in a
	 * row.
	 */
	boolean visible = false;

	/**
	 * Final so every subclass keeps the show tracking; a fragment resumed while another sits above
	 * it in FragmentControl's stack gets no onPageShow until it is resumed again as the top.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); // 统计页面，"MainScreen"为页面名称
		if (swipeBackEnabled) {
			setSwipeBackEnable(true);
		}
		if (!visible) {
			if (FragmentControl.getInstance().getTopFragment() == this) {
				visible = true;
				onPageShow();
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Matches the page start reported in onResume.
		MobclickAgent.onPageEnd("MainScreen");
		if (visible) {
			visible = false;
			onPageHide();
		}
	}
	/**
	 * 关闭当前页面
	 */
	@Override
	public void close(){
		// Only the top fragment may close, so calling this on a covered fragment does nothing.
		if(FragmentControl.getInstance().getTopFragment() == this){
			FragmentControl.getInstance().closeFragment();
		}
	}
	/**
	 * Any of these views may be missing from a layout, and the show and hide methods then do
	 * nothing; taps on the error icon or layout call onRetry.
	 */
	protected void initViews(View fragmentView){
		errorIcon = (ImageView) fragmentView.findViewById(R.id.error_icon);
		loadingView = (ImageView) fragmentView.findViewById(R.id.loading_view);
		errorLayout = (RelativeLayout) fragmentView
				.findViewById(R.id.error_layout);
		errorText = (TextView) fragmentView.findViewById(R.id.error_text);
		contentLayout = (RelativeLayout) fragmentView
				.findViewById(R.id.content_layout);
		if (errorIcon != null) {
			errorIcon.setOnClickListener(new ErrorIconClickListener(this));
		}
		if (errorLayout != null) {
			errorLayout.setOnClickListener(new ErrorLayoutClickListener(this));
		}
	}
	public void showError(String hint) {
		// Only errorLayout is checked, so a layout that has it must also contain errorIcon,
		// errorText and contentLayout.
		if (errorLayout != null) {
			setLoadingAnimation(false);
			errorIcon.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(hint);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	public void showErrorIcon() {
		if (errorIcon != null) {
			setLoadingAnimation(false);
			errorIcon.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	public void showLoading() {
		// Guarded by errorIcon, so errorLayout and contentLayout must exist whenever the icon
		// does.
		if (errorIcon != null) {
			errorLayout.setVisibility(View.GONE);
			setLoadingAnimation(true);
			errorIcon.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setLoadingAnimation(boolean on) {
		if (loadingView != null) {
			// The loading view's background must be an AnimationDrawable, or this cast throws.
			AnimationDrawable animation = (AnimationDrawable) loadingView
					.getBackground();
			if (on) {
				loadingView.setVisibility(View.VISIBLE);
				animation.start();
			} else {
				loadingView.setVisibility(View.GONE);
				animation.stop();
			}
		}
	}

	/**
	 * Leaves the error layout's visibility as it was.
	 */
	public void hideAll() {
		if (errorIcon != null) {
			if (errorIcon.getVisibility() == View.VISIBLE)
				errorIcon.setVisibility(View.GONE);
			setLoadingAnimation(false);
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Called when the error icon or error layout is tapped.
	 */
	protected void onRetry() {
	}

	public void showLoginDialog(int messageID) {
		DialogInterface.OnClickListener listener = new LoginDialogListener(this);
		// The positive button, handled by LoginDialogListener, opens the login screen; messageID
		// picks the shown text.
		DialogUtils.createAlertDialogWithResMessage(this.getActivity(),
				listener, R.string.reg_login_btn,
				R.string.session_expired_message, R.string.cancel,
				-1, messageID);
	}
	
	public void dismissProgressDialog() {
		if(!destroyed && progressDialog != null && progressDialog.isShowing())
			this.progressDialog.dismiss();
	}

	/**
	 * The dialog is built once and later calls only change its message; back press cancels it and
	 * calls onProgressCancel, while outside touches do not.
	 */
	public void showProgressDialog(String hint) {
		if (!destroyed) {
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(this.getActivity());
				this.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.progressDialog.setCancelable(true);
				this.progressDialog.setCanceledOnTouchOutside(false);
				this.progressDialog
						.setOnCancelListener(new ProgressCancelListener(this));
			}
			this.progressDialog.setMessage(hint);
			this.progressDialog.show();
		}
	}

	/**
	 * Called when the user cancels the progress dialog.
	 */
	protected void onProgressCancel() {
	}	
}
