/*
 * Holds the integer IDs under which the app's animation resources are looked up, one public static
 * final int per animation name. Each value follows the Android resource ID layout 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x04 shared by every entry here, and a 16-bit entry index. Because
 * each field is a compile-time constant, Java inlines its value into every class that reads it, so
 * a changed value reaches only callers rebuilt against it.
 */
package cn.zenrevik.sing;

public final class R$anim {
	/**
	 * Entry indices start at 0x0000 here and rise by exactly one per line in name order, ending at
	 * 0x003d on the last constant, which makes 62 entries in all.
	 */
	public static final int activity_push_bottom_in = 0x7f040000;
	public static final int activity_push_bottom_out = 0x7f040001;
	public static final int activity_push_bottom_out_xhb = 0x7f040002;
	public static final int alpha_in_200 = 0x7f040003;
	public static final int alpha_out_200 = 0x7f040004;
	public static final int danmu_right_in = 0x7f040005;
	public static final int danmu_right_in2 = 0x7f040006;
	public static final int danmu_right_in3 = 0x7f040007;
	public static final int danmu_right_in4 = 0x7f040008;
	public static final int darker_out = 0x7f040009;
	/**
	 * Worked example: 0x7f04000a splits into package 0x7f, type 0x04 and entry 0x000a, so fade_in
	 * is index 10, the eleventh animation in this sequence.
	 */
	public static final int fade_in = 0x7f04000a;
	public static final int fade_out = 0x7f04000b;
	public static final int gif_play_live = 0x7f04000c;
	public static final int gift_pop_in = 0x7f04000d;
	public static final int gift_pop_out = 0x7f04000e;
	public static final int half_bg_in = 0x7f04000f;
	public static final int half_bg_out = 0x7f040010;
	public static final int img_bg_darker_out = 0x7f040011;
	public static final int img_bg_left_in = 0x7f040012;
	public static final int img_bg_lighter_in = 0x7f040013;
	public static final int img_bg_right_in = 0x7f040014;
	public static final int lighter_in = 0x7f040015;
	public static final int menu_rotote = 0x7f040016;
	public static final int out_to_left = 0x7f040017;
	public static final int player_bottom_in = 0x7f040018;
	public static final int player_bottom_out = 0x7f040019;
	public static final int processed_push_bottom_in = 0x7f04001a;
	public static final int processed_push_bottom_out = 0x7f04001b;
	public static final int progress_bar_anim = 0x7f04001c;
	public static final int push_bottom_in = 0x7f04001d;
	public static final int push_bottom_out = 0x7f04001e;
	public static final int push_left_in = 0x7f04001f;
	public static final int push_left_out = 0x7f040020;
	public static final int push_right_in = 0x7f040021;
	public static final int push_right_out = 0x7f040022;
	public static final int push_top_in = 0x7f040023;
	public static final int push_top_out = 0x7f040024;
	public static final int redpacket_show = 0x7f040025;
	public static final int scale_in = 0x7f040026;
	public static final int scale_out = 0x7f040027;
	/**
	 * scorenew is index 0x28 (40) and scorenew2 is 0x29 (41), so they are two separate resources
	 * and not variants of one ID.
	 */
	public static final int scorenew = 0x7f040028;
	public static final int scorenew2 = 0x7f040029;
	public static final int set_bottom_in = 0x7f04002a;
	public static final int set_bottom_out = 0x7f04002b;
	public static final int share_singprocess_enter = 0x7f04002c;
	public static final int share_singprocess_out = 0x7f04002d;
	public static final int sing_img_dialog_bottom_in = 0x7f04002e;
	public static final int sing_img_dialog_bottom_out = 0x7f04002f;
	public static final int sing_push_left_out = 0x7f040030;
	public static final int sing_push_right_in = 0x7f040031;
	public static final int sing_score_anim = 0x7f040032;
	public static final int slide_in_from_bottom = 0x7f040033;
	public static final int slide_in_from_top = 0x7f040034;
	public static final int slide_out_to_bottom = 0x7f040035;
	public static final int slide_out_to_top = 0x7f040036;
	public static final int star_right_in = 0x7f040037;
	public static final int tones_anim_layout = 0x7f040038;
	public static final int tones_right_in_left_out = 0x7f040039;
	public static final int umeng_fb_slide_in_from_left = 0x7f04003a;
	public static final int umeng_fb_slide_in_from_right = 0x7f04003b;
	public static final int umeng_fb_slide_out_from_left = 0x7f04003c;
	public static final int umeng_fb_slide_out_from_right = 0x7f04003d;
	/**
	 * Public no-argument constructor with an empty body; the class keeps no instance state, so an
	 * instance offers nothing the static fields do not.
	 */
	public R$anim() {}
}
