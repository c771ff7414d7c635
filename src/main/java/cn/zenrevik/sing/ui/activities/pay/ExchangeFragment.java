/*
 * Builds the exchange page, which turns coins into points. onCreateView prepares the image loader
 * and options before initViews, because initViews loads the avatar with them. initViews then fills
 * the balances from AppConfig and attaches ExchangeAmountWatcher and ExchangeClickListener. These
 * helpers and ExchangeRequestCallback work on the package-private fields directly: the watcher
 * writes selectedAmount, and the callback owns progressDialog and reads selectedAmount after a
 * successful reply.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.widget.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>兑换界面</p>
 */
public class ExchangeFragment extends Fragment {
	
	private View rootView;
	private CircleImageView avatar;
	EditText amountInput;
	TextView pointsText;
	TextView coinsText;
	TextView coinText;
	/**
	 * Coin balance as text, captured once in initViews. The watcher resets oversized input to it,
	 * and refreshBalance never updates it.
	 */
	String coinBalance;
	/**
	 * Holds the last amount the watcher accepted or refreshBalance set. ExchangeRequestCallback
	 * parses it on success, so it must hold an int-range digit string by then.
	 */
	String selectedAmount;
	
	private TextView exchangeButton;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903133, null);
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(2130837957)
		.showImageForEmptyUri(2130837957)
		.showImageOnFail(2130837957)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.build();
		initViews();
		return rootView;
	}
	
	private void initViews() {
		amountInput = (EditText) rootView.findViewById(R.id.exchange_input);
		exchangeButton = (TextView) rootView.findViewById(R.id.exchange_btn);
		coinText = (TextView) rootView.findViewById(R.id.exchange_unit);
		coinsText = (TextView) rootView.findViewById(R.id.rechare_coins);
		pointsText = (TextView) rootView.findViewById(R.id.exchange_points);
		coinBalance = String.valueOf(AppConfig.coinCount);
		pointsText.setText(String.valueOf(AppConfig.pointCount));
		coinsText.setText(coinBalance);
		TextView nameText = (TextView) rootView.findViewById(R.id.exchange_username);
		avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
		// Name and avatar are filled only for a logged-in user; otherwise the layout's own values
		// stay.
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			nameText.setText(user.nickname);
			imageLoader.displayImage(user.headUrl, avatar, imageOptions);
		}
		amountInput.addTextChangedListener(new ExchangeAmountWatcher(this));
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
	}
	
	public void refreshBalance() {
		// pointsText is null until onCreateView has run, so nothing happens before the views
		// exist.
		if (pointsText != null) {
			pointsText.setText(String.valueOf(AppConfig.pointCount));
			coinsText.setText(String.valueOf(AppConfig.coinCount));
			if (AppConfig.coinCount > 0) {
				selectedAmount = String.valueOf(AppConfig.coinCount);
				// Setting the text fires ExchangeAmountWatcher, which accepts the full balance
				// because it is not greater than AppConfig.coinCount.
				amountInput.setText(String.valueOf(AppConfig.coinCount));
				coinText.setText(String.valueOf(AppConfig.coinCount) + "金币");
			}
		} 
	}
	
	final void exchange(String amount) {
		// The trimmed input text is sent as the amount, and ExchangeRequestCallback shows and
		// closes the progress dialog around the request.
		NetworkRequestUtil.getAsync(KsingUrls.buildKbbbExchangeUrl(UserSession
				.getUid(), UserSession.getSid(), amount), getActivity(),
				new ExchangeRequestCallback(this));
	}
}
