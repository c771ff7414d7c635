/*
 * Hosts a pager of song-set, ordered-song and recording fragments, linked to a RadioGroup through
 * TabCheckListener and TabPageChangeListener. onCreate pushes the activity onto App's activity
 * stack and registers three broadcast receivers and a phone-state listener; onDestroy undoes each
 * of these. An extra can open the recording tab straight away, and a Kge held by App brings up a
 * share panel for that upload. When AppConfig.songRequestMode is on, the record tab is disabled
 * and the recording fragment is left out, so the pager has two pages.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.onekeyshare.ShareUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.login.RedPacketView;
import cn.zenrevik.sing.ui.activities.BaseFragmentActivity;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.listener.MobliePhoneState;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐谱主页，包括三个Tab页
 */
public class SongMainActivity extends BaseFragmentActivity {
	private final String tag = "SongActivity";

	SongSetFragment setFragment;
	SongCheckedFragment checkedFragment;
	SongNativeFragment nativeFragment;

	ViewPager viewPager;

	App app;

	int tabIndex;
	RadioGroup tabGroup;

	private UserChangeReceiver receiver;
	private JumpSongPageReceiver receiver2;
	private DownloadProgressReceiver2 downloadReceiver;
	
	RedPacketView recordManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(tag, "onCreate");
		setContentView(R.layout.activity_song_main);

		getApp();
		this.app = (App) this.getApplication();
		// Paired with removeActivity in onDestroy.
		this.app.pushActivity(this); // 推送进栈

		IntentFilter filter = new IntentFilter();
		receiver = new UserChangeReceiver(this);
		filter.addAction("cn.zenrevik.sing.user.change");
		this.registerReceiver(receiver, filter);

		receiver2 = new JumpSongPageReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.zenrevik.sing.jump.songpage.frommain");
		this.registerReceiver(receiver2, intentFilter);

		IntentFilter filter2 = new IntentFilter();
		downloadReceiver = new DownloadProgressReceiver2(this);
		// Listens for the same progress action as SongListActivity, so both screens receive
		// download progress broadcasts.
		filter2.addAction("cn.zenrevik.sing.download.progress");
		this.registerReceiver(downloadReceiver, filter2);

		MobliePhoneState.getInstance().register(this,
				new PhoneCallListener(this));

		this.initTabs();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String jumpto = bundle.getString("JumptofinishRecord");
			// The extra's value must equal its own key for the tab to switch.
			if (jumpto != null && "JumptofinishRecord".equals(jumpto)) {
				// Runs after initTabs because selectRecordTab needs the pager; before initTabs its
				// null check would make the call a no-op.
				selectRecordTab();
			}
		}

		Kge k = this.app.getKge();
		if (k != null) {
			this.showUploadSuccess(k);
		}

		this.recordManager = new RedPacketView(this);

	}

	/**
	 * 初始化
	 */
	private void initTabs() {
		// When TimeUtils reports the festival period, the tab bar gets an alternate background.
		if (TimeUtils.isSpringFestival2015()) {
			View tabView = findViewById(R.id.tab);
			tabView.setBackgroundResource(R.drawable.tab_bo_bg);
		}
		
		this.tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		this.tabGroup.setOnCheckedChangeListener(new TabCheckListener( this));

		// 隐藏录音功能
		if (AppConfig.songRequestMode) {
			View view = findViewById(R.id.radioRecordList);
			view.setEnabled(false);
		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		// applyDimension scales getDimension's pixel value by density once more. For example, a
		// page_margin that resolves to 10 px on a density of 2.0 becomes 20.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				getResources().getDimension(R.dimen.page_margin),
				getResources().getDisplayMetrics());
	
		viewPager.setPageMargin(pageMargin);
		// A limit of 2 keeps all three pages attached, so switching tabs does not destroy the
		// fragments or their loaded lists.
		viewPager.setOffscreenPageLimit(2);
		setFragment = (SongSetFragment) SongSetFragment.instantiate(this,
				SongSetFragment.class.getName());
		checkedFragment = (SongCheckedFragment) SongCheckedFragment
				.instantiate(this, SongCheckedFragment.class.getName());
		nativeFragment = (SongNativeFragment) SongNativeFragment.instantiate(
				this, SongNativeFragment.class.getName());
		List<Fragment> fragments = new ArrayList<Fragment>();
		// The order fixes the page indexes: 0 is the set, 1 is the ordered songs and 2 is the
		// recordings, which selectRecordTab targets.
		fragments.add(this.setFragment);
		fragments.add(this.checkedFragment);
		if (!AppConfig.songRequestMode) {
			fragments.add(this.nativeFragment);
		}
		viewPager.setAdapter(new SongAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setOnPageChangeListener(new TabPageChangeListener( this));
	}

	@Override
	public void goBack() {
		finish();
		overridePendingTransition(0, R.anim.exit);

	}

	@Override
	public void onBackPressed() {
		goBack();

	}

	@Override
	protected void onResume() {
		Logger.debug(tag, "onResume");
		super.onResume();
		// A song picked for the live room (non-empty selectedMusicId) closes this screen on resume.
		if (!TextUtils.isEmpty(AppConfig.selectedMusicId)) {
			finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 42:
			// A result of 43 for request 42 means an upload finished, so the recording list is
			// reloaded.
			if (resultCode == 43) {
				Logger.debug(tag, "upload success, hasUpload=true");
				nativeFragment.loadRecords();
			}
			break;
		default:
			break;
		}

		// Every result is also passed to App.tencent so that its login and share callbacks can
		// complete.
		if (App.tencent != null) {
			App.tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	final void selectRecordTab() {
		if (this.viewPager != null) {
			this.viewPager.setCurrentItem(2);
		}
	}

	Handler handler = new Handler();

	private ShareUtils shareUtils;

	public void showUploadSuccess(final Kge k) {
		// The share panel appears only for a logged-in user, because it reads the user's head URL
		// and nickname.
		if (UserSession.isLoggedIn()) {
			this.shareUtils = new ShareUtils(this, new ActivityShareListener(this));
			this.shareUtils.setShareDesc(UserSession.getUser().headUrl);
			// Falls back to the user's nickname when the Kge has no author.
			String artistName = k.author == null ? UserSession.getNickname()
					: k.author;
			this.shareUtils.setArtistName(artistName);
			this.shareUtils.setSongName(k.title);
			this.shareUtils.setIsSinging(true);
			this.shareUtils.setShareLink(KsingUrls.asText(k.kid));

			View shareView = this.findViewById(R.id.shadow_share);
			shareView.setVisibility(View.VISIBLE);
			TextView subTitle = (TextView) shareView
					.findViewById(R.id.share_sub_title);
			subTitle.setText("上传歌曲《" + k.title + "》成功，分享到:");
			shareView.findViewById(R.id.wechat_friend).setOnClickListener(
					this.shareUtils.clickListener);
			shareView.findViewById(R.id.wechat_timeline).setOnClickListener(
					this.shareUtils.clickListener);
			shareView.findViewById(R.id.sina_weibo).setOnClickListener(
					this.shareUtils.clickListener);
			shareView.findViewById(R.id.tencent_weibo).setOnClickListener(
					this.shareUtils.clickListener);
			shareView.findViewById(R.id.tencent_qzone).setOnClickListener(
					this.shareUtils.clickListener);
			// Cancel only hides the panel, through HideViewClickListener.
			shareView.findViewById(R.id.cancel).setOnClickListener(
					new HideViewClickListener(this, shareView));
		}
	}

	@Override
	protected void onDestroy() {
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
		}
		if (this.receiver2 != null) {
			this.unregisterReceiver(this.receiver2);
		}
		if (this.downloadReceiver != null) {
			this.unregisterReceiver(this.downloadReceiver);
		}
		if (this.app != null) {
			this.app.removeActivity(this);
		}

		MobliePhoneState.getInstance().unregister(
				this);
		// super.onDestroy runs last, after every registration above has been undone.
		super.onDestroy();
	}
}
