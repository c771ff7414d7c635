/*
 * Holds integer IDs for boolean resources, with package byte 0x7f and type byte 0x0b.
 */
package cn.zenrevik.sing;

public final class R$bool {
	/**
	 * Indices start at 0x0000 and rise by one per line.
	 */
	public static final int default_circle_indicator_centered = 0x7f0b0000;
	public static final int default_circle_indicator_snap = 0x7f0b0001;
	public static final int default_line_indicator_centered = 0x7f0b0002;
	public static final int default_title_indicator_selected_bold = 0x7f0b0003;
	public static final int default_underline_indicator_fades = 0x7f0b0004;
	public R$bool() {}
}
