/*
 * Blacklist page. onCreate builds the list's image options, sets up views and calls
 * onContentReady, which requests the logged-in user's blacklist and hands it to
 * BlackListLoadCallback. Item clicks go to BlackListItemClickListener, and an animated bottom bar
 * acts on the user at selectedIndex. Its delete button calls ChatManager.setBlacklisted with false
 * for that user, and RemoveUserCallback receives the result along with the index. showEmptyView
 * and hideEmptyView toggle backView together with the bar.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.BaseActivity;
import cn.zenrevik.sing.ui.activities.msgsystem.controller.ChatManager;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity
{
	ListView userListView;
	/**
	 * bottomBtnClick reads the selected user from it, so it must be filled before the delete
	 * button is used.
	 */
	UserListAdapter userAdapter;
	private User currentUser;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private RelativeLayout bottomBar;
	private ImageView backView; // 返回键
	
	/**
	 * Final ints set from constants are constant variables in Java, which lets playAnimation use
	 * them as case labels; any other type leaves anim null and plays nothing.
	 */
	public final int ANIM_IN = 0, ANIM_OUT = 1;
	int selectedIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_black_list);
		
		initImageOptions();
		setupViews();
		onContentReady();
	}
	
	private void setupViews()
	{
		showTitleText("黑名单");
		initBackButton();
		initViews();
		bottomBar = (RelativeLayout) findViewById(R.id.vbottombar);
		backView = (ImageView) findViewById(R.id.message_back);
		backView.setOnClickListener(new BlackListClickListener(this));
		userListView = (ListView) findViewById(R.id.singplaza_user_lv);
		userListView.setOnItemClickListener(new BlackListItemClickListener(this));
	}
	
	private void initImageOptions()
	{
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default).showImageForEmptyUri(R.drawable.icon_default)
				.showImageOnFail(R.drawable.icon_default).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
	}
	
	@Override
	protected void onContentReady()
	{
		super.onContentReady();
		// With no persistence or no login it shows the re-login error and sends no request.
		if (Config.getPersistence() != null && Config.getPersistence().isLogin)
		{
			currentUser = Config.getPersistence().user;
		}
		else
		{
			showErrorDialog(R.string.login_again);
			return;
		}
		
		NetworkRequestUtil.getAsync(KsingUrls.buildGetBlackUrl(currentUser.uid, currentUser.sid), this, new BlackListLoadCallback(this));
	}
	
	@Override
	public void playAnimation(View target, int AnimType)
	{
		Animation anim = null;

		switch (AnimType)
		{
			case ANIM_IN:
				anim = AnimationUtils.loadAnimation(this, R.anim.bottombar_in_anim);
				break;
			case ANIM_OUT:
				anim = AnimationUtils.loadAnimation(this, R.anim.bottombar_out_anim);
				break;
		}

		if (anim != null)
			target.startAnimation(anim);
	}
	
	public void showEmptyView()
	{
		// Only GONE is switched, so an INVISIBLE backView stays hidden and repeated calls do
		// nothing.
		if (backView != null && backView.getVisibility() == View.GONE)
		{
			backView.setVisibility(View.VISIBLE);
		}
	}

	public void hideEmptyView()
	{
		if (backView != null && backView.getVisibility() == View.VISIBLE)
		{
			backView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike hideBottomBar, this does not check the current visibility, so the in animation
	 * replays even on a bar that is already visible.
	 */
	final void showBottomBar()
	{
		showEmptyView();
		bottomBar.setVisibility(View.VISIBLE);
		playAnimation(bottomBar, ANIM_IN);
	}
	
	/**
	 * Returns true only when a visible bar was hidden, so callers can tell whether anything
	 * changed.
	 */
	final boolean hideBottomBar()
	{
		if (bottomBar.getVisibility() == View.VISIBLE)
		{
			hideEmptyView();
			bottomBar.setVisibility(View.GONE);
			playAnimation(bottomBar, ANIM_OUT);
			return true;
		}
		return false;
	}
	
	public void bottomBtnClick(View button)
	{
		hideBottomBar();
		
		if (button.getId() == R.id.vdel)
		{
			// The user is looked up at click time, so the adapter must still hold that position.
			final User selectedUser = (User) userAdapter.getItem(selectedIndex);

			new ChatManager(this).setBlacklisted(currentUser.uid, currentUser.sid,
					selectedUser.uid, false, new RemoveUserCallback(this, selectedIndex));
		}
	}
}
