/*
 * Builds the recharge page: a balance header, an amount field, six preset tiles in two rows of
 * three, and submit and cancel buttons. One PayButtonClickListener serves the tiles and both
 * buttons, while the amount field has its own click listener and text watcher. These helpers,
 * PayTypeDialogListener, SubmitPayCallback and PayResultHandler receive this fragment and use its
 * package-private fields. checkAmount, showPayTypeDialog, showProgress, submitPayment and
 * dismissProgress are left package-visible for them.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.DisplayUtils;
import cn.zenrevik.sing.util.KsingUrls;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.NetworkRequestUtil;
import cn.zenrevik.sing.util.ToastUtils;
import cn.zenrevik.sing.widget.CircleImageView;
import cn.zenrevik.sing.widget.DDScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>充值界面</p>
 * 包含充值金额输入，支付方式选择，支付金额选择
 * 
 */
public class PayFragment extends Fragment {

	private View rootView;
	private CircleImageView avatar;
	EditText amountInput;
	private TextView pointsText;
	private TextView coinsText;
	TextView tipText;
	String remark;
	/**
	 * The amount is not assigned in this file, and checkAmount treats null or empty as no amount
	 * chosen.
	 */
	String amount;
	/**
	 * These are the pay-type dialog items, which its listener receives as indices 0 to 2 in this
	 * order.
	 */
	private String[] cardOptions = {"借记卡", "信用卡", "取消"};
	private ProgressDialog progressDialog;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	private View.OnClickListener clickListener = new PayButtonClickListener(this);
	Handler handler = new PayResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903248, null);
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(2130837957)
		.showImageForEmptyUri(2130837957)
		.showImageOnFail(2130837957)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
		.build();
		// initViews runs after imageLoader and imageOptions exist, because it loads the avatar
		// with them. It also runs before addImageViews fills the middle container.
		initViews();
		addImageViews((RelativeLayout)rootView.findViewById(R.id.middle));
		DDScrollView scrollView = (DDScrollView) rootView
				.findViewById(R.id.scroll_content);
		scrollView.setOnScrollChangedListener(new ScrollChangeListener(this));
		return rootView;
	}

	private void initViews() {
		tipText = (TextView) rootView.findViewById(R.id.pay_tip);
		coinsText = (TextView) rootView.findViewById(R.id.rechare_coins);
		pointsText = (TextView) rootView.findViewById(R.id.exchange_points);
		// Balances come straight from AppConfig here, and refreshBalance rewrites them later.
		pointsText.setText(String.valueOf(AppConfig.pointCount));
		coinsText.setText(String.valueOf(AppConfig.coinCount));
		TextView nameText = (TextView) rootView.findViewById(R.id.exchange_username);
		avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
		if (UserSession.isLoggedIn()) {
			User user = UserSession.getUser();
			nameText.setText(user.nickname);
			imageLoader.displayImage(user.headUrl, avatar, imageOptions);
		}
		amountInput = (EditText) rootView.findViewById(R.id.recharge_input);
		amountInput.setOnClickListener(new RechargeClickListener(this));
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		// Submit and cancel share clickListener with the six tiles, so that listener has to tell
		// them apart by view id.
		rootView.findViewById(R.id.pay_submit).setOnClickListener(clickListener);
		rootView.findViewById(R.id.pay_cancel).setOnClickListener(clickListener);
	}
	
	/**
	 * 高亮显示任意一个被点击的ImageView
	 * @param	numbers 需要选择的ImageView的编号
	 */
	void highlightImage(int numbers) {
		// Numbers 1 to 6 are the tiles image0 to image5, looked up by resource name. getIdentifier
		// returns 0 for a name with no id, and the id > 0 check skips it. The chosen number gets
		// the highlight image and every other one is reset.
		for (int i = 1; i <= 6; ++i) {
			int id = getResources().getIdentifier("image" + (i - 1), "id",
					getActivity().getPackageName());
			if (id > 0) {
				ImageView view = (ImageView) rootView.findViewById(id);
				if (i != numbers) {
					view.setImageResource(2131492962);
				} else {
					view.setImageResource(2130838281);
				}
			}
		}
	}

	/**
	 * 在充值界面上添加六个充值图片
	 */
	private void addImageViews(RelativeLayout layout) {
		// Worked sizes: a 1080-pixel screen at density 3 gives 1080 - 150 = 930 for the container.
		// Tiles are then 310 wide and 310 * 122 / 166 = 227 high, with a 45-pixel gap.
		int containerWidth = AppContext.screenWidth
				- DisplayUtils.dipToPx(getActivity(), 50.0F);
		int gap = DisplayUtils.dipToPx(getActivity(), 15.0F);
		int width = containerWidth / 3;
		// The height keeps a 166:122 width-to-height ratio, and the integer divisions truncate at
		// each step.
		int height = (containerWidth / 3 * 122 / 166);
		RelativeLayout.LayoutParams layoutParams;
		ImageView image0 = new ImageView(getActivity());
		image0.setScaleType(ImageView.ScaleType.FIT_XY);
		// The ids image0 to image5 are what highlightImage finds by name and what the RIGHT_OF,
		// BELOW and ALIGN_TOP rules point at. Changing them breaks both the layout and the
		// highlighting.
		image0.setId(R.id.image0);
		image0.setOnClickListener(clickListener);
		image0.setBackgroundResource(2130838278);
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		image0.setLayoutParams(layoutParams);
		layout.addView(image0);

		ImageView image1 = new ImageView(getActivity());
		image1.setId(R.id.image1);
		image1.setOnClickListener(clickListener);
		image1.setScaleType(ImageView.ScaleType.FIT_XY);
		image1.setBackgroundResource(2130838274);
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		// Each later tile in a row sits RIGHT_OF its predecessor with a gap-wide left margin.
		layoutParams.leftMargin = gap;
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.image0);
		image1.setLayoutParams(layoutParams);
		layout.addView(image1);

		ImageView image2 = new ImageView(getActivity());
		image2.setId(R.id.image2);
		image2.setOnClickListener(clickListener);
		image2.setScaleType(ImageView.ScaleType.FIT_XY);
		image2.setBackgroundResource(2130838276);
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.leftMargin = gap;
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.image1);
		image2.setLayoutParams(layoutParams);
		layout.addView(image2);

		ImageView image3 = new ImageView(getActivity());
		image3.setId(R.id.image3);
		image3.setScaleType(ImageView.ScaleType.FIT_XY);
		image3.setOnClickListener(clickListener);
		image3.setBackgroundResource(2130838277);
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.topMargin = gap;
		// The second row starts BELOW image0, and image4 and image5 use ALIGN_TOP to image3 so the
		// row shares one top edge.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.image0);
		image3.setLayoutParams(layoutParams);
		layout.addView(image3);

		ImageView image4 = new ImageView(getActivity());
		image4.setId(R.id.image4);
		image4.setScaleType(ImageView.ScaleType.FIT_XY);
		image4.setOnClickListener(clickListener);
		image4.setBackgroundResource(2130838279);
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.leftMargin = gap;
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image3);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.image3);
		image4.setLayoutParams(layoutParams);
		layout.addView(image4);

		ImageView image5 = new ImageView(getActivity());
		image5.setId(R.id.image5);
		image5.setBackgroundResource(2130838275);
		image5.setOnClickListener(clickListener);
		layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.leftMargin = gap;
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image3);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.image4);
		image5.setLayoutParams(layoutParams);
		layout.addView(image5);
	}

	final void showPayTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(cardOptions, new PayTypeDialogListener(this));
		AlertDialog dialog = builder.create();
		// Touching outside cancels the dialog without any item being chosen.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	final boolean checkAmount() {
		// Returns true only for a non-empty value that LevelUtil accepts as a positive integer,
		// and each false case shows its own toast.
		if (TextUtils.isEmpty(amount)) {
			ToastUtils.showShortText("请选择或者输入需要充值的金额");
		} else {
			if (LevelUtil.isPositiveInteger(amount)) {
				return true;
			} else {
				ToastUtils.showShortText("请输入正确的充值金额");
			}
		}
		return false;
	}

	/**
	 * 提交充值请求
	 */
	final void submitPayment(String uid, String sid, String accountName, String type, 
			String price, String rmbValue) {
		// price and rmbValue go into the URL unchanged. SubmitPayCallback also receives uid, sid,
		// accountName and rmbValue.
		boolean requesting = NetworkRequestUtil.getAsync(KsingUrls.buildGetCidUrl(uid, sid,
				type, price, rmbValue), getActivity(), new SubmitPayCallback(this, 
				uid, sid, accountName, rmbValue));
		// When getAsync returns false, the progress dialog is closed at once instead of being left
		// showing.
		if (!requesting) {
			dismissProgress();
		}
	}

	final void showProgress() {
		// The dialog is indeterminate and not cancelable, so the back key cannot close it, and it
		// stays until dismissProgress runs.
		progressDialog = ProgressDialog.show(getActivity(), "", "正在提交支付信息",
				true, false);
	}

	final void dismissProgress() {
		// The null and isShowing checks let this run when no dialog was ever shown or it is
		// already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void hideKeyboard() {
		// 隐藏软键盘
		InputMethodManager methodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// This uses the amount field's window token, so it needs the views to have been created.
		methodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	}
	
	public void refreshBalance() {
		// The field is null until onCreateView runs, so a call from PayActivity before then
		// changes nothing.
		if (pointsText != null) {
			pointsText.setText(String.valueOf(AppConfig.pointCount));
			coinsText.setText(String.valueOf(AppConfig.coinCount));
		} 
	}
}
