/*
 * Maps style resource names to fixed int IDs, one public static final int per style, all with
 * 0x7f09 as the high half. Like any compile-time constant, each value is copied into the classes
 * that read it. Apart from appTheme, values rise by one in listed order, from AlertDialog at
 * 0x7f090001 to tab_item_text at 0x7f090020.
 */
package cn.zenrevik.sing;

/** kuwo控件的风格属性 */
public final class R$style {
    public static final int AlertDialog=0x7f090001;
    public static final int AnimBottom=0x7f090002;
    /* APP主题 */
    public static final int AppBaseTheme=0x7f090003;
    public static final int AppTheme=0x7f090004;
    public static final int AudioFileInfoOverlayText=0x7f090005;
    public static final int CommonButton_Big_Color=0x7f090006;
    public static final int CommonText=0x7f090007;
    public static final int CommonText_Big_Color_White=0x7f090008;
    public static final int CommonText_Color=0x7f090009;
    public static final int CommonText_Color_White=0x7f09000a;
    public static final int CustomDialog=0x7f09000b;
    public static final int CustomProgressDialog=0x7f09000c;
    public static final int Dialog_send_flower_style=0x7f09000d;
    public static final int MediaController_SeekBar=0x7f09000e;
    public static final int MediaController_Text=0x7f09000f;
    public static final int MenuSwitch=0x7f090010;
    public static final int PlayNumText=0x7f090011;
    public static final int PlayText=0x7f090012;
    public static final int ProgressBar_Mini=0x7f090013;
    public static final int ProgressBar_circle=0x7f090014;
    public static final int ProtocolDialog=0x7f090015;
    public static final int SwipeBackLayout=0x7f090016;
    public static final int activityAnimation=0x7f090017;
    public static final int activityTheme=0x7f090018;
    /**
     * appTheme (0x7f090000) and AppTheme (0x7f090004) differ only in letter case and are distinct
     * IDs. appTheme has the lowest value, yet it is listed by name between activityTheme and
     * fade_animation.
     */
    public static final int appTheme=0x7f090000;
    public static final int fade_animation=0x7f090019;
    public static final int giftPopAnimation=0x7f09001a;
    public static final int noAnimation=0x7f09001b;
    /** 歌手名称中字体阴影属性 */
    public static final int shadowSingerName=0x7f09001c;
    /** 歌名中字体阴影属性 */
    public static final int shadowSongName=0x7f09001d;
    public static final int sharePopAnimation=0x7f09001e;
    public static final int tab_item_frame=0x7f09001f;
    public static final int tab_item_text=0x7f090020;
}
