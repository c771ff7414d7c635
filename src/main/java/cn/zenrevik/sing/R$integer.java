/*
 * Holds integer IDs for integer resources, with type byte 0x0e and indices 0 through 4.
 */
package cn.zenrevik.sing;

public final class R$integer {
	public static final int default_circle_indicator_orientation = 0x7f0e0000;
	public static final int default_title_indicator_footer_indicator_style = 0x7f0e0001;
	public static final int default_title_indicator_line_position = 0x7f0e0002;
	public static final int default_underline_indicator_fade_delay = 0x7f0e0003;
	public static final int default_underline_indicator_fade_length = 0x7f0e0004;
	/**
	 * Empty constructor; every member is static.
	 */
	public R$integer() {
		
	}
}
