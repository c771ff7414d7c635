package cn.zenrevik.sing.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.util.DisplayUtils;

/**
 * CompoundButton that draws a draggable thumb over a track at its right edge, with separate on and
 * off drawables chosen by the thumb position.
 */
public class KuwoSwitch extends CompoundButton {
	// Enum for the "typeface" XML parameter.
	private static final int SANS = 1;
	private static final int SERIF = 2;
	private static final int MONOSPACE = 3;

	private static final int TOUCH_MODE_IDLE = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	private static final int TOUCH_MODE_DRAGGING = 2;

	// Touch mode
	private int touchMode;

	// Touch slop
	private int touchSlop;

	// The XYZOn and XYZOff assets
	private Drawable thumbOn;
	private Drawable thumbOff;
	private Drawable trackOn;
	private Drawable trackOff;

	// Width of the thumb
	private int thumbWidth;
	private float thumbPosition;
	private int minFlingVelocity;
	private float lastTouchX;
	private float lastTouchY;
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int switchWidth;
	private int switchHeight;
	private int switchLeft;
	private int switchTop;
	private int switchRight;
	private int switchBottom;
	private final Rect paddingRect = new Rect();
	private int textSpacing;

	private Context context;

	private ColorStateList textColors;

	/**
	 * Construct a new Switch with default styling.
	 * 
	 * @param context
	 *            The Context that will determine this widget's theming.
	 */
	public KuwoSwitch(Context context) {
		this(context, null);
		this.context = context;
	}

	/**
	 * Construct a new Switch with default styling, overriding specific style
	 * attributes as requested.
	 * 
	 * @param context
	 *            The Context that will determine this widget's theming.
	 * @param attrs
	 *            Specification of attributes that should deviate from default
	 *            styling.
	 */
	public KuwoSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.switchStyle);
		this.context = context;
	}

	/**
	 * Construct a new Switch with a default style determined by the given theme
	 * attribute, overriding specific style attributes as requested.
	 * 
	 * @param context
	 *            The Context that will determine this widget's theming.
	 * @param attrs
	 *            Specification of attributes that should deviate from the
	 *            default styling.
	 * @param defStyle
	 *            An attribute ID within the active theme containing a reference
	 *            to the default style for this widget. e.g.
	 *            R.attr.switchStyle.
	 */
	public KuwoSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		textPaint.density = dm.density;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Switch, defStyle, 0);
		// thumbOn and both tracks are dereferenced without null checks in onMeasure and onDraw, so
		// the style must supply them.
		thumbOn = a.getDrawable(R.styleable.Switch_thumb_on);
		thumbOff = a.getDrawable(R.styleable.Switch_thumb_off);
		trackOn = a.getDrawable(R.styleable.Switch_trackOn);
		trackOff = a.getDrawable(R.styleable.Switch_trackOff);
		textSpacing = a.getDimensionPixelSize(R.styleable.Switch_switchPadding, 0);
		final int appearance = a.getResourceId(R.styleable.Switch_switchTextAppearance, 0);
		if (appearance != 0) {
			setSwitchTextAppearance(context, appearance);
		}
		a.recycle();

		final ViewConfiguration config = ViewConfiguration.get(context);
		// Half the system slop. It starts a drag sooner and also widens the thumb hit box by this
		// many pixels on each side.
		touchSlop = config.getScaledTouchSlop() / 2;
		minFlingVelocity = config.getScaledMinimumFlingVelocity();

		// Refresh display with current params
		refreshDrawableState();
		// Widths are still zero here, so onLayout sets thumbPosition again once they are measured.
		setChecked(isChecked());
	}

	/**
	 * Sets the switch text color, size and style from the specified
	 * TextAppearance resource.
	 */
	public void setSwitchTextAppearance(Context context, int resid) {
		this.context = context;
		TypedArray appearance = context.obtainStyledAttributes(resid,
				R.styleable.TextAppearance);

		ColorStateList colors;
		int ts;

		colors = appearance.getColorStateList(R.styleable.TextAppearance_textColor);
		if (colors != null) {
			textColors = colors;
		} else {
			// If no color set in TextAppearance, default to the view's
			// textColor
			textColors = getTextColors();
		}

		ts = appearance.getDimensionPixelSize(R.styleable.TextAppearance_textSize, 0);
		// A size of 0 means unset. Layout is requested only when the size really changes.
		if (ts != 0) {
			if (ts != textPaint.getTextSize()) {
				textPaint.setTextSize(ts);
				requestLayout();
			}
		}

		// typeface gives the family and textStyle the style. -1 when absent, which leaves the family
		// null.
		setSwitchTypefaceByIndex(appearance.getInt(R.styleable.TextAppearance_typeface, -1),
				appearance.getInt(R.styleable.TextAppearance_textStyle, -1));
		appearance.recycle();
	}

	/**
	 * Set the switch text face from an index (helper used with XML attributes).
	 * 
	 * @param typefaceIndex
	 *            One of SANS, SERIF or MONOSPACE.
	 * @param styleIndex
	 *            The typeface style to apply.
	 */
	private void setSwitchTypefaceByIndex(int typefaceIndex, int styleIndex) {
		Typeface tf = null;
		switch (typefaceIndex) {
		case SANS:
			tf = Typeface.SANS_SERIF;
			break;

		case SERIF:
			tf = Typeface.SERIF;
			break;

		case MONOSPACE:
			tf = Typeface.MONOSPACE;
			break;
		}

		setSwitchTypeface(tf, styleIndex);
	}

	/**
	 * Set the switch text typeface and style.
	 * 
	 * @param tf
	 *            The typeface to set from one of the defined values above.
	 */
	public void setSwitchTypeface(Typeface tf, int style) {
		if (style > 0) {
			if (tf == null) {
				tf = Typeface.defaultFromStyle(style);
			} else {
				tf = Typeface.create(tf, style);
			}

			setSwitchTypeface(tf);
			// now compute what (if any) algorithmic styling is needed
			int typefaceStyle = tf != null ? tf.getStyle() : 0;
			// Example: a BOLD_ITALIC (3) request on a bold-only face (1) gives need = 2, so only
			// italic is faked, by a -0.25 skew.
			int need = style & ~typefaceStyle;
			textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
			textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
		} else {
			textPaint.setFakeBoldText(false);
			textPaint.setTextSkewX(0);
			setSwitchTypeface(tf);
		}
	}

	/**
	 * Set the switch text typeface
	 * 
	 * @param tf
	 *            The typeface to set from one of the defined values above.
	 */
	public void setSwitchTypeface(Typeface tf) {
		// Reference comparison, so passing the same Typeface object again causes no relayout.
		if (textPaint.getTypeface() != tf) {
			textPaint.setTypeface(tf);

			requestLayout();
			invalidate();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure ourself
		final int defaultHeight;

		int trackHeight = (getTargetCheckedState() ? trackOn : trackOff)
				.getIntrinsicHeight();
		defaultHeight = trackHeight;
		thumbWidth = thumbOn.getIntrinsicWidth();
		// Switch width must be set before super.onMeasure, which reserves it through
		// getCompoundPaddingRight.
		switchWidth = (getTargetCheckedState() ? trackOn : trackOff)
				.getIntrinsicWidth();
		switchHeight = (getTargetCheckedState() ? trackOn : trackOff)
				.getIntrinsicHeight();

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int measuredHeight = getMeasuredHeight();
		// Height is raised to at least the track height. Width is left as measured.
		if (measuredHeight < defaultHeight) {
			setMeasuredDimension(getMeasuredWidth(), defaultHeight);
		}
	}

	/**
	 * Hit box is the thumb widened by touchSlop on every side, using the full switch height.
	 */
	private boolean hitThumb(float x, float y) {
		thumbOn.getPadding(paddingRect);
		final int thumbTop = switchTop - touchSlop;
		final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f)
				- touchSlop;
		final int thumbRight = thumbWidth + thumbLeft + paddingRect.left
				+ paddingRect.right + touchSlop;
		final int thumbBottom = switchBottom + touchSlop;
		return x > thumbLeft && x < thumbRight && y > thumbTop
				&& y < thumbBottom;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		velocityTracker.addMovement(ev);
		final int action;
		// Before API 8 there is no getActionMasked, so the raw action is used.
		if (Build.VERSION.SDK_INT < 8) {
			action = ev.getAction();
		} else {
			action = ev.getActionMasked();
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();
			if (isEnabled() && hitThumb(x, y)) {
				touchMode = TOUCH_MODE_DOWN;
				lastTouchX = x;
				lastTouchY = y;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			switch (touchMode) {
			case TOUCH_MODE_IDLE:
				break;

			case TOUCH_MODE_DOWN: {
				final float x = ev.getX();
				final float y = ev.getY();

				// Start dragging once the finger has moved beyond the
				// touch slop.
				if (Math.abs(x - lastTouchX) > touchSlop
						|| Math.abs(y - lastTouchY) > touchSlop) {
					touchMode = TOUCH_MODE_DRAGGING;
					// Once dragging, the parent can no longer intercept the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
					lastTouchX = x;
					lastTouchY = y;
					return true;
				} else {
					break;
				}
			}

			case TOUCH_MODE_DRAGGING: {
				final float x = ev.getX();

				// Calculate the new thumb position.
				float newPos = thumbPosition + x - lastTouchX;
				// Clamped to [0, range]. Example: range 40, thumb at 35 moved 12 → 47 → 40.
				newPos = Math.max(0,
						Math.min(newPos, getThumbScrollRange() * 1.0f));
				if (newPos != thumbPosition) {
					thumbPosition = newPos;
					// lastTouchX moves only with the thumb. After overshooting an end, the finger
					// must come back to where the thumb stopped before it moves again.
					lastTouchX = x;
					invalidate();
				}

				return true;
			}
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {

			if (touchMode == TOUCH_MODE_DRAGGING) {
				stopDrag(ev);
				return true;
			} else {
				// A tap without a drag falls through to super, which toggles on click.
				touchMode = TOUCH_MODE_IDLE;
				velocityTracker.clear();
			}
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	private void cancelTouch(MotionEvent ev) {
		// The base button gets a cancel instead of the up, so the drag is not also treated as a
		// click that toggles again.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * Called from onTouchEvent to end a drag operation.
	 * 
	 * @param ev
	 *            Event that triggered the end of drag mode - ACTION_UP or
	 *            ACTION_CANCEL
	 */
	private void stopDrag(MotionEvent ev) {
		touchMode = TOUCH_MODE_IDLE;

		// Commit the change if the event is up and not canceled and the switch
		// has not been disabled during the drag
		final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
				&& isEnabled();

		cancelTouch(ev);

		if (commitChange) {
			// Units of 1000 give pixels per second. A fast enough fling wins over the position,
			// and a rightward fling means checked.
			velocityTracker.computeCurrentVelocity(1000);
			final float xvel = velocityTracker.getXVelocity();
			boolean newState;
			if (Math.abs(xvel) > minFlingVelocity) {
				newState = xvel > 0;
			} else {
				newState = getTargetCheckedState();
			}
			applyChecked(newState);
		} else {
			applyChecked(isChecked());
		}
	}

	private void applyChecked(boolean newState) {
		setChecked(newState);
	}

	private boolean getTargetCheckedState() {
		// Example: range 40 → checked from thumbPosition 20. With range 41, integer division also
		// gives 20.
		return thumbPosition >= (getThumbScrollRange() / 2);
	}

	/**
	 * Accept a new value for the checked state and move the thumb to the new
	 * state.
	 * 
	 * @param checked
	 *            The new checked state
	 */
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Snaps the thumb to an end, so any drag offset is dropped.
		thumbPosition = checked ? getThumbScrollRange() * 1.0f : 0;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Force thumb to its first position if added or removed from
		// containers
		thumbPosition = (isChecked() ? getThumbScrollRange() * 1.0f : 0);

		// Layout measurement
		final int width, height;

		width = getWidth();
		height = getHeight();
		final int paddingRight = getPaddingRight();

		final int switchRight = width - paddingRight;
		// The switch sits against the right padding. getCompoundPaddingRight keeps the text clear
		// of it.
		final int switchLeft = switchRight - switchWidth;

		final int switchTop;
		final int switchBottom;
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
		default:
		case Gravity.TOP:
			switchTop = getPaddingTop();
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.CENTER_VERTICAL:
			// Example: paddingTop 4, height 50, paddingBottom 6, switchHeight 20 → 48 / 2 - 10 =
			// 14.
			switchTop = (getPaddingTop() + height - getPaddingBottom()) / 2
					- switchHeight / 2;
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.BOTTOM:
			switchBottom = height - getPaddingBottom();
			switchTop = switchBottom - switchHeight;
			break;
		}
		this.switchLeft = switchLeft;
		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchRight = switchRight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int switchLeft = this.switchLeft;
		final int switchTop = this.switchTop;
		final int switchRight = this.switchRight;
		final int switchBottom = this.switchBottom;

		// Draw the switch
		Drawable trackDrawable = getTargetCheckedState() ? trackOn : trackOff;

		trackDrawable.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);
		trackDrawable.draw(canvas);

		canvas.save();

		trackDrawable.getPadding(paddingRect);
		final int switchInnerLeft = switchLeft + paddingRect.left;
		final int switchInnerRight = switchRight - paddingRect.right;
		// Clipped to the track inside its horizontal padding, so the thumb cannot draw past the
		// track's inner edges.
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight,
				switchBottom);

		Drawable thumbDrawable = getTargetCheckedState() ? thumbOn : thumbOff;

		thumbDrawable.getPadding(paddingRect);
		// The thumb rectangle grows by the thumb's own padding on each side. thumbPosition is
		// rounded to the nearest pixel.
		final int thumbLeft = switchInnerLeft - paddingRect.left
				+ (int) (thumbPosition + 0.5f);
		final int thumbRight = switchInnerLeft + (int) (thumbPosition + 0.5f)
				+ thumbWidth + paddingRect.right;

		thumbDrawable.setBounds(thumbLeft,
				switchTop + DisplayUtils.dipToPx(context, 0.5f), thumbRight,
				switchBottom + DisplayUtils.dipToPx(context, 0.5f));
		thumbDrawable.draw(canvas);

		if (textColors != null) {
			textPaint.setColor(textColors.getColorForState(getDrawableState(),
					textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();

		canvas.restore();
	}

	@Override
	public int getCompoundPaddingRight() {
		int padding = super.getCompoundPaddingRight() + switchWidth;
		// Spacing is added only when there is text, so an empty switch takes exactly its track
		// width.
		if (!TextUtils.isEmpty(getText())) {
			padding += textSpacing;
		}
		return padding;
	}

	private static final int[] CHECKED_STATE = { android.R.attr.state_checked };

	private int getThumbScrollRange() {
		if (trackOn == null) {
			return 0;
		}
		trackOn.getPadding(paddingRect);
		// Uses trackOn's padding even while trackOff is drawn. Example: width 100, thumb 50,
		// padding 5 + 5 → 40. Returns 0 when there is no trackOn.
		return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot makes room for the merged checked state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		final int[] state = getDrawableState();

		if (thumbOn != null) {
			thumbOn.setState(state);
		}

		// Only thumbOn and the track for the current target state receive the new state.
		Drawable trackDrawable = getTargetCheckedState() ? trackOn : trackOff;
		if (trackDrawable != null) {
			trackDrawable.setState(state);
		}

		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == thumbOn
				|| who == (getTargetCheckedState() ? trackOn : trackOff);
	}

	private TextPaint textPaint;
}
