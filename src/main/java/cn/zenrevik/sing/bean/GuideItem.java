package cn.zenrevik.sing.bean;

import android.view.View;

/**
 * guide page item.
 */
public class GuideItem {
	private final int mImageRes;
	private final boolean mHasButton;
	private final int mButtonTextRes;
	private final View.OnClickListener mOnButtonClickListener;

	/**
	 * guide item constructor that has no enter button.
	 * 
	 * @param imageRes
	 *            guide image resource id.
	 */
	public GuideItem(int imageRes) {
		// A buttonTextRes of -1 means there is no text resource. getButtonTextRes hands it back
		// unchanged, so check it before using it as an id.
		this(imageRes, false, -1, null);
	}

	/**
	 * guide item constructor without a button text resource.
	 * 
	 * @see GuideItem#GuideItem(int, boolean, int, View.OnClickListener)
	 */
	public GuideItem(int imageRes, boolean hasButton,
			View.OnClickListener onButtonClickListener) {
		// buttonTextRes is -1 here even when hasButton is true.
		this(imageRes, hasButton, -1, onButtonClickListener);
	}

	/**
	 * guide item constructor with all parameters.
	 * 
	 * @param imageRes
	 *            guide image resource id.
	 * @param hasButton
	 *            whether the guide page has a button.
	 * @param buttonTextRes
	 *            button text resource id.
	 * @param onButtonClickListener
	 *            callback to be invoke when user press the button.
	 */
	public GuideItem(int imageRes, boolean hasButton, int buttonTextRes,
			View.OnClickListener onButtonClickListener) {
		// All fields are final. The listener may be null and is stored as given.
		mImageRes = imageRes;
		mHasButton = hasButton;
		mButtonTextRes = buttonTextRes;
		mOnButtonClickListener = onButtonClickListener;
	}

	public int getImageRes() {
		return mImageRes;
	}

	public boolean hasButton() {
		return mHasButton;
	}

	public int getButtonTextRes() {
		return mButtonTextRes;
	}

	public View.OnClickListener getOnButtonClickListener() {
		return mOnButtonClickListener;
	}
}
