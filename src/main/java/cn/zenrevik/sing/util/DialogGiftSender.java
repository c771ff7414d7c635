/*
 * Shows a dialog for sending a gift. The dialog shows the current gift's icon, name, popularity
 * and wealth values, per-gift reward and price, and it reads a count from an EditText. setGift
 * must run before showDialog, which reads the gift and stores the dialog, the count field and the
 * caller's listener in fields that the other methods share. sendGift checks the typed count and,
 * if the count passes, calls listener.send and closes the dialog. The package-private methods
 * serve the watcher and click listener objects built with this instance.
 */
package cn.zenrevik.sing.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.widget.wheelview.ArrayWheelAdapter;
import cn.zenrevik.sing.widget.wheelview.WheelView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogGiftSender {
	PopupWindow popupWindow = null;
	/**
	 * Null until showDialog has run; getGiftCount, setGiftCount and focusInput check for that, but
	 * sendGift and showWheelPopup do not.
	 */
	EditText giftCountInput;
	private GiftBean gift;
	private Context context;
	OnButtonClickListener listener;
	private ImageLoader imageLoader;
	private TextView giftNameView;
	private Dialog dialog;

	/**
	 * One watcher and one click listener are made per sender and attached again to the views of
	 * each new dialog.
	 */
	private TextWatcher textWatcher = new GiftSenderTextWatcher(this);

	private View.OnClickListener clickListener = new GiftSenderButtonListener(this);

	public DialogGiftSender(ImageLoader imageLoader, Context context) {
		this.imageLoader = imageLoader;
		this.context = context;
	}

	public void setGift(GiftBean gift) {
		this.gift = gift;
	}

	public Dialog showDialog(OnButtonClickListener listener_) {
		listener = listener_;
		// A dialog from an earlier call is closed first if it is still showing, so repeated calls
		// leave only the new one on screen.
		dismissDialog();

		Dialog dialog = new Dialog(context, R.style.DialogUtilsTransparent);
		View view = LayoutInflater.from(context).inflate(R.layout.dlg_gift_send_layout, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.giftSendIcon);
		// Gift fields are read from here on, so a null gift throws a NullPointerException.
		imageLoader.displayImage(KsingUrls.buildGiftImageUrl(gift.getID()), imageView);
		giftNameView = (TextView) view.findViewById(R.id.giftSendName);
		giftNameView.setText(gift.getGIFT_NAME());
		((TextView) view.findViewById(R.id.giftPopularPoint))
				.setText(String.format(context.getString(R.string.UserRankPopularText), gift.getPOPULAR_POINT()));
		((TextView) view.findViewById(R.id.giftWealthPoint))
				.setText(String.format(context.getString(R.string.UserRankWealthText), gift.getWEALTH_VALUE()));
		TextView kbView = (TextView) view.findViewById(R.id.giftKbValue);
		TextView fansGiveKb = (TextView) view.findViewById(R.id.giftFansGiveKb);
		fansGiveKb.setText("每个礼物会为对方增加" + gift.getFAN_KB() + "金币+" + gift.getFAN_BK() + "贝壳");
		kbView.setText(String.valueOf(gift.getKB_VALUE()));
		giftCountInput = (EditText) view.findViewById(R.id.giftSendCountInput);
		giftCountInput.addTextChangedListener(textWatcher);
		ImageView goPayBtn = (ImageView) view.findViewById(R.id.giftGoPayBtn);
		goPayBtn.setOnClickListener(new GiftSenderClickListener(this));

		view.findViewById(R.id.giftHalfCountBtn).setOnClickListener(clickListener);
		view.findViewById(R.id.giftCount1).setOnClickListener(clickListener);
		view.findViewById(R.id.giftCount5).setOnClickListener(clickListener);
		view.findViewById(R.id.giftSendOkBtn).setOnClickListener(clickListener);
		view.findViewById(R.id.giftSendCancelBtn).setOnClickListener(clickListener);

		view.getBackground().setAlpha(0);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.show();
		this.dialog = dialog;

		return dialog;
	}

	final void showWheelPopup() {
		List<String> items = new ArrayList<String>();
		items.add("1");
		items.add("3");
		items.add("9");
		items.add("19");
		items.add("39");
		items.add("99");
		items.add("199");
		items.add("365");
		items.add("999");
		items.add("1314");
		popupWindow = new PopupWindow(context);
		View view = View.inflate(context, R.layout.item_select_string, null);
		TextView btnSet = (TextView) view.findViewById(R.id.btn_set);
		// The wheel shows these ten counts; setCurrentItem(2) starts it on "9".
		final String[] selectItems = { "1", "3", "9", "19", "39", "99", "199", "365", "999", "1314" };
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_item);
		wheelView.setVisibleItems(5);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(selectItems));
		wheelView.setCurrentItem(2);
		popupWindow.setContentView(view);
		Drawable drawable = context.getResources().getDrawable(R.drawable.download_bg);
		popupWindow.setBackgroundDrawable(drawable);
		popupWindow.setWidth(AppContext.screenWidth - DisplayUtils.dipToPx(context, 10.0F));
		// The popup is eight times the height of the count field, so the field must already be
		// laid out; before layout getHeight is 0.
		popupWindow.setHeight(giftCountInput.getHeight() * 8);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(giftCountInput, Gravity.CENTER, 0, 0);

		btnSet.setOnClickListener(new ItemSelectClickListener(this, selectItems, wheelView));
	}

	/**
	 * True only for one or more ASCII digits with no sign or spaces: "007" passes, while "-3" and
	 * "1.5" fail.
	 */
	private boolean isNumeric(String str) {
		if (str == null || "".equals(str)) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	final void dismissDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	final void sendGift() {
		String countStr = giftCountInput.getText().toString().trim();
		if (null == countStr || "".equals(countStr)) {
			ToastUtils.showShortText("请输入礼物个数");
			return;
		}
		if (!isNumeric(countStr)) {
			ToastUtils.showShortText("您输入的格式有误");
			return;
		}
		// Up to nine digits always fit in an int, so parseInt cannot overflow here; ten or more
		// digits fall to the else branch, even "0000000001".
		if (countStr.length() < 10) {
			int count = Integer.parseInt(countStr);
			// The total price is compared with 2147483647, the largest int, before any other check
			// on count.
			if (gift.getKB_VALUE() * count > 2147483647L) {
				ToastUtils.showShortText("送礼物数量超限");
				return;
			}
			// Digits-only input means count is never negative, so this catches inputs like "0" or
			// "000".
			if (count <= 0) {
				ToastUtils.showShortText("送礼物数量必须大于0");
				return;
			}
			// A limit of -1 skips this check. Otherwise an over-limit count is not sent and the
			// field is reset to the limit: with limit 10 and input 25, the field shows "10" for
			// the user to confirm.
			if (-1 != gift.getGLIMIT() && count > gift.getGLIMIT()) {
				ToastUtils.showShortText("赠送的礼物数量超过限制，最多可以送" + gift.getGLIMIT() + "个");
				giftCountInput.setText(String.valueOf(gift.getGLIMIT()));
				return;
			}
			listener.send(count);
			dialog.dismiss();
		} else {
			ToastUtils.showShortText("送礼物数量超限");
		}
	}

	/**
	 * Parses as long so a ten-digit entry like "3000000000" gives 0 instead of wrapping; values
	 * not below Integer.MAX_VALUE, empty or non-digit text, and a missing field also give 0.
	 */
	final int getGiftCount() {
		if (null != giftCountInput) {
			String countStr = giftCountInput.getText().toString().trim();
			if (isNumeric(countStr)) {
				long count = Long.parseLong(countStr);
				if (count < Integer.MAX_VALUE) {
					return (int) count;
				}
			}
		}
		return 0;
	}

	void setGiftCount(int count) {
		if (null != giftCountInput) {
			// Negative counts are shown as 0; before showDialog the call does nothing.
			if (0 >= count) {
				count = 0;
			}
			giftCountInput.setText(String.valueOf(count));
		}
	}

	public void focusInput() {
		if (null != giftCountInput) {
			giftCountInput.setFocusable(true);
			giftCountInput.setFocusableInTouchMode(true);
			giftCountInput.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(giftCountInput, 0);
		}
	}

	public interface OnButtonClickListener {
		void send(int giftCount);

		void goPay();
	}
}
