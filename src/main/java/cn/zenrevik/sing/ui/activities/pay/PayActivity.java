/*
 * Hosts the recharge and exchange pages in a ViewPager with two tab buttons. Tab clicks go through
 * PayTabClickListener to setCurrentItem. Page changes come back through PayPageChangeListener to
 * updateTabs, so both paths recolor the tabs the same way. For a logged-in user, the balance is
 * requested with CoinUpdateCallback on creation, and again on resume once AppConfig.needRefresh
 * has been set.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.activities.BaseFragmentActivity;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>充值界面</p>
 * 包含了充值和兑换功能；<br/>
 * 1、根据点击的tab切换充值或兑换界面。<br/>
 * 2、根据加载的Fragment改变tabs的颜色。
 */
public class PayActivity extends BaseFragmentActivity {
	
	ViewPager viewPager;
	private Button payTab;
	private Button exchangeTab;
	PayFragment payFragment;
	ExchangeFragment exchangeFragment;
	private int selectedColor;
	private int unselectedColor;
	/**
	 * A single listener serves both tab buttons, and PayTabClickListener tells them apart by view
	 * id.
	 */
	private View.OnClickListener tabClickListener = new PayTabClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903246);
		initViews();
	}

	private void initViews() { 
		selectedColor = getResources().getColor(2131492942);
		unselectedColor = getResources().getColor(2131492974);
		payTab = (Button) findViewById(R.id.tab_pay);
		exchangeTab = (Button) findViewById(R.id.tab_exchange);
		payTab.setOnClickListener(tabClickListener);
		exchangeTab.setOnClickListener(tabClickListener);
		viewPager = (ViewPager) findViewById(R.id.pay_pager);
		payFragment = new PayFragment();
		exchangeFragment = new ExchangeFragment();
		// The list order fixes the page indices: 0 is payFragment and 1 is exchangeFragment, and
		// both listeners rely on this.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(payFragment);
		fragments.add(exchangeFragment);
		// A limit equal to the page count keeps both fragments' views alive, so refreshPayFragment
		// can update payFragment while the exchange page is showing.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(new SongAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new PayPageChangeListener(this));
		if (UserSession.isLoggedIn()) {
			requestPayInfo(UserSession.getUser());
		}
	}
	
	/**
	 * 重新设置tab颜色
	 * @param payClicked 是否选中充值tab
	 */
	public void updateTabs(boolean payClicked) {
		if (payClicked) {
			payTab.setBackgroundResource(2130837634);
			payTab.setTextColor(selectedColor);
			exchangeTab.setBackgroundResource(2130837639);
			exchangeTab.setTextColor(unselectedColor);
		} else {
			exchangeTab.setBackgroundResource(2130837640);
			exchangeTab.setTextColor(selectedColor);
			payTab.setBackgroundResource(2130837633);
			payTab.setTextColor(unselectedColor);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the request, so one setting causes one refresh.
		// YeePayActivity sets it after a completed payment.
		if (AppConfig.needRefresh) {
			AppConfig.needRefresh = false;
			if (UserSession.isLoggedIn()) {
				requestPayInfo(UserSession.getUser());
			}
		}
	}
	
	public void refreshPayFragment() {
		// Only payFragment is refreshed, and its refreshBalance itself skips the update while its
		// views are not yet created.
		if (payFragment != null) {
			payFragment.refreshBalance();
		}
	}
	
	public void requestPayInfo(User user) {
		// A null user sends no request.
		if (user != null) {
			NetworkRequestUtil.getAsync(KsingUrls.buildCanuseKbbkUrl(user.uid, user.sid), this, 
					new CoinUpdateCallback(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests for this activity are cancelled when it is destroyed.
		NetworkRequestUtil.cancelRequests(PayActivity.this, true);
	}
	
}
