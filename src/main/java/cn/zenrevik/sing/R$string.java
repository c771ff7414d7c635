/*
 * Maps string resource names to fixed int IDs, with one public static final int field per ID. Code
 * elsewhere passes these values wherever a string resource ID is expected, instead of hardcoding
 * text. The class has no methods and no state beyond these constants, so there is no call order to
 * respect. Fields are listed by name, uppercase names first, but the values follow a different
 * order, so a field's neighbour in the listing does not tell you its value. Every value here has
 * 0x7f08 as its high half.
 */
package cn.zenrevik.sing;

/**
 * Every field is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant and copies the value into each class that reads it. Changing a value here
 * has no effect on already built callers until they are recompiled too. Marking the class final
 * only blocks subclassing; it does not block construction.
 */
public final class R$string {
    /**
     * The UM-prefixed fields sit in the low part of the range. Their values run in listed order
     * from 0x7f08000b (UMAppUpdate) to 0x7f080017 (UMUpdateTitle), interrupted by one entry below
     * that breaks the pattern.
     */
    public static final int UMAppUpdate=0x7f08000b;
    public static final int UMBreak_Network=0x7f08000c;
    public static final int UMDialog_InstallAPK=0x7f08000d;
    public static final int UMGprsCondition=0x7f08000e;
    public static final int UMIgnore=0x7f08000f;
    public static final int UMNewVersion=0x7f080010;
    public static final int UMNotNow=0x7f080011;
    public static final int UMTargetSize=0x7f080012;
    public static final int UMToast_IsUpdating=0x7f080013;
    /**
     * UMUpdateCheck is the exception in this group. It holds 0x7f080029, while 0x7f080014 goes to
     * UMUpdateContent on the next line, so the low block ends at 0x29 rather than 0x17, and the
     * next value in listed order is 0x7f08002a.
     */
    public static final int UMUpdateCheck=0x7f080029;
    public static final int UMUpdateContent=0x7f080014;
    public static final int UMUpdateNow=0x7f080015;
    public static final int UMUpdateSize=0x7f080016;
    public static final int UMUpdateTitle=0x7f080017;
    /**
     * From here on, fields outside the low block take consecutive values in listed order, starting
     * at 0x7f08002a; for example, alert is 0x7f08002f and app_back_btn follows at 0x7f080030. A
     * value added by hand inside this run would equal one already in use.
     */
    public static final int about_app_name=0x7f08002a;
    public static final int about_app_tip=0x7f08002b;
    public static final int about_app_version=0x7f08002c;
    public static final int about_content=0x7f08002d;
    public static final int about_title=0x7f08002e;
    public static final int alert=0x7f08002f;
    /**
     * The app_ button labels run from 0x7f080030 to 0x7f080034, but app_name takes 0x7f080032
     * because it sorts between app_cancel_btn and app_send_btn.
     */
    public static final int app_back_btn=0x7f080030;
    public static final int app_cancel_btn=0x7f080031;
    public static final int app_name=0x7f080032;
    public static final int app_send_btn=0x7f080033;
    public static final int app_sure_btn=0x7f080034;
    public static final int audiohardware_tip_title=0x7f080035;
    /**
     * Names are sorted as text, not as numbers, so badge_123 (0x7f080037) comes right after
     * badge_1 (0x7f080036), and badge_456 comes right after badge_4. These combined names are IDs
     * of their own, not composites of the single-digit badges.
     */
    public static final int badge_1=0x7f080036;
    public static final int badge_123=0x7f080037;
    public static final int badge_2=0x7f080038;
    public static final int badge_3=0x7f080039;
    public static final int badge_4=0x7f08003a;
    public static final int badge_456=0x7f08003b;
    public static final int badge_5=0x7f08003c;
    public static final int badge_6=0x7f08003d;
    public static final int badge_7=0x7f08003e;
    public static final int badge_8=0x7f08003f;
    /**
     * bind_dialog_content is a general entry, followed by three platform-specific variants on the
     * next lines. The four have distinct values, so each lookup chooses exactly one of them.
     */
    public static final int bind_dialog_content=0x7f080040;
    public static final int bind_qq_dialog_content=0x7f080041;
    public static final int bind_renren_dialog_content=0x7f080042;
    public static final int bind_sina_dialog_content=0x7f080043;
    public static final int c_close=0x7f080044;
    public static final int cancel=0x7f080045;
    public static final int cancel_install_alipay=0x7f080046;
    public static final int cancel_install_msp=0x7f080047;
    public static final int confirm_title=0x7f080048;
    public static final int content_description_icon=0x7f080049;
    public static final int continent_famel_singers_title=0x7f08004a;
    public static final int copyright_statement=0x7f08004b;
    /**
     * dialog_cancel (0x7f08004c), cancel (0x7f080045) and app_cancel_btn (0x7f080031) are three
     * distinct IDs despite their similar names, so swapping one for another points at a different
     * resource. The same holds for dialog_ok, ensure and yes.
     */
    public static final int dialog_cancel=0x7f08004c;
    public static final int dialog_gamedetail_join_btn=0x7f08004d;
    /**
     * The join-dialog entries come in pairs for the two inputs: a label, a hint and an error each
     * for name and for tel. Together with the shared content and button entries, that makes eight
     * IDs from 0x7f08004d to 0x7f080054.
     */
    public static final int dialog_gamedetail_join_content=0x7f08004e;
    public static final int dialog_gamedetail_join_hint_name=0x7f08004f;
    public static final int dialog_gamedetail_join_hint_tel=0x7f080050;
    public static final int dialog_gamedetail_join_name=0x7f080051;
    public static final int dialog_gamedetail_join_name_error=0x7f080052;
    public static final int dialog_gamedetail_join_tel=0x7f080053;
    public static final int dialog_gamedetail_join_tel_error=0x7f080054;
    public static final int dialog_gosing=0x7f080055;
    public static final int dialog_msg_tip_clearcache=0x7f080056;
    public static final int dialog_msg_tip_exitpay=0x7f080057;
    public static final int dialog_noResponse_title=0x7f080058;
    public static final int dialog_ok=0x7f080059;
    public static final int dialog_work=0x7f08005a;
    public static final int dlg_later=0x7f08005b;
    public static final int dlg_see_details=0x7f08005c;
    public static final int do_not_have_sdcard=0x7f08005d;
    public static final int douban=0x7f08005e;
    public static final int download=0x7f08005f;
    public static final int download_fail=0x7f080060;
    public static final int dropbox=0x7f080061;
    public static final int email=0x7f080062;
    public static final int ensure=0x7f080063;
    /**
     * The four errcode_ fields cover cancel, deny, success and unknown outcomes at consecutive
     * values 0x7f080064 to 0x7f080067. A result mapped to text through this group has exactly
     * these four IDs to choose from.
     */
    public static final int errcode_cancel=0x7f080064;
    public static final int errcode_deny=0x7f080065;
    public static final int errcode_success=0x7f080066;
    public static final int errcode_unknown=0x7f080067;
    public static final int evernote=0x7f080068;
    public static final int facebook=0x7f080069;
    public static final int family_notice=0x7f08006a;
    public static final int familydynamic_myfamily=0x7f08006b;
    public static final int feedback_contact_hint=0x7f08006c;
    public static final int feedback_contact_tip=0x7f08006d;
    public static final int feedback_opinion_hint=0x7f08006e;
    public static final int feedback_title=0x7f08006f;
    public static final int find_password=0x7f080070;
    public static final int finish=0x7f080071;
    public static final int finish_info_boy=0x7f080072;
    public static final int finish_info_girl=0x7f080073;
    public static final int finish_info_nickname=0x7f080074;
    public static final int finish_info_sex=0x7f080075;
    public static final int finish_info_title=0x7f080076;
    public static final int flickr=0x7f080077;
    public static final int forbided_record_msg=0x7f080078;
    public static final int forbided_record_title=0x7f080079;
    public static final int foursquare=0x7f08007a;
    public static final int friend_title_find=0x7f08007b;
    public static final int gift_hot_value=0x7f08007c;
    public static final int gift_wealth_value=0x7f08007d;
    public static final int google_plus_client_inavailable=0x7f08007e;
    public static final int googleplus=0x7f08007f;
    public static final int instagram=0x7f080080;
    public static final int instagram_client_inavailable=0x7f080081;
    public static final int install_alipay=0x7f080082;
    public static final int install_msp=0x7f080083;
    public static final int kaixin=0x7f080084;
    /**
     * The header entries cover normal, ready and loading states plus a last-time label. The footer
     * has only normal and ready, so there is no footer loading ID to look up.
     */
    public static final int kuwolistview_footer_hint_normal=0x7f080085;
    public static final int kuwolistview_footer_hint_ready=0x7f080086;
    public static final int kuwolistview_header_hint_loading=0x7f080087;
    public static final int kuwolistview_header_hint_normal=0x7f080088;
    public static final int kuwolistview_header_hint_ready=0x7f080089;
    public static final int kuwolistview_header_last_time=0x7f08008a;
    public static final int line=0x7f08008b;
    public static final int line_client_inavailable=0x7f08008c;
    public static final int linkedin=0x7f08008d;
    public static final int list_friends=0x7f08008e;
    public static final int live_tip_cancel_manager=0x7f08008f;
    public static final int live_title=0x7f080090;
    public static final int load_data_fail=0x7f080091;
    public static final int local_edit_data_title=0x7f080092;
    public static final int local_live_place=0x7f080093;
    /**
     * The privacy and protocol messages are each split into _1 and _2 IDs, consecutive from
     * 0x7f080094 to 0x7f080097. Each notice therefore has two separate resources rather than one.
     */
    public static final int local_login_privacy_msg_1=0x7f080094;
    public static final int local_login_privacy_msg_2=0x7f080095;
    public static final int local_login_protocol_msg_1=0x7f080096;
    public static final int local_login_protocol_msg_2=0x7f080097;
    public static final int local_main_leave_msg=0x7f080098;
    public static final int local_my_delete=0x7f080099;
    public static final int local_my_post=0x7f08009a;
    public static final int local_my_share=0x7f08009b;
    public static final int local_top_attention=0x7f08009c;
    public static final int local_top_msg=0x7f08009d;
    public static final int local_top_my_songs=0x7f08009e;
    public static final int local_upload_photo=0x7f08009f;
    public static final int local_user_birthday=0x7f0800a0;
    public static final int local_user_home=0x7f0800a1;
    public static final int local_user_icon=0x7f0800a2;
    public static final int local_user_name=0x7f0800a3;
    /**
     * The login_ fields parallel the register_ fields further down: login_account with
     * register_account, login_psw with register_psw, and the three login_use_ entries with the
     * three register_use_ entries. Paired entries always have different values, so swapping a
     * login ID for its register counterpart changes which resource is used.
     */
    public static final int login_account=0x7f0800a4;
    public static final int login_account_hint=0x7f0800a5;
    public static final int login_btn=0x7f0800a6;
    public static final int login_dialog_tip=0x7f0800a7;
    public static final int login_dialog_tip2=0x7f0800a8;
    public static final int login_fail_contact_info_txt=0x7f0800a9;
    public static final int login_go_register=0x7f0800aa;
    public static final int login_liveroom_content=0x7f0800ab;
    public static final int login_psw=0x7f0800ac;
    public static final int login_psw_hint=0x7f0800ad;
    public static final int login_rem_psw=0x7f0800ae;
    public static final int login_title=0x7f0800af;
    public static final int login_use_qq=0x7f0800b0;
    public static final int login_use_renren=0x7f0800b1;
    public static final int login_use_sina=0x7f0800b2;
    public static final int logout=0x7f0800b3;
    public static final int logout_dialog_content=0x7f0800b4;
    public static final int logout_dialog_title=0x7f0800b5;
    public static final int logout_title=0x7f0800b6;
    public static final int mediacontroller_play_pause=0x7f0800b7;
    public static final int mingdao=0x7f0800b8;
    public static final int mingdao_share_content=0x7f0800b9;
    public static final int modify_birthday=0x7f0800ba;
    public static final int modify_boy=0x7f0800bb;
    public static final int modify_girl=0x7f0800bc;
    public static final int modify_home=0x7f0800bd;
    public static final int modify_location=0x7f0800be;
    public static final int modify_nickname=0x7f0800bf;
    public static final int modify_sex=0x7f0800c0;
    public static final int modify_title=0x7f0800c1;
    public static final int msg_main_title=0x7f0800c2;
    public static final int multi_share=0x7f0800c3;
    public static final int neteasemicroblog=0x7f0800c4;
    /**
     * no (0x7f0800c5) and yes (0x7f0801a9) sit far apart because values follow name order. Their
     * numeric distance says nothing about whether the two belong together.
     */
    public static final int no=0x7f0800c5;
    public static final int noWifi_play_always=0x7f0800c6;
    public static final int noWifi_play_mv=0x7f0800c7;
    public static final int noWifi_play_next=0x7f0800c8;
    public static final int no_user=0x7f0800c9;
    public static final int not_yet_authorized=0x7f0800ca;
    public static final int open_the_recording_permissions=0x7f0800cb;
    public static final int ordered_songs_cancel_tip=0x7f0800cc;
    public static final int ordered_songs_delete=0x7f0800cd;
    public static final int ordered_songs_go_modify=0x7f0800ce;
    public static final int ordered_songs_sing=0x7f0800cf;
    public static final int ordered_songs_title=0x7f0800d0;
    public static final int pay=0x7f0800d1;
    /**
     * There is one failure message per case: camera, a general permission entry, record audio and
     * write storage, consecutive from 0x7f0800d2 to 0x7f0800d5.
     */
    public static final int permission_camera_fail=0x7f0800d2;
    public static final int permission_permission_fail=0x7f0800d3;
    public static final int permission_record_audio_fail=0x7f0800d4;
    public static final int permission_write_storage_fail=0x7f0800d5;
    public static final int phrase_achievement=0x7f0800d6;
    public static final int phrase_attention=0x7f0800d7;
    public static final int phrase_attentioning=0x7f0800d8;
    public static final int phrase_fans=0x7f0800d9;
    public static final int phrase_gift=0x7f0800da;
    public static final int phrase_sendmsg=0x7f0800db;
    public static final int phrase_work=0x7f0800dc;
    public static final int pinterest=0x7f0800dd;
    public static final int pinterest_client_inavailable=0x7f0800de;
    public static final int play_name_loading=0x7f0800df;
    public static final int player_duration=0x7f0800e0;
    public static final int post_processed_beat=0x7f0800e1;
    public static final int post_processed_beat_title=0x7f0800e2;
    public static final int post_processed_dialog_fight=0x7f0800e3;
    public static final int post_processed_dialog_tip=0x7f0800e4;
    public static final int post_processed_save_tip=0x7f0800e5;
    public static final int post_processed_score=0x7f0800e6;
    public static final int post_processed_score_title=0x7f0800e7;
    public static final int post_processed_sharedto=0x7f0800e8;
    public static final int privace_policy=0x7f0800e9;
    public static final int processing=0x7f0800ea;
    /**
     * Besides this standalone pull_to_refresh ID, there are three label sets (plain, footer_ and
     * from_bottom_), each with pull, refreshing and release states, nine state labels in all.
     * refresh_down_text, refresh_release_text, refreshing and release_to_refresh further down are
     * separate IDs, not aliases of these.
     */
    public static final int pull_to_refresh=0x7f0800eb;
    public static final int pull_to_refresh_footer_pull_label=0x7f0800ec;
    public static final int pull_to_refresh_footer_refreshing_label=0x7f0800ed;
    public static final int pull_to_refresh_footer_release_label=0x7f0800ee;
    public static final int pull_to_refresh_from_bottom_pull_label=0x7f0800ef;
    public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0800f0;
    public static final int pull_to_refresh_from_bottom_release_label=0x7f0800f1;
    public static final int pull_to_refresh_pull_label=0x7f0800f2;
    public static final int pull_to_refresh_refreshing_label=0x7f0800f3;
    public static final int pull_to_refresh_release_label=0x7f0800f4;
    public static final int qq=0x7f0800f5;
    public static final int qq_client_inavailable=0x7f0800f6;
    public static final int qzone=0x7f0800f7;
    public static final int r_reg_agree=0x7f0800f8;
    public static final int r_reg_privacy_policy=0x7f0800f9;
    public static final int r_reg_prot=0x7f0800fa;
    public static final int r_reg_protocol_content=0x7f0800fb;
    public static final int redo=0x7f0800fc;
    public static final int refresh=0x7f0800fd;
    public static final int refresh_down_text=0x7f0800fe;
    public static final int refresh_release_text=0x7f0800ff;
    public static final int refreshing=0x7f080100;
    public static final int register_account=0x7f080101;
    public static final int register_account_hint=0x7f080102;
    public static final int register_btn=0x7f080103;
    public static final int register_display_psw=0x7f080104;
    public static final int register_psw=0x7f080105;
    public static final int register_psw_hint=0x7f080106;
    public static final int register_title=0x7f080107;
    public static final int register_use_qq=0x7f080108;
    public static final int register_use_renren=0x7f080109;
    public static final int register_use_sina=0x7f08010a;
    public static final int release_to_refresh=0x7f08010b;
    public static final int renren=0x7f08010c;
    public static final int request_audiofocuse_fail=0x7f08010d;
    public static final int save_fail_contact_info_txt=0x7f08010e;
    public static final int search_clear=0x7f08010f;
    public static final int search_title=0x7f080110;
    public static final int select_one_plat_at_least=0x7f080111;
    public static final int service_license=0x7f080112;
    public static final int setting_about=0x7f080113;
    public static final int setting_account_set=0x7f080114;
    public static final int setting_clear_cache=0x7f080115;
    public static final int setting_feedback=0x7f080116;
    public static final int setting_mark=0x7f080117;
    public static final int setting_not_login=0x7f080118;
    public static final int setting_status=0x7f080119;
    public static final int setting_title=0x7f08011a;
    public static final int setting_version=0x7f08011b;
    public static final int shake2share=0x7f08011c;
    public static final int share=0x7f08011d;
    public static final int share_canceled=0x7f08011e;
    public static final int share_completed=0x7f08011f;
    public static final int share_failed=0x7f080120;
    public static final int share_to=0x7f080121;
    public static final int share_to_mingdao=0x7f080122;
    public static final int share_to_qq=0x7f080123;
    public static final int share_to_qzone=0x7f080124;
    public static final int share_to_qzone_default=0x7f080125;
    public static final int shared_changed=0x7f080126;
    public static final int shared_tip=0x7f080127;
    public static final int shared_use_sina_account=0x7f080128;
    public static final int shared_use_sina_ok=0x7f080129;
    public static final int shared_use_sina_psw=0x7f08012a;
    public static final int shared_use_sina_title=0x7f08012b;
    public static final int sharing=0x7f08012c;
    public static final int shortmessage=0x7f08012d;
    public static final int sinaweibo=0x7f08012e;
    /**
     * The sing_single_score_ grade entries (cheer, great, poor, strive, wonderful) are ordered by
     * name, not by rank, so their values cannot be used to rank grades. Traced: cheer 0x7f08013b,
     * great 0x7f08013c, poor 0x7f08013d, strive 0x7f08013e, then sing_single_score_text at
     * 0x7f08013f, and wonderful at 0x7f080140.
     */
    public static final int sing_again_tip=0x7f08012f;
    public static final int sing_exit_tip=0x7f080130;
    public static final int sing_finish=0x7f080131;
    public static final int sing_giveup_tip=0x7f080132;
    public static final int sing_headset_connect=0x7f080133;
    public static final int sing_headset_unconnect=0x7f080134;
    public static final int sing_original_tip=0x7f080135;
    public static final int sing_record_pause_status=0x7f080136;
    public static final int sing_record_status=0x7f080137;
    public static final int sing_review_pause_status=0x7f080138;
    public static final int sing_review_status=0x7f080139;
    public static final int sing_single_score=0x7f08013a;
    public static final int sing_single_score_cheer=0x7f08013b;
    public static final int sing_single_score_great=0x7f08013c;
    public static final int sing_single_score_poor=0x7f08013d;
    public static final int sing_single_score_strive=0x7f08013e;
    public static final int sing_single_score_text=0x7f08013f;
    public static final int sing_single_score_wonderful=0x7f080140;
    public static final int sing_total_score_text=0x7f080141;
    public static final int singer_hot=0x7f080142;
    /**
     * The eleven sliding_ fields run from 0x7f080143 to 0x7f08014d in name order. sliding_feedback
     * here is distinct from feedback_title, setting_feedback and user_feedback_title.
     */
    public static final int sliding_bisai=0x7f080143;
    public static final int sliding_caifubang=0x7f080144;
    public static final int sliding_chongzhi=0x7f080145;
    public static final int sliding_collect=0x7f080146;
    public static final int sliding_feedback=0x7f080147;
    public static final int sliding_findfriend=0x7f080148;
    public static final int sliding_inform=0x7f080149;
    public static final int sliding_message=0x7f08014a;
    public static final int sliding_setting=0x7f08014b;
    public static final int sliding_shake=0x7f08014c;
    public static final int sliding_task=0x7f08014d;
    public static final int sohumicroblog=0x7f08014e;
    public static final int sohusuishenkan=0x7f08014f;
    public static final int song_language=0x7f080150;
    public static final int song_singer=0x7f080151;
    public static final int song_top_new_songs=0x7f080152;
    public static final int song_top_rank_songs=0x7f080153;
    public static final int song_top_singer_songs=0x7f080154;
    public static final int song_top_songs=0x7f080155;
    public static final int song_top_songs_order=0x7f080156;
    public static final int song_top_songs_record=0x7f080157;
    public static final int song_type=0x7f080158;
    public static final int songset_hot_panking=0x7f080159;
    public static final int songset_recommend=0x7f08015a;
    public static final int square_famous=0x7f08015b;
    public static final int square_hot_songs=0x7f08015c;
    public static final int square_lattest_songs=0x7f08015d;
    public static final int submit_txt=0x7f08015e;
    public static final int switch_off=0x7f08015f;
    public static final int switch_on=0x7f080160;
    public static final int tab_local=0x7f080161;
    public static final int tab_square=0x7f080162;
    public static final int tencentweibo=0x7f080163;
    /**
     * test_dpi holds 0x7f080000, the smallest value in the class, yet sits in name order between
     * tencentweibo (0x7f080163) and third_contact_tip (0x7f080164). Those two neighbours are
     * consecutive because test_dpi is not part of that run.
     */
    public static final int test_dpi=0x7f080000;
    public static final int third_contact_tip=0x7f080164;
    public static final int third_psw_tip=0x7f080165;
    public static final int third_title_qq=0x7f080166;
    public static final int third_title_qzone=0x7f080167;
    public static final int third_title_renren=0x7f080168;
    public static final int third_title_sina=0x7f080169;
    public static final int third_title_weixin=0x7f08016a;
    /**
     * Three tip_ entries require a field to be filled: birthday, home and nickname. They are not
     * adjacent in value (0x7f08016b, 0x7f080176, 0x7f080179) because other tip_ names sort between
     * them.
     */
    public static final int tip_birthday_must_not_null=0x7f08016b;
    public static final int tip_cancel_bind=0x7f08016c;
    public static final int tip_chat_blacklist=0x7f08016d;
    public static final int tip_chat_delete_type=0x7f08016e;
    public static final int tip_chat_onekey_clear=0x7f08016f;
    public static final int tip_chat_relatou=0x7f080170;
    public static final int tip_clear_success=0x7f080171;
    public static final int tip_common_search_result=0x7f080172;
    public static final int tip_copytext_success=0x7f080173;
    public static final int tip_download_fail=0x7f080174;
    public static final int tip_friend_attention_recommend=0x7f080175;
    public static final int tip_home_must_not_null=0x7f080176;
    public static final int tip_login_timeout=0x7f080177;
    public static final int tip_net_timeout=0x7f080178;
    public static final int tip_nickname_must_not_null=0x7f080179;
    public static final int tip_noInfo=0x7f08017a;
    public static final int tip_noIntro=0x7f08017b;
    public static final int tip_no_data=0x7f08017c;
    public static final int tip_nonet=0x7f08017d;
    public static final int tip_play_first_song=0x7f08017e;
    public static final int tip_play_last_song=0x7f08017f;
    public static final int tip_play_one_play=0x7f080180;
    public static final int tip_play_sort_play=0x7f080181;
    public static final int tip_server_return_error=0x7f080182;
    public static final int tip_sigature_size_error=0x7f080183;
    public static final int tip_storage_not_exist=0x7f080184;
    public static final int tip_unkown_data_format=0x7f080185;
    public static final int tip_work_not_exist=0x7f080186;
    public static final int title_activity_forget_password=0x7f080187;
    public static final int title_myhome=0x7f080188;
    public static final int toast_text=0x7f080189;
    public static final int tumblr=0x7f08018a;
    public static final int twitter=0x7f08018b;
    /** umeng sdk使用的字符串资源 */
    public static final int umeng_common_action_cancel=0x7f080018;
    public static final int umeng_common_action_continue=0x7f080019;
    public static final int umeng_common_action_info_exist=0x7f08001a;
    public static final int umeng_common_action_pause=0x7f08001b;
    public static final int umeng_common_download_failed=0x7f08001c;
    public static final int umeng_common_download_finish=0x7f08001d;
    public static final int umeng_common_download_notification_prefix=0x7f08001e;
    /**
     * umeng_common_icon is the only umeng_common_ field outside the low block. It holds
     * 0x7f08018c, right after twitter at 0x7f08018b, while the other umeng_common_ fields run from
     * 0x7f080018 to 0x7f080025.
     */
    public static final int umeng_common_icon=0x7f08018c;
    public static final int umeng_common_info_interrupt=0x7f08001f;
    public static final int umeng_common_network_break_alert=0x7f080020;
    public static final int umeng_common_patch_finish=0x7f080021;
    public static final int umeng_common_pause_notification_prefix=0x7f080022;
    public static final int umeng_common_silent_download_finish=0x7f080023;
    public static final int umeng_common_start_download_notification=0x7f080024;
    public static final int umeng_common_start_patch_notification=0x7f080025;
    /**
     * Most umeng_fb_ fields hold the lowest values, 0x7f080001 to 0x7f08000a. The exceptions are
     * contact_title and the two notification formatter entries at 0x7f080026 to 0x7f080028, and
     * powered_by, which is in the main run.
     */
    public static final int umeng_fb_back=0x7f080001;
    public static final int umeng_fb_contact_info=0x7f080002;
    public static final int umeng_fb_contact_info_hint=0x7f080003;
    public static final int umeng_fb_contact_title=0x7f080026;
    public static final int umeng_fb_contact_update_at=0x7f080004;
    public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f080027;
    public static final int umeng_fb_notification_content_formatter_single_msg=0x7f080028;
    public static final int umeng_fb_notification_ticker_text=0x7f080005;
    /**
     * umeng_fb_powered_by (0x7f08018d) follows umeng_common_icon in the main run, and
     * upload_fail_contact_info_txt continues it at 0x7f08018e.
     */
    public static final int umeng_fb_powered_by=0x7f08018d;
    public static final int umeng_fb_reply_content_default=0x7f080006;
    public static final int umeng_fb_reply_content_hint=0x7f080007;
    public static final int umeng_fb_reply_date_default=0x7f080008;
    public static final int umeng_fb_send=0x7f080009;
    public static final int umeng_fb_title=0x7f08000a;
    /**
     * upload_fail_contact_info_txt, login_fail_contact_info_txt and save_fail_contact_info_txt are
     * three separate IDs, one per failing operation.
     */
    public static final int upload_fail_contact_info_txt=0x7f08018e;
    public static final int use_login_button=0x7f08018f;
    public static final int user_feedback_contact_hint=0x7f080190;
    public static final int user_feedback_contact_tips=0x7f080191;
    public static final int user_feedback_content_hint=0x7f080192;
    public static final int user_feedback_title=0x7f080193;
    public static final int version_number=0x7f080194;
    /**
     * The four videoview_error_ IDs cover a button, two error texts and a title. The two texts
     * separate the invalid progressive playback case from the unknown one.
     */
    public static final int videoview_error_button=0x7f080195;
    public static final int videoview_error_text_invalid_progressive_playback=0x7f080196;
    public static final int videoview_error_text_unknown=0x7f080197;
    public static final int videoview_error_title=0x7f080198;
    public static final int vkontakte=0x7f080199;
    public static final int website=0x7f08019a;
    public static final int wechat=0x7f08019b;
    public static final int wechat_client_inavailable=0x7f08019c;
    public static final int wechatfavorite=0x7f08019d;
    public static final int wechatmoments=0x7f08019e;
    public static final int weibo_oauth_regiseter=0x7f08019f;
    public static final int weibo_upload_content=0x7f0801a0;
    /**
     * The weibosdk_demo_ entries are six IDs from 0x7f0801a1 to 0x7f0801a6. They cover an
     * unsupported-API hint, a canceled share, and failed and successful shares, each of the last
     * two with a response-args variant.
     */
    public static final int weibosdk_demo_not_support_api_hint=0x7f0801a1;
    public static final int weibosdk_demo_toast_share_canceled=0x7f0801a2;
    public static final int weibosdk_demo_toast_share_failed=0x7f0801a3;
    public static final int weibosdk_demo_toast_share_response_args_failed=0x7f0801a4;
    public static final int weibosdk_demo_toast_share_response_args_success=0x7f0801a5;
    public static final int weibosdk_demo_toast_share_success=0x7f0801a6;
    public static final int xuebi_phonenum=0x7f0801a7;
    public static final int xuebi_truename=0x7f0801a8;
    public static final int yes=0x7f0801a9;
    public static final int yixin=0x7f0801aa;
    public static final int yixin_client_inavailable=0x7f0801ab;
    public static final int yixinmoments=0x7f0801ac;
    /**
     * youdao holds 0x7f0801ad, the largest value in the class. The IDs here therefore span
     * 0x7f080000 to 0x7f0801ad, although the listing does not follow that numeric order.
     */
    public static final int youdao=0x7f0801ad;
}
