/*
 * Maps 576 public names to int constants in one final class whose only other member is an empty
 * constructor, so nothing here changes at run time and no call order applies. The values are all
 * distinct and together fill the consecutive run 2131165184 through 2131165759. The fields are
 * listed by name in text order, not by value, so a field's neighbours in the listing are often far
 * from it in value. The class does no lookup or conversion itself; it only supplies the numbers.
 */
package cn.zenrevik.sing;

/**
 * Holds one int identifier per dimension resource in the package cn.zenrevik.sing. A value is a lookup
 * key, not a size: pass it to Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset to get the size for the current device and configuration. Adding it to a
 * pixel count or comparing it with one gives meaningless results.
 */
public final class R$dimen {
    /**
     * Each field is static final and set from a literal, so Java treats it as a constant variable.
     * Code compiled against this class copies the number into itself, so editing a value here
     * changes nothing in such code until that code is compiled again. The same rule lets any of
     * these fields serve as a case label in a switch. activity_horizontal_margin takes 2131165698
     * and activity_vertical_margin takes 2131165699, so here listing order and value order agree,
     * but the next entries break that.
     */
    public static final int activity_horizontal_margin = 2131165698;
    public static final int activity_vertical_margin = 2131165699;
    public static final int app_icon_height = 2131165700;
    /**
     * app_layout_bottom_button_paddingleft jumps to 2131165740 between neighbours valued
     * 2131165700 and 2131165701. app_layout_bottom_red_line_height below does the same with
     * 2131165741. So adding an offset to one field never reliably gives the value of the field
     * listed next to it.
     */
    public static final int app_layout_bottom_button_paddingleft = 2131165740;
    /**
     * app_layout_bottom_height, its _pressed and _line_height forms, app_layout_top_height and
     * app_layout_top_text_height hold the five consecutive values 2131165701 through 2131165705,
     * skipping over the red-line entry that sits among them in the listing.
     */
    public static final int app_layout_bottom_height = 2131165701;
    public static final int app_layout_bottom_height_pressed = 2131165702;
    public static final int app_layout_bottom_line_height = 2131165703;
    public static final int app_layout_bottom_red_line_height = 2131165741;
    public static final int app_layout_top_height = 2131165704;
    public static final int app_layout_top_text_height = 2131165705;
    /**
     * app_live_vedio_height (2131165742) and common_coin_width (2131165743) continue the high run
     * begun by the two out-of-place app_layout entries above. The app_new_search, app_play and
     * app_search entries listed between them return to 2131165706 through 2131165710.
     */
    public static final int app_live_vedio_height = 2131165742;
    public static final int app_new_search_height = 2131165706;
    public static final int app_new_search_nei_height = 2131165707;
    public static final int app_new_search_width = 2131165708;
    public static final int app_play_height = 2131165709;
    public static final int app_search_height = 2131165710;
    public static final int common_coin_width = 2131165743;
    /**
     * control_bar_height takes 2131165711, then default_circle_indicator_radius and _stroke_width
     * take 2131165744 and 2131165745, and default_gap drops back to 2131165712. That is three
     * jumps in four entries, which is why the listing cannot be read as a table ordered by value.
     */
    public static final int control_bar_height = 2131165711;
    public static final int default_circle_indicator_radius = 2131165744;
    public static final int default_circle_indicator_stroke_width = 2131165745;
    public static final int default_gap = 2131165712;
    /**
     * The three default_line_indicator fields hold 2131165746 to 2131165748, and the eight
     * default_title_indicator fields that follow hold 2131165749 to 2131165756. Each group is
     * consecutive and in listing order, because the shared prefix keeps its names together when
     * sorted.
     */
    public static final int default_line_indicator_gap_width = 2131165746;
    public static final int default_line_indicator_line_width = 2131165747;
    public static final int default_line_indicator_stroke_width = 2131165748;
    public static final int default_title_indicator_clip_padding = 2131165749;
    public static final int default_title_indicator_footer_indicator_height = 2131165750;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165751;
    public static final int default_title_indicator_footer_line_height = 2131165752;
    public static final int default_title_indicator_footer_padding = 2131165753;
    public static final int default_title_indicator_text_size = 2131165754;
    public static final int default_title_indicator_title_padding = 2131165755;
    public static final int default_title_indicator_top_padding = 2131165756;
    /**
     * The dimen_..._dip group is 500 fields whose values run without a gap from 2131165184 here to
     * 2131165683 at dimen_9_dip, rising by one per entry in listing order. A field's value is
     * therefore 2131165184 plus its position in this group, counting from zero. That position
     * comes from text sorting of the names, not from the number inside the name. For example,
     * dimen_100_dip is position 0 and gets the lowest value in the whole class.
     */
    public static final int dimen_100_dip = 2131165184;
    public static final int dimen_101_dip = 2131165185;
    public static final int dimen_102_dip = 2131165186;
    public static final int dimen_103_dip = 2131165187;
    public static final int dimen_104_dip = 2131165188;
    public static final int dimen_105_dip = 2131165189;
    public static final int dimen_106_dip = 2131165190;
    public static final int dimen_107_dip = 2131165191;
    public static final int dimen_108_dip = 2131165192;
    public static final int dimen_109_dip = 2131165193;
    /**
     * dimen_10_dip follows dimen_109_dip because names compare character by character, and the
     * underscore after dimen_10 sorts after every digit. It sits at position 10, so it holds
     * 2131165184 + 10 = 2131165194, and dimen_110_dip takes 2131165195 next. Each later decade
     * repeats this shape: ten three-digit names, then the two-digit one.
     */
    public static final int dimen_10_dip = 2131165194;
    public static final int dimen_110_dip = 2131165195;
    public static final int dimen_111_dip = 2131165196;
    public static final int dimen_112_dip = 2131165197;
    public static final int dimen_113_dip = 2131165198;
    public static final int dimen_114_dip = 2131165199;
    public static final int dimen_115_dip = 2131165200;
    public static final int dimen_116_dip = 2131165201;
    public static final int dimen_117_dip = 2131165202;
    public static final int dimen_118_dip = 2131165203;
    public static final int dimen_119_dip = 2131165204;
    public static final int dimen_11_dip = 2131165205;
    public static final int dimen_120_dip = 2131165206;
    public static final int dimen_121_dip = 2131165207;
    public static final int dimen_122_dip = 2131165208;
    public static final int dimen_123_dip = 2131165209;
    public static final int dimen_124_dip = 2131165210;
    public static final int dimen_125_dip = 2131165211;
    public static final int dimen_126_dip = 2131165212;
    public static final int dimen_127_dip = 2131165213;
    public static final int dimen_128_dip = 2131165214;
    public static final int dimen_129_dip = 2131165215;
    public static final int dimen_12_dip = 2131165216;
    public static final int dimen_130_dip = 2131165217;
    public static final int dimen_131_dip = 2131165218;
    public static final int dimen_132_dip = 2131165219;
    public static final int dimen_133_dip = 2131165220;
    public static final int dimen_134_dip = 2131165221;
    public static final int dimen_135_dip = 2131165222;
    public static final int dimen_136_dip = 2131165223;
    public static final int dimen_137_dip = 2131165224;
    public static final int dimen_138_dip = 2131165225;
    public static final int dimen_139_dip = 2131165226;
    public static final int dimen_13_dip = 2131165227;
    public static final int dimen_140_dip = 2131165228;
    public static final int dimen_141_dip = 2131165229;
    public static final int dimen_142_dip = 2131165230;
    public static final int dimen_143_dip = 2131165231;
    public static final int dimen_144_dip = 2131165232;
    public static final int dimen_145_dip = 2131165233;
    public static final int dimen_146_dip = 2131165234;
    public static final int dimen_147_dip = 2131165235;
    public static final int dimen_148_dip = 2131165236;
    public static final int dimen_149_dip = 2131165237;
    public static final int dimen_14_dip = 2131165238;
    public static final int dimen_150_dip = 2131165239;
    public static final int dimen_151_dip = 2131165240;
    public static final int dimen_152_dip = 2131165241;
    public static final int dimen_153_dip = 2131165242;
    public static final int dimen_154_dip = 2131165243;
    public static final int dimen_155_dip = 2131165244;
    public static final int dimen_156_dip = 2131165245;
    public static final int dimen_157_dip = 2131165246;
    public static final int dimen_158_dip = 2131165247;
    public static final int dimen_159_dip = 2131165248;
    public static final int dimen_15_dip = 2131165249;
    public static final int dimen_160_dip = 2131165250;
    public static final int dimen_161_dip = 2131165251;
    public static final int dimen_162_dip = 2131165252;
    public static final int dimen_163_dip = 2131165253;
    public static final int dimen_164_dip = 2131165254;
    public static final int dimen_165_dip = 2131165255;
    public static final int dimen_166_dip = 2131165256;
    public static final int dimen_167_dip = 2131165257;
    public static final int dimen_168_dip = 2131165258;
    public static final int dimen_169_dip = 2131165259;
    public static final int dimen_16_dip = 2131165260;
    public static final int dimen_170_dip = 2131165261;
    public static final int dimen_171_dip = 2131165262;
    public static final int dimen_172_dip = 2131165263;
    public static final int dimen_173_dip = 2131165264;
    public static final int dimen_174_dip = 2131165265;
    public static final int dimen_175_dip = 2131165266;
    public static final int dimen_176_dip = 2131165267;
    public static final int dimen_177_dip = 2131165268;
    public static final int dimen_178_dip = 2131165269;
    public static final int dimen_179_dip = 2131165270;
    public static final int dimen_17_dip = 2131165271;
    public static final int dimen_180_dip = 2131165272;
    public static final int dimen_181_dip = 2131165273;
    public static final int dimen_182_dip = 2131165274;
    public static final int dimen_183_dip = 2131165275;
    public static final int dimen_184_dip = 2131165276;
    public static final int dimen_185_dip = 2131165277;
    public static final int dimen_186_dip = 2131165278;
    public static final int dimen_187_dip = 2131165279;
    public static final int dimen_188_dip = 2131165280;
    public static final int dimen_189_dip = 2131165281;
    public static final int dimen_18_dip = 2131165282;
    public static final int dimen_190_dip = 2131165283;
    public static final int dimen_191_dip = 2131165284;
    public static final int dimen_192_dip = 2131165285;
    public static final int dimen_193_dip = 2131165286;
    public static final int dimen_194_dip = 2131165287;
    public static final int dimen_195_dip = 2131165288;
    public static final int dimen_196_dip = 2131165289;
    public static final int dimen_197_dip = 2131165290;
    public static final int dimen_198_dip = 2131165291;
    public static final int dimen_199_dip = 2131165292;
    public static final int dimen_19_dip = 2131165293;
    /**
     * dimen_1_dip sits at position 110, after the hundred names dimen_100 to dimen_199 and the ten
     * names dimen_10 to dimen_19. Its value is therefore 2131165184 + 110 = 2131165294. A lookup
     * that assumed dimen_1_dip came first would read 2131165184, which is dimen_100_dip.
     */
    public static final int dimen_1_dip = 2131165294;
    public static final int dimen_200_dip = 2131165295;
    public static final int dimen_201_dip = 2131165296;
    public static final int dimen_202_dip = 2131165297;
    public static final int dimen_203_dip = 2131165298;
    public static final int dimen_204_dip = 2131165299;
    public static final int dimen_205_dip = 2131165300;
    public static final int dimen_206_dip = 2131165301;
    public static final int dimen_207_dip = 2131165302;
    public static final int dimen_208_dip = 2131165303;
    public static final int dimen_209_dip = 2131165304;
    public static final int dimen_20_dip = 2131165305;
    public static final int dimen_210_dip = 2131165306;
    public static final int dimen_211_dip = 2131165307;
    public static final int dimen_212_dip = 2131165308;
    public static final int dimen_213_dip = 2131165309;
    public static final int dimen_214_dip = 2131165310;
    public static final int dimen_215_dip = 2131165311;
    public static final int dimen_216_dip = 2131165312;
    public static final int dimen_217_dip = 2131165313;
    public static final int dimen_218_dip = 2131165314;
    public static final int dimen_219_dip = 2131165315;
    public static final int dimen_21_dip = 2131165316;
    public static final int dimen_220_dip = 2131165317;
    public static final int dimen_221_dip = 2131165318;
    public static final int dimen_222_dip = 2131165319;
    public static final int dimen_223_dip = 2131165320;
    public static final int dimen_224_dip = 2131165321;
    public static final int dimen_225_dip = 2131165322;
    public static final int dimen_226_dip = 2131165323;
    public static final int dimen_227_dip = 2131165324;
    public static final int dimen_228_dip = 2131165325;
    public static final int dimen_229_dip = 2131165326;
    public static final int dimen_22_dip = 2131165327;
    public static final int dimen_230_dip = 2131165328;
    public static final int dimen_231_dip = 2131165329;
    public static final int dimen_232_dip = 2131165330;
    public static final int dimen_233_dip = 2131165331;
    public static final int dimen_234_dip = 2131165332;
    public static final int dimen_235_dip = 2131165333;
    public static final int dimen_236_dip = 2131165334;
    public static final int dimen_237_dip = 2131165335;
    public static final int dimen_238_dip = 2131165336;
    public static final int dimen_239_dip = 2131165337;
    public static final int dimen_23_dip = 2131165338;
    public static final int dimen_240_dip = 2131165339;
    public static final int dimen_241_dip = 2131165340;
    public static final int dimen_242_dip = 2131165341;
    public static final int dimen_243_dip = 2131165342;
    public static final int dimen_244_dip = 2131165343;
    public static final int dimen_245_dip = 2131165344;
    public static final int dimen_246_dip = 2131165345;
    public static final int dimen_247_dip = 2131165346;
    public static final int dimen_248_dip = 2131165347;
    public static final int dimen_249_dip = 2131165348;
    public static final int dimen_24_dip = 2131165349;
    public static final int dimen_250_dip = 2131165350;
    public static final int dimen_251_dip = 2131165351;
    public static final int dimen_252_dip = 2131165352;
    public static final int dimen_253_dip = 2131165353;
    public static final int dimen_254_dip = 2131165354;
    public static final int dimen_255_dip = 2131165355;
    public static final int dimen_256_dip = 2131165356;
    public static final int dimen_257_dip = 2131165357;
    public static final int dimen_258_dip = 2131165358;
    public static final int dimen_259_dip = 2131165359;
    public static final int dimen_25_dip = 2131165360;
    public static final int dimen_260_dip = 2131165361;
    public static final int dimen_261_dip = 2131165362;
    public static final int dimen_262_dip = 2131165363;
    public static final int dimen_263_dip = 2131165364;
    public static final int dimen_264_dip = 2131165365;
    public static final int dimen_265_dip = 2131165366;
    public static final int dimen_266_dip = 2131165367;
    public static final int dimen_267_dip = 2131165368;
    public static final int dimen_268_dip = 2131165369;
    public static final int dimen_269_dip = 2131165370;
    public static final int dimen_26_dip = 2131165371;
    public static final int dimen_270_dip = 2131165372;
    public static final int dimen_271_dip = 2131165373;
    public static final int dimen_272_dip = 2131165374;
    public static final int dimen_273_dip = 2131165375;
    public static final int dimen_274_dip = 2131165376;
    public static final int dimen_275_dip = 2131165377;
    public static final int dimen_276_dip = 2131165378;
    public static final int dimen_277_dip = 2131165379;
    public static final int dimen_278_dip = 2131165380;
    public static final int dimen_279_dip = 2131165381;
    public static final int dimen_27_dip = 2131165382;
    public static final int dimen_280_dip = 2131165383;
    public static final int dimen_281_dip = 2131165384;
    public static final int dimen_282_dip = 2131165385;
    public static final int dimen_283_dip = 2131165386;
    public static final int dimen_284_dip = 2131165387;
    public static final int dimen_285_dip = 2131165388;
    public static final int dimen_286_dip = 2131165389;
    public static final int dimen_287_dip = 2131165390;
    public static final int dimen_288_dip = 2131165391;
    public static final int dimen_289_dip = 2131165392;
    public static final int dimen_28_dip = 2131165393;
    public static final int dimen_290_dip = 2131165394;
    public static final int dimen_291_dip = 2131165395;
    public static final int dimen_292_dip = 2131165396;
    public static final int dimen_293_dip = 2131165397;
    public static final int dimen_294_dip = 2131165398;
    public static final int dimen_295_dip = 2131165399;
    public static final int dimen_296_dip = 2131165400;
    public static final int dimen_297_dip = 2131165401;
    public static final int dimen_298_dip = 2131165402;
    public static final int dimen_299_dip = 2131165403;
    public static final int dimen_29_dip = 2131165404;
    /**
     * dimen_2_dip closes the block of names starting with 2 at position 221. That is 111 entries
     * up to and including dimen_1_dip, then 110 for dimen_200 to dimen_29, giving 2131165184 + 221
     * = 2131165405. dimen_3_dip and dimen_4_dip follow with the same step of 111, at 2131165516
     * and 2131165627.
     */
    public static final int dimen_2_dip = 2131165405;
    public static final int dimen_300_dip = 2131165406;
    public static final int dimen_301_dip = 2131165407;
    public static final int dimen_302_dip = 2131165408;
    public static final int dimen_303_dip = 2131165409;
    public static final int dimen_304_dip = 2131165410;
    public static final int dimen_305_dip = 2131165411;
    public static final int dimen_306_dip = 2131165412;
    public static final int dimen_307_dip = 2131165413;
    public static final int dimen_308_dip = 2131165414;
    public static final int dimen_309_dip = 2131165415;
    public static final int dimen_30_dip = 2131165416;
    public static final int dimen_310_dip = 2131165417;
    public static final int dimen_311_dip = 2131165418;
    public static final int dimen_312_dip = 2131165419;
    public static final int dimen_313_dip = 2131165420;
    public static final int dimen_314_dip = 2131165421;
    public static final int dimen_315_dip = 2131165422;
    public static final int dimen_316_dip = 2131165423;
    public static final int dimen_317_dip = 2131165424;
    public static final int dimen_318_dip = 2131165425;
    public static final int dimen_319_dip = 2131165426;
    public static final int dimen_31_dip = 2131165427;
    public static final int dimen_320_dip = 2131165428;
    public static final int dimen_321_dip = 2131165429;
    public static final int dimen_322_dip = 2131165430;
    public static final int dimen_323_dip = 2131165431;
    public static final int dimen_324_dip = 2131165432;
    public static final int dimen_325_dip = 2131165433;
    public static final int dimen_326_dip = 2131165434;
    public static final int dimen_327_dip = 2131165435;
    public static final int dimen_328_dip = 2131165436;
    public static final int dimen_329_dip = 2131165437;
    public static final int dimen_32_dip = 2131165438;
    public static final int dimen_330_dip = 2131165439;
    public static final int dimen_331_dip = 2131165440;
    public static final int dimen_332_dip = 2131165441;
    public static final int dimen_333_dip = 2131165442;
    public static final int dimen_334_dip = 2131165443;
    public static final int dimen_335_dip = 2131165444;
    public static final int dimen_336_dip = 2131165445;
    public static final int dimen_337_dip = 2131165446;
    public static final int dimen_338_dip = 2131165447;
    public static final int dimen_339_dip = 2131165448;
    public static final int dimen_33_dip = 2131165449;
    public static final int dimen_340_dip = 2131165450;
    public static final int dimen_341_dip = 2131165451;
    public static final int dimen_342_dip = 2131165452;
    public static final int dimen_343_dip = 2131165453;
    public static final int dimen_344_dip = 2131165454;
    public static final int dimen_345_dip = 2131165455;
    public static final int dimen_346_dip = 2131165456;
    public static final int dimen_347_dip = 2131165457;
    public static final int dimen_348_dip = 2131165458;
    public static final int dimen_349_dip = 2131165459;
    public static final int dimen_34_dip = 2131165460;
    public static final int dimen_350_dip = 2131165461;
    public static final int dimen_351_dip = 2131165462;
    public static final int dimen_352_dip = 2131165463;
    public static final int dimen_353_dip = 2131165464;
    public static final int dimen_354_dip = 2131165465;
    public static final int dimen_355_dip = 2131165466;
    public static final int dimen_356_dip = 2131165467;
    public static final int dimen_357_dip = 2131165468;
    public static final int dimen_358_dip = 2131165469;
    public static final int dimen_359_dip = 2131165470;
    public static final int dimen_35_dip = 2131165471;
    public static final int dimen_360_dip = 2131165472;
    public static final int dimen_361_dip = 2131165473;
    public static final int dimen_362_dip = 2131165474;
    public static final int dimen_363_dip = 2131165475;
    public static final int dimen_364_dip = 2131165476;
    public static final int dimen_365_dip = 2131165477;
    public static final int dimen_366_dip = 2131165478;
    public static final int dimen_367_dip = 2131165479;
    public static final int dimen_368_dip = 2131165480;
    public static final int dimen_369_dip = 2131165481;
    public static final int dimen_36_dip = 2131165482;
    public static final int dimen_370_dip = 2131165483;
    public static final int dimen_371_dip = 2131165484;
    public static final int dimen_372_dip = 2131165485;
    public static final int dimen_373_dip = 2131165486;
    public static final int dimen_374_dip = 2131165487;
    public static final int dimen_375_dip = 2131165488;
    public static final int dimen_376_dip = 2131165489;
    public static final int dimen_377_dip = 2131165490;
    public static final int dimen_378_dip = 2131165491;
    public static final int dimen_379_dip = 2131165492;
    public static final int dimen_37_dip = 2131165493;
    public static final int dimen_380_dip = 2131165494;
    public static final int dimen_381_dip = 2131165495;
    public static final int dimen_382_dip = 2131165496;
    public static final int dimen_383_dip = 2131165497;
    public static final int dimen_384_dip = 2131165498;
    public static final int dimen_385_dip = 2131165499;
    public static final int dimen_386_dip = 2131165500;
    public static final int dimen_387_dip = 2131165501;
    public static final int dimen_388_dip = 2131165502;
    public static final int dimen_389_dip = 2131165503;
    public static final int dimen_38_dip = 2131165504;
    public static final int dimen_390_dip = 2131165505;
    public static final int dimen_391_dip = 2131165506;
    public static final int dimen_392_dip = 2131165507;
    public static final int dimen_393_dip = 2131165508;
    public static final int dimen_394_dip = 2131165509;
    public static final int dimen_395_dip = 2131165510;
    public static final int dimen_396_dip = 2131165511;
    public static final int dimen_397_dip = 2131165512;
    public static final int dimen_398_dip = 2131165513;
    public static final int dimen_399_dip = 2131165514;
    public static final int dimen_39_dip = 2131165515;
    public static final int dimen_3_dip = 2131165516;
    /**
     * dimen_400_dip opens the block of names starting with 4 at position 333, value 2131165517,
     * one past dimen_3_dip at 2131165516.
     */
    public static final int dimen_400_dip = 2131165517;
    public static final int dimen_401_dip = 2131165518;
    public static final int dimen_402_dip = 2131165519;
    public static final int dimen_403_dip = 2131165520;
    public static final int dimen_404_dip = 2131165521;
    public static final int dimen_405_dip = 2131165522;
    public static final int dimen_406_dip = 2131165523;
    public static final int dimen_407_dip = 2131165524;
    public static final int dimen_408_dip = 2131165525;
    public static final int dimen_409_dip = 2131165526;
    public static final int dimen_40_dip = 2131165527;
    public static final int dimen_410_dip = 2131165528;
    public static final int dimen_411_dip = 2131165529;
    public static final int dimen_412_dip = 2131165530;
    public static final int dimen_413_dip = 2131165531;
    public static final int dimen_414_dip = 2131165532;
    public static final int dimen_415_dip = 2131165533;
    public static final int dimen_416_dip = 2131165534;
    public static final int dimen_417_dip = 2131165535;
    public static final int dimen_418_dip = 2131165536;
    public static final int dimen_419_dip = 2131165537;
    public static final int dimen_41_dip = 2131165538;
    public static final int dimen_420_dip = 2131165539;
    public static final int dimen_421_dip = 2131165540;
    public static final int dimen_422_dip = 2131165541;
    public static final int dimen_423_dip = 2131165542;
    public static final int dimen_424_dip = 2131165543;
    public static final int dimen_425_dip = 2131165544;
    public static final int dimen_426_dip = 2131165545;
    public static final int dimen_427_dip = 2131165546;
    public static final int dimen_428_dip = 2131165547;
    public static final int dimen_429_dip = 2131165548;
    public static final int dimen_42_dip = 2131165549;
    public static final int dimen_430_dip = 2131165550;
    public static final int dimen_431_dip = 2131165551;
    public static final int dimen_432_dip = 2131165552;
    public static final int dimen_433_dip = 2131165553;
    public static final int dimen_434_dip = 2131165554;
    public static final int dimen_435_dip = 2131165555;
    public static final int dimen_436_dip = 2131165556;
    public static final int dimen_437_dip = 2131165557;
    public static final int dimen_438_dip = 2131165558;
    public static final int dimen_439_dip = 2131165559;
    public static final int dimen_43_dip = 2131165560;
    public static final int dimen_440_dip = 2131165561;
    public static final int dimen_441_dip = 2131165562;
    public static final int dimen_442_dip = 2131165563;
    public static final int dimen_443_dip = 2131165564;
    public static final int dimen_444_dip = 2131165565;
    public static final int dimen_445_dip = 2131165566;
    public static final int dimen_446_dip = 2131165567;
    public static final int dimen_447_dip = 2131165568;
    public static final int dimen_448_dip = 2131165569;
    public static final int dimen_449_dip = 2131165570;
    public static final int dimen_44_dip = 2131165571;
    public static final int dimen_450_dip = 2131165572;
    public static final int dimen_451_dip = 2131165573;
    public static final int dimen_452_dip = 2131165574;
    public static final int dimen_453_dip = 2131165575;
    public static final int dimen_454_dip = 2131165576;
    public static final int dimen_455_dip = 2131165577;
    public static final int dimen_456_dip = 2131165578;
    public static final int dimen_457_dip = 2131165579;
    public static final int dimen_458_dip = 2131165580;
    public static final int dimen_459_dip = 2131165581;
    public static final int dimen_45_dip = 2131165582;
    public static final int dimen_460_dip = 2131165583;
    public static final int dimen_461_dip = 2131165584;
    public static final int dimen_462_dip = 2131165585;
    public static final int dimen_463_dip = 2131165586;
    public static final int dimen_464_dip = 2131165587;
    public static final int dimen_465_dip = 2131165588;
    public static final int dimen_466_dip = 2131165589;
    public static final int dimen_467_dip = 2131165590;
    public static final int dimen_468_dip = 2131165591;
    public static final int dimen_469_dip = 2131165592;
    public static final int dimen_46_dip = 2131165593;
    public static final int dimen_470_dip = 2131165594;
    public static final int dimen_471_dip = 2131165595;
    public static final int dimen_472_dip = 2131165596;
    public static final int dimen_473_dip = 2131165597;
    public static final int dimen_474_dip = 2131165598;
    public static final int dimen_475_dip = 2131165599;
    public static final int dimen_476_dip = 2131165600;
    public static final int dimen_477_dip = 2131165601;
    public static final int dimen_478_dip = 2131165602;
    public static final int dimen_479_dip = 2131165603;
    public static final int dimen_47_dip = 2131165604;
    public static final int dimen_480_dip = 2131165605;
    public static final int dimen_481_dip = 2131165606;
    public static final int dimen_482_dip = 2131165607;
    public static final int dimen_483_dip = 2131165608;
    public static final int dimen_484_dip = 2131165609;
    public static final int dimen_485_dip = 2131165610;
    public static final int dimen_486_dip = 2131165611;
    public static final int dimen_487_dip = 2131165612;
    public static final int dimen_488_dip = 2131165613;
    public static final int dimen_489_dip = 2131165614;
    public static final int dimen_48_dip = 2131165615;
    public static final int dimen_490_dip = 2131165616;
    public static final int dimen_491_dip = 2131165617;
    public static final int dimen_492_dip = 2131165618;
    public static final int dimen_493_dip = 2131165619;
    public static final int dimen_494_dip = 2131165620;
    public static final int dimen_495_dip = 2131165621;
    public static final int dimen_496_dip = 2131165622;
    public static final int dimen_497_dip = 2131165623;
    public static final int dimen_498_dip = 2131165624;
    public static final int dimen_499_dip = 2131165625;
    public static final int dimen_49_dip = 2131165626;
    public static final int dimen_4_dip = 2131165627;
    /**
     * dimen_500_dip is the only name here with 5 followed by two more digits. The block of names
     * starting with 5 is therefore this entry, ten entries for dimen_50 to dimen_59, and
     * dimen_5_dip. The step of 111 seen for the blocks starting with 1 to 4 stops, and dimen_5_dip
     * lands at 2131165639 rather than 2131165738.
     */
    public static final int dimen_500_dip = 2131165628;
    public static final int dimen_50_dip = 2131165629;
    public static final int dimen_51_dip = 2131165630;
    public static final int dimen_52_dip = 2131165631;
    public static final int dimen_53_dip = 2131165632;
    public static final int dimen_54_dip = 2131165633;
    public static final int dimen_55_dip = 2131165634;
    public static final int dimen_56_dip = 2131165635;
    public static final int dimen_57_dip = 2131165636;
    public static final int dimen_58_dip = 2131165637;
    public static final int dimen_59_dip = 2131165638;
    public static final int dimen_5_dip = 2131165639;
    /**
     * From dimen_60_dip on, the names have at most two digits, so each leading digit takes eleven
     * entries: ten two-digit names, then the one-digit name. This puts dimen_6_dip at 2131165650,
     * dimen_7_dip at 2131165661, dimen_8_dip at 2131165672 and dimen_9_dip at 2131165683, the last
     * and highest value of the group.
     */
    public static final int dimen_60_dip = 2131165640;
    public static final int dimen_61_dip = 2131165641;
    public static final int dimen_62_dip = 2131165642;
    public static final int dimen_63_dip = 2131165643;
    public static final int dimen_64_dip = 2131165644;
    public static final int dimen_65_dip = 2131165645;
    public static final int dimen_66_dip = 2131165646;
    public static final int dimen_67_dip = 2131165647;
    public static final int dimen_68_dip = 2131165648;
    public static final int dimen_69_dip = 2131165649;
    public static final int dimen_6_dip = 2131165650;
    public static final int dimen_70_dip = 2131165651;
    public static final int dimen_71_dip = 2131165652;
    public static final int dimen_72_dip = 2131165653;
    public static final int dimen_73_dip = 2131165654;
    public static final int dimen_74_dip = 2131165655;
    public static final int dimen_75_dip = 2131165656;
    public static final int dimen_76_dip = 2131165657;
    public static final int dimen_77_dip = 2131165658;
    public static final int dimen_78_dip = 2131165659;
    public static final int dimen_79_dip = 2131165660;
    public static final int dimen_7_dip = 2131165661;
    public static final int dimen_80_dip = 2131165662;
    public static final int dimen_81_dip = 2131165663;
    public static final int dimen_82_dip = 2131165664;
    public static final int dimen_83_dip = 2131165665;
    public static final int dimen_84_dip = 2131165666;
    public static final int dimen_85_dip = 2131165667;
    public static final int dimen_86_dip = 2131165668;
    public static final int dimen_87_dip = 2131165669;
    public static final int dimen_88_dip = 2131165670;
    public static final int dimen_89_dip = 2131165671;
    public static final int dimen_8_dip = 2131165672;
    public static final int dimen_90_dip = 2131165673;
    public static final int dimen_91_dip = 2131165674;
    public static final int dimen_92_dip = 2131165675;
    public static final int dimen_93_dip = 2131165676;
    public static final int dimen_94_dip = 2131165677;
    public static final int dimen_95_dip = 2131165678;
    public static final int dimen_96_dip = 2131165679;
    public static final int dimen_97_dip = 2131165680;
    public static final int dimen_98_dip = 2131165681;
    public static final int dimen_99_dip = 2131165682;
    public static final int dimen_9_dip = 2131165683;
    /**
     * dp_7 and dp_8 hold 2131165757 and 2131165758, which are separate identifiers from
     * dimen_7_dip (2131165661) and dimen_8_dip (2131165672). This class gives no link between
     * them, so swapping one for the other in a caller changes which resource is read.
     */
    public static final int dp_7 = 2131165757;
    public static final int dp_8 = 2131165758;
    /**
     * header_footer_left_right_padding and header_footer_top_bottom_padding take 2131165713 and
     * 2131165714, picking up after default_gap at 2131165712. image_textSize follows with
     * 2131165715, and the three indicator_ fields take 2131165716 to 2131165718.
     */
    public static final int header_footer_left_right_padding = 2131165713;
    public static final int header_footer_top_bottom_padding = 2131165714;
    public static final int image_textSize = 2131165715;
    public static final int indicator_corner_radius = 2131165716;
    public static final int indicator_internal_padding = 2131165717;
    public static final int indicator_right_padding = 2131165718;
    /**
     * iv_list_item_height, layer_main_offset_width, lin_padding and liveroom_usericon_height take
     * 2131165719 to 2131165722. The run resumes at meanu_text with 2131165723, after four main_
     * entries and marginleft_listview_line break in with far lower and higher values.
     */
    public static final int iv_list_item_height = 2131165719;
    public static final int layer_main_offset_width = 2131165720;
    public static final int lin_padding = 2131165721;
    public static final int liveroom_usericon_height = 2131165722;
    /**
     * main_item2_height at 2131165684 is the first value after the 500-entry dimen group ends at
     * 2131165683, and main_item3_width takes 2131165685. The two main_page_image_ margins then
     * jump ahead to 2131165696 and 2131165697, just below activity_horizontal_margin at
     * 2131165698.
     */
    public static final int main_item2_height = 2131165684;
    public static final int main_item3_width = 2131165685;
    public static final int main_page_image_margin_bottom = 2131165696;
    public static final int main_page_image_margin_left = 2131165697;
    /**
     * marginleft_listview_line holds 2131165759, the highest value in the class, just above dp_8
     * at 2131165758. Any int above it, or below dimen_100_dip's 2131165184, matches no field here.
     */
    public static final int marginleft_listview_line = 2131165759;
    public static final int meanu_text = 2131165723;
    public static final int myhome_focus_height = 2131165724;
    /**
     * pagerSlidingTabStrip_height (2131165725), like image_textSize and zhinan_button_marginLeft,
     * has capital letters in its name. Java field names are case sensitive, so a caller must match
     * each spelling exactly.
     */
    public static final int pagerSlidingTabStrip_height = 2131165725;
    /**
     * rich_left_and_right and rich_textview_left take 2131165726 and 2131165727, continuing the
     * run from pagerSlidingTabStrip_height.
     */
    public static final int rich_left_and_right = 2131165726;
    public static final int rich_textview_left = 2131165727;
    /**
     * The ten textsize_ fields hold 2131165728 to 2131165737 in listing order, which is the text
     * order of the whole name. textsize_15 comes first with 2131165728, textsize_normal_14 gets
     * 2131165732, and textsize_smallest_9 gets the last, 2131165737. The number inside each name
     * says nothing about the stored value or its rank.
     */
    public static final int textsize_15 = 2131165728;
    public static final int textsize_big_16 = 2131165729;
    public static final int textsize_biger_18 = 2131165730;
    public static final int textsize_bigest_20 = 2131165731;
    public static final int textsize_normal_14 = 2131165732;
    public static final int textsize_small_12 = 2131165733;
    public static final int textsize_small_13 = 2131165734;
    public static final int textsize_smaller_10 = 2131165735;
    public static final int textsize_smaller_11 = 2131165736;
    public static final int textsize_smallest_9 = 2131165737;
    /**
     * viewpager_margin (2131165738) and xiaoku_recommend_height (2131165739) close this run of
     * values. The next value, 2131165740, is app_layout_bottom_button_paddingleft near the top of
     * the listing.
     */
    public static final int viewpager_margin = 2131165738;
    public static final int xiaoku_recommend_height = 2131165739;
    /**
     * The ten zhinan_ fields hold 2131165686 to 2131165695 in listing order, filling the gap
     * between main_item3_width at 2131165685 and main_page_image_margin_bottom at 2131165696.
     * zhinan_radio_padding and zhinan_radio_padding1 are distinct identifiers, 2131165694 and
     * 2131165695, despite their near-identical names.
     */
    public static final int zhinan_button_margin = 2131165686;
    public static final int zhinan_button_marginLeft = 2131165687;
    public static final int zhinan_button_marginRight = 2131165688;
    public static final int zhinan_detail_linespace = 2131165689;
    public static final int zhinan_detail_margin = 2131165690;
    public static final int zhinan_layout_margin = 2131165691;
    public static final int zhinan_main_button_width = 2131165692;
    public static final int zhinan_radio_height = 2131165693;
    public static final int zhinan_radio_padding = 2131165694;
    public static final int zhinan_radio_padding1 = 2131165695;

    /**
     * The class has only static members, so an instance carries no state and every field is
     * reached through the class name. This public no-argument constructor adds nothing to what
     * Object's constructor does.
     */
    public R$dimen() {
    }
}
