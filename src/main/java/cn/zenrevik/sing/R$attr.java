/*
 * Holds the integer IDs of custom view attributes, each a constant made of package byte 0x7f, type
 * byte 0x01 and a 16-bit entry index. Views look up styled values by these IDs rather than by
 * name. The constants are listed alphabetically by name, but their indices follow a different
 * order, so neighbouring lines rarely carry neighbouring IDs. As compile-time constants their
 * values are inlined into callers, so a changed number only takes effect in classes rebuilt
 * against it.
 */
package cn.zenrevik.sing;

public final class R$attr {
	/**
	 * Listed first because an uppercase S sorts before every lowercase letter by character code;
	 * its index 0x0000 is also the lowest in this class.
	 */
	public static final int SwipeBackLayoutStyle = 0x7f010000;
	/**
	 * Worked example of the out-of-order indices: activeColor is 0x7f010005 (index 5), the next
	 * name activeRadius is 0x7f01000d (index 13), and alignmentMode a few lines down is index 1.
	 */
	public static final int activeColor = 0x7f010005;
	public static final int activeRadius = 0x7f01000d;
	public static final int activeType = 0x7f01000b;
	public static final int alignmentMode = 0x7f010001;
	public static final int behindOffset = 0x7f010043;
	public static final int behindScrollScale = 0x7f010045;
	public static final int behindWidth = 0x7f010044;
	public static final int border_color = 0x7f01000f;
	public static final int border_width = 0x7f01000e;
	public static final int centered = 0x7f010008;
	public static final int circleSeparation = 0x7f01000c;
	public static final int columnCount = 0x7f010016;
	public static final int columnOrderPreserved = 0x7f010019;
	public static final int edge_flag = 0x7f01004f;
	public static final int edge_size = 0x7f01004e;
	public static final int fadeDegree = 0x7f01004b;
	public static final int fadeEnabled = 0x7f01004a;
	public static final int fadeOut = 0x7f010009;
	public static final int fillColor = 0x7f010010;
	public static final int gapWidth = 0x7f010021;
	public static final int inactiveColor = 0x7f010006;
	public static final int inactiveType = 0x7f01000a;
	public static final int layout_columnSpan = 0x7f01001c;
	public static final int layout_row = 0x7f01001a;
	public static final int layout_rowSpan = 0x7f01001b;
	public static final int lineWidth = 0x7f010020;
	/**
	 * The short name mode holds index 0x40 (64) and is a different attribute from ptrMode at 0x31
	 * (49); picking the wrong one compiles without complaint and reads another attribute.
	 */
	public static final int mode = 0x7f010040;
	public static final int pageColor = 0x7f010011;
	public static final int popupStyle = 0x7f01001f;
	public static final int popupWidth = 0x7f01001d;
	public static final int pstsDividerColor = 0x7f010024;
	public static final int pstsDividerPadding = 0x7f010027;
	public static final int pstsIndicatorColor = 0x7f010022;
	public static final int pstsIndicatorHeight = 0x7f010025;
	public static final int pstsScrollOffset = 0x7f010029;
	public static final int pstsShouldExpand = 0x7f01002b;
	public static final int pstsTabBackground = 0x7f01002a;
	public static final int pstsTabPaddingLeftRight = 0x7f010028;
	/**
	 * pstsTextAllCaps (index 0x2c) and textAllCaps (index 0x65) are separate attributes with
	 * separate IDs, even though their names share a suffix.
	 */
	public static final int pstsTextAllCaps = 0x7f01002c;
	public static final int pstsUnderlineColor = 0x7f010023;
	public static final int pstsUnderlineHeight = 0x7f010026;
	public static final int ptrAdapterViewBackground = 0x7f01003d;
	public static final int ptrAnimationStyle = 0x7f010039;
	public static final int ptrDrawable = 0x7f010033;
	public static final int ptrDrawableBottom = 0x7f01003f;
	public static final int ptrDrawableEnd = 0x7f010035;
	public static final int ptrDrawableStart = 0x7f010034;
	public static final int ptrDrawableTop = 0x7f01003e;
	public static final int ptrHeaderBackground = 0x7f01002e;
	public static final int ptrHeaderSubTextColor = 0x7f010030;
	public static final int ptrHeaderTextAppearance = 0x7f010037;
	public static final int ptrHeaderTextColor = 0x7f01002f;
	public static final int ptrListViewExtrasEnabled = 0x7f01003b;
	public static final int ptrMode = 0x7f010031;
	public static final int ptrOverScroll = 0x7f010036;
	public static final int ptrRefreshableViewBackground = 0x7f01002d;
	public static final int ptrRotateDrawableWhilePulling = 0x7f01003c;
	public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01003a;
	public static final int ptrShowIndicator = 0x7f010032;
	public static final int ptrSubHeaderTextAppearance = 0x7f010038;
	/**
	 * radius (index 0x07) and radius4indicator (index 0x12) on the next line are distinct IDs, so
	 * a view reading one does not see a value set for the other.
	 */
	public static final int radius = 0x7f010007;
	public static final int radius4indicator = 0x7f010012;
	public static final int rowCount = 0x7f010015;
	public static final int rowOrderPreserved = 0x7f010018;
	public static final int selectedColor = 0x7f010002;
	public static final int selectorDrawable = 0x7f01004d;
	public static final int selectorEnabled = 0x7f01004c;
	public static final int shadowDrawable = 0x7f010048;
	public static final int shadowWidth = 0x7f010049;
	public static final int shadow_bottom = 0x7f010052;
	public static final int shadow_left = 0x7f010050;
	public static final int shadow_right = 0x7f010051;
	public static final int sidebuffer = 0x7f010066;
	public static final int snap = 0x7f010013;
	public static final int strokeColor = 0x7f010014;
	public static final int strokeWidth = 0x7f010003;
	public static final int switchMinWidth = 0x7f01005b;
	public static final int switchPadding = 0x7f01005c;
	public static final int switchStyle = 0x7f01005d;
	public static final int switchTextAppearance = 0x7f01005a;
	public static final int textAllCaps = 0x7f010065;
	public static final int textColor = 0x7f01005e;
	public static final int textColorHighlight = 0x7f010062;
	public static final int textColorHint = 0x7f010063;
	public static final int textColorLink = 0x7f010064;
	public static final int textOff = 0x7f010058;
	public static final int textOn = 0x7f010057;
	public static final int textSize = 0x7f01005f;
	public static final int textStyle = 0x7f010060;
	public static final int thumbTextPadding = 0x7f010059;
	/**
	 * thumb_off is index 0x54 and thumb_on 0x53, so the on/off pairs here, like trackOn and
	 * trackOff, have the on entry one index below the off entry despite the name order.
	 */
	public static final int thumb_off = 0x7f010054;
	public static final int thumb_on = 0x7f010053;
	public static final int touchModeAbove = 0x7f010046;
	public static final int touchModeBehind = 0x7f010047;
	public static final int trackOff = 0x7f010056;
	public static final int trackOn = 0x7f010055;
	public static final int typeface = 0x7f010061;
	public static final int unselectedColor = 0x7f010004;
	public static final int useDefaultMargins = 0x7f010017;
	public static final int viewAbove = 0x7f010041;
	public static final int viewBehind = 0x7f010042;
	/**
	 * The six vpi…Style entries take indices 0x67 through 0x6c, but Tab (0x6b) and Title (0x6a)
	 * appear here in the reverse of their index order.
	 */
	public static final int vpiCirclePageIndicatorStyle = 0x7f010067;
	public static final int vpiIconPageIndicatorStyle = 0x7f010068;
	public static final int vpiLinePageIndicatorStyle = 0x7f010069;
	public static final int vpiTabPageIndicatorStyle = 0x7f01006b;
	public static final int vpiTitlePageIndicatorStyle = 0x7f01006a;
	public static final int vpiUnderlinePageIndicatorStyle = 0x7f01006c;
	/**
	 * yOffset, index 0x1e (30), ends the listing only because y is the latest initial used; its
	 * position says nothing about its ID.
	 */
	public static final int yOffset = 0x7f01001e;

	/**
	 * Empty public constructor; every member is static, so instances carry no state.
	 */
	public R$attr() {
	}
}
