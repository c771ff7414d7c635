/*
 * Holds the integer IDs of color resources, each built from package byte 0x7f, type byte 0x0c and
 * a 16-bit entry index. Callers pass these IDs to resource lookups to obtain the actual color, so
 * each number here is an identifier and not a color value; using it directly where a color int is
 * expected would be read as an unrelated color. Being compile-time constants, they are inlined
 * into every reading class, so a changed value only reaches callers that are rebuilt. No
 * constructor is declared, so Java supplies a public no-argument one.
 */
package cn.zenrevik.sing;

public final class R$color {
	/**
	 * Indices start at 0x0000 here and rise by one per line in name order, with a single exception
	 * at btn_text_color; uppercase initials such as T sort ahead of every lowercase name, which is
	 * why these three come first.
	 */
	public static final int TextColorBlack = 0x7f0c0000;
	public static final int TextColorGray = 0x7f0c0001;
	public static final int TextColorWhite = 0x7f0c0002;
	public static final int ToastBgColor = 0x7f0c0003;
	public static final int almost_transparent = 0x7f0c0004;
	public static final int app_main_bg = 0x7f0c0005;
	public static final int app_main_bg_bottom_bar = 0x7f0c0006;
	public static final int background_slidetab = 0x7f0c0007;
	public static final int background_tab_pressed = 0x7f0c0008;
	public static final int badgecolor = 0x7f0c0009;
	public static final int bgColor = 0x7f0c000a;
	public static final int bg_compatibility = 0x7f0c000b;
	public static final int bg_gray = 0x7f0c000c;
	public static final int bg_opt_selected = 0x7f0c000d;
	public static final int black = 0x7f0c000e;
	/**
	 * black30, black40, black50 and black80 are four distinct IDs with indices 0x0f to 0x12; the
	 * digits belong to the names only and are not encoded in the IDs.
	 */
	public static final int black30 = 0x7f0c000f;
	public static final int black40 = 0x7f0c0010;
	public static final int black50 = 0x7f0c0011;
	public static final int black80 = 0x7f0c0012;
	public static final int blue = 0x7f0c0013;
	public static final int blue_square_switch = 0x7f0c0014;
	public static final int btnColor = 0x7f0c0015;
	/**
	 * btn_text_color breaks the run: it holds 0x0077 (119), one past yellow's 0x0076, the highest
	 * in-sequence index, while btnColor above is 0x0015 and circle_border_color below is 0x0016,
	 * so an index cannot be inferred from a line's position.
	 */
	public static final int btn_text_color = 0x7f0c0077;
	public static final int circle_border_color = 0x7f0c0016;
	/**
	 * color_b5b5b5 and color_fdfdfd carry hex digits in their names, but their IDs are simply
	 * 0x7f0c0017 and 0x7f0c0018; nothing in this class ties the name text to a color.
	 */
	public static final int color_b5b5b5 = 0x7f0c0017;
	public static final int color_fdfdfd = 0x7f0c0018;
	public static final int color_vpIndicator = 0x7f0c0019;
	public static final int comment_box_line_color = 0x7f0c001a;
	public static final int comment_box_solid_color = 0x7f0c001b;
	public static final int common_textcolor_gray = 0x7f0c001c;
	public static final int current_list_title = 0x7f0c001d;
	public static final int dark = 0x7f0c001e;
	public static final int dark_gray_lyrics = 0x7f0c001f;
	public static final int default_circle_indicator_fill_color = 0x7f0c0020;
	public static final int default_circle_indicator_page_color = 0x7f0c0021;
	public static final int default_circle_indicator_stroke_color = 0x7f0c0022;
	public static final int default_line_indicator_selected_color = 0x7f0c0023;
	public static final int default_line_indicator_unselected_color = 0x7f0c0024;
	public static final int default_title_indicator_footer_color = 0x7f0c0025;
	public static final int default_title_indicator_selected_color = 0x7f0c0026;
	public static final int default_title_indicator_text_color = 0x7f0c0027;
	public static final int default_underline_indicator_selected_color = 0x7f0c0028;
	public static final int dialog_tiltle_blue = 0x7f0c0029;
	public static final int downLoadBackFocus = 0x7f0c002a;
	public static final int downLoadBackNomal = 0x7f0c002b;
	public static final int downLoadBackPressed = 0x7f0c002c;
	public static final int downLoadTextNomal = 0x7f0c002d;
	public static final int downLoadTextPressed = 0x7f0c002e;
	public static final int family_user_name_color = 0x7f0c002f;
	public static final int family_work_name_color = 0x7f0c0030;
	public static final int gift_num_wheel = 0x7f0c0031;
	public static final int gray_bg = 0x7f0c0032;
	public static final int green_normal = 0x7f0c0033;
	public static final int green_press = 0x7f0c0034;
	public static final int half_alpha_bg = 0x7f0c0035;
	public static final int hall_item_back_color = 0x7f0c0036;
	public static final int icon_bg_pressed = 0x7f0c0037;
	public static final int item_detail_bg = 0x7f0c0038;
	public static final int kw_common_cl_black_2 = 0x7f0c0039;
	public static final int kw_common_cl_black_33 = 0x7f0c003a;
	public static final int kw_common_cl_white = 0x7f0c003b;
	public static final int light = 0x7f0c003c;
	public static final int lightless = 0x7f0c003d;
	public static final int line_listview_color = 0x7f0c003e;
	public static final int list_item_bg_color = 0x7f0c003f;
	public static final int list_item_normal = 0x7f0c0040;
	public static final int list_item_play_bg = 0x7f0c0041;
	public static final int liveroom_bar_normal = 0x7f0c0042;
	public static final int longin_bg = 0x7f0c0043;
	public static final int main_bk_mask = 0x7f0c0044;
	public static final int main_default_color = 0x7f0c0045;
	public static final int pay_kbi_num = 0x7f0c0046;
	public static final int pay_text = 0x7f0c0047;
	public static final int pay_username = 0x7f0c0048;
	public static final int player_bar_bg = 0x7f0c0049;
	public static final int player_bar_progress_bg = 0x7f0c004a;
	public static final int player_bar_secondprogress_bg = 0x7f0c004b;
	public static final int popcolor = 0x7f0c004c;
	public static final int recommend_color_list_divider_item = 0x7f0c004d;
	public static final int red_songfriend_color = 0x7f0c004e;
	public static final int rich_itme_top_bg = 0x7f0c004f;
	public static final int rich_list_bg = 0x7f0c0050;
	public static final int score_color = 0x7f0c0051;
	public static final int secondbtntextColor = 0x7f0c0052;
	public static final int seekbar_all_bg = 0x7f0c0053;
	public static final int seekbar_buffered_bg = 0x7f0c0054;
	public static final int seekbar_played_bg = 0x7f0c0055;
	public static final int singer_song_list_line = 0x7f0c0056;
	public static final int singer_type_text = 0x7f0c0057;
	public static final int song_list_progress_bg = 0x7f0c0058;
	public static final int songset_search_clear_history_btn = 0x7f0c0059;
	public static final int textColorforCheckBox = 0x7f0c005a;
	public static final int textColorforItemTitle = 0x7f0c005b;
	public static final int text_color_list_label = 0x7f0c005c;
	public static final int text_color_local_root_grid_item = 0x7f0c005d;
	public static final int text_color_orange = 0x7f0c005e;
	public static final int textcolor_blue = 0x7f0c005f;
	public static final int time_listview_color = 0x7f0c0060;
	public static final int tip_text_color = 0x7f0c0061;
	/**
	 * transparent is an ordinary entry at index 0x62 (98); like every other field it is an ID that
	 * must be resolved, not a zero-alpha color value itself.
	 */
	public static final int transparent = 0x7f0c0062;
	public static final int umeng_fb_color_btn_normal = 0x7f0c0063;
	public static final int umeng_fb_color_btn_pressed = 0x7f0c0064;
	public static final int username_color = 0x7f0c0065;
	/**
	 * The vpi__ entries, written with a double underscore, take consecutive indices 0x66 through
	 * 0x6d.
	 */
	public static final int vpi__background_holo_dark = 0x7f0c0066;
	public static final int vpi__background_holo_light = 0x7f0c0067;
	public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0c0068;
	public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0c0069;
	public static final int vpi__bright_foreground_holo_dark = 0x7f0c006a;
	public static final int vpi__bright_foreground_holo_light = 0x7f0c006b;
	public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0c006c;
	public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0c006d;
	public static final int white = 0x7f0c006e;
	public static final int white20 = 0x7f0c006f;
	public static final int white30 = 0x7f0c0070;
	public static final int white40 = 0x7f0c0071;
	public static final int white50 = 0x7f0c0072;
	public static final int white60 = 0x7f0c0073;
	public static final int white80 = 0x7f0c0074;
	/**
	 * yello (0x75) and yellow (0x76) are separate IDs despite near-identical names; writing one in
	 * place of the other compiles and silently resolves to the other resource.
	 */
	public static final int yello = 0x7f0c0075;
	/**
	 * Last line in the file, but not the highest ID: index 0x76 sits one below btn_text_color's
	 * 0x77.
	 */
	public static final int yellow = 0x7f0c0076;
}
