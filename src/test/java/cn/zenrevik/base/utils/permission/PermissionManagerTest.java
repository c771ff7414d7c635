/*
 * Robolectric tests of PermissionManager's flow through an Activity, a Callback and an IamUI tip.
 * Both fakes append to one shared events list, and each test compares the whole list, so both the
 * order of calls and any extra callback are checked. The tip keeps the last OK and cancel handlers
 * it was given, so a test can press them, and results are then fed back through
 * onRequestPermissionsResult.
 */
package cn.zenrevik.base.utils.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.base.utils.permission.core.Callback;
import cn.zenrevik.base.utils.permission.core.IamUI;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
	private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};
	/**
	 * Callbacks and tip calls in the order they happened.
	 */
	final List<String> events = new ArrayList<String>();
	/**
	 * The handlers from the latest rationale tip; they stay null until showRequestPermissionTip
	 * runs.
	 */
	IamUI.OnClickOk ok;
	IamUI.OnClickCancel cancel;

	final Callback callback = new Callback() {
		public void onSuccess(int code) { events.add("success " + code); }
		public void onFail(int code, String[] denied, int[] results) { events.add("fail " + code + " " + denied.length); }
		public void onCancel(int code) { events.add("cancel " + code); }
	};

	final IamUI tip = new IamUI() {
		public void showGoSettingsTip(String[] denied, OnClickCancel c, OnClickOk o) { events.add("settings tip"); }
		public void showRequestPermissionTip(String[] denied, OnClickCancel c, OnClickOk o) {
			events.add("tip " + denied.length);
			cancel = c;
			ok = o;
		}
	};

	@Test
	public void grantedPermissionSucceedsAtOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Already granted, so the callback succeeds with no tip and no system request.
		shadowOf(activity.getApplication()).grantPermissions(MIC);
		PermissionManager.requestPermissions(activity, 1, MIC, callback, tip);
		assertEquals(List.of("success 1"), events);
	}

	@Test
	public void rationaleOkAsksTheSystemAndTheGrantSucceeds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Not granted, so the rationale tip shows for the one permission ("tip 1").
		PermissionManager.requestPermissions(activity, 2, MIC, callback, tip);
		// a second request while one is pending is cancelled
		PermissionManager.requestPermissions(activity, 3, MIC, callback, tip);
		// Only one tip was recorded, so ok is request 2's handler; pressing it must lead to the
		// system request asserted next.
		ok.onClick();
		assertArrayEquals(MIC, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// The result for code 2 reaches the callback of request 2.
		PermissionManager.onRequestPermissionsResult(activity, 2, MIC, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(List.of("tip 1", "cancel 3", "success 2"), events);
	}

	@Test
	public void rationaleCancelFailsWithTheDeniedPermissions() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PermissionManager.requestPermissions(activity, 4, MIC, callback, tip);
		// Cancelling the rationale fails request 4 and reports the one permission as denied ("fail
		// 4 1").
		cancel.onClick();
		// the request is no longer pending: a result for it reaches nobody
		PermissionManager.onRequestPermissionsResult(activity, 4, MIC, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(List.of("tip 1", "fail 4 1"), events);
	}
}
