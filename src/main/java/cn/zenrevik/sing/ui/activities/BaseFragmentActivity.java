/*
 * Base for the fragment screens: it reports resume and pause to Umeng analytics, binds an optional
 * back button, and forwards activity and permission results to PermissionManager.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.zenrevik.base.utils.permission.PermissionManager;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.context.App;

import com.umeng.analytics.MobclickAgent;

/**
 * BaseActivity's counterpart for the screens that hold support fragments. Unlike BaseActivity it
 * does not push itself to App; the subclasses that need the stack do that themselves.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public App getApp() {
		return (App) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume call is matched by the onPause call below, as the analytics session
		// counting needs.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Binds the title bar's back button, when the layout has one, to goBack.
	 */
	protected void initBaseViews() {
		View backButton = findViewById(R.id.back_button);
		if (backButton != null) {
			backButton.setOnClickListener(new ActivityClickListener2(this));
		}
	}

	/**
	 * initTitleBar only calls initBaseViews; subclasses can override either one.
	 */
	protected void initTitleBar() {
		initBaseViews();
	}

	public void goBack() {
		// Subclasses override goBack to change what the back button does; here it just closes the
		// screen.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, so the activity's fragments get the result before PermissionManager
		// sees it.
		super.onActivityResult(requestCode, resultCode, data);
		PermissionManager.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
