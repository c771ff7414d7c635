/*
 * Shows the screen for handling applications to the user's family. onCreate builds the layout,
 * back button, image options and a list with refresh, header and load-more turned off, then calls
 * onContentReady. onContentReady shows a login error dialog when there is no session; otherwise it
 * requests the family's application list for the session's family, uid and sid, and
 * MemberListCallback handles the response. On leaving, the screen hands memberCount back to its
 * caller as the "members" extra with RESULT_OK.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.family.FamilyMemberManage;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyMemberManageActivity extends BaseActivity {

	List<FamilyMemberManage> members;
	MemberManageAdapter memberAdapter;
	KuwoListView listView;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * This class never changes the count; exitActivity returns whatever value it holds at exit, so
	 * 0 unless other code writes this public field.
	 */
	public int memberCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_list);
		initBackButton();
		initViews();
		initImageLoader();
		initListView();
		onContentReady();
	}

	@Override
	protected void onContentReady() {
		// Without a session there is no uid or sid to put in the URL, so only the error dialog is
		// shown and no request is made.
		if (!UserSession.isLoggedIn()) {
			showErrorDialog(R.string.need_login);
		} else {
			String url = KsingUrls.buildFamilyApplyUrl(UserSession.getFamilyId(), UserSession.getUid(), UserSession.getSid());
			NetworkRequestUtil.getAsync(url, this, new MemberListCallback(this));
		}
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_default_user_icon).showImageForEmptyUri(R.drawable.ic_default_user_icon)
				.showImageOnFail(R.drawable.ic_default_user_icon).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	private void initListView() {
		showTitleText("申请管理");
		listView = (KuwoListView)findViewById(R.id.list_member);
		listView.setPullRefreshEnable(false);
		listView.setCanShowHeader(false);
		listView.setPullLoadEnable(false);
	}

	/**
	 * Despite its name, this opens a progress dialog with the given text rather than a plain
	 * message.
	 */
	public void showMessage(String message) {
		showProgressDialog(message);
	}
	
	/**
	 * Only closes the progress dialog; it does not fetch the list again.
	 */
	public void reload() {
		dismissProgressDialog();
	}

	@Override
	public void onBackPressed() {
		this.exitActivity();
	}

	@Override
	public void exitActivity() {
		Intent intent = new Intent();
		intent.putExtra("members", memberCount);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
