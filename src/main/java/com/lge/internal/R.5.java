package com.lge.internal;

/**
 * Class holding resource IDs.
 */
public final class R {

    public static final class drawable {
        public static int btn_group_holo_dark = 0x000200f3;

        public static int btn_group_holo_light = 0x000200f4;

        public static int btn_group_normal_holo_dark = 0x000200f5;

        public static int btn_group_normal_holo_light = 0x000200f6;

        public static int btn_group_pressed_holo_dark = 0x000200f7;

        public static int btn_group_pressed_holo_light = 0x000200f8;

        public static int btn_keyboard_key = 0x000200ff;

        public static int btn_keyboard_key_dark_normal_holo = 0x00020100;

        public static int btn_keyboard_key_dark_normal_off_holo = 0x00020102;

        public static int btn_keyboard_key_dark_normal_on_holo = 0x00020103;

        public static int btn_keyboard_key_dark_pressed_holo = 0x00020104;

        public static int btn_keyboard_key_dark_pressed_off_holo = 0x00020105;

        public static int btn_keyboard_key_dark_pressed_on_holo = 0x00020106;

        public static int btn_keyboard_key_fulltrans = 0x00020107;

        public static int btn_keyboard_key_fulltrans_normal = 0x00020108;

        public static int btn_keyboard_key_fulltrans_normal_off = 0x00020109;

        public static int btn_keyboard_key_fulltrans_normal_on = 0x0002010a;

        public static int btn_keyboard_key_fulltrans_pressed = 0x0002010b;

        public static int btn_keyboard_key_fulltrans_pressed_off = 0x0002010c;

        public static int btn_keyboard_key_fulltrans_pressed_on = 0x0002010d;

        public static int btn_keyboard_key_ics = 0x0002010e;

        public static int btn_keyboard_key_light_normal_holo = 0x0002010f;

        public static int btn_keyboard_key_light_pressed_holo = 0x00020110;

        public static int btn_keyboard_key_normal = 0x00020111;

        public static int btn_keyboard_key_normal_off = 0x00020112;

        public static int btn_keyboard_key_normal_on = 0x00020113;

        public static int btn_keyboard_key_pressed = 0x00020114;

        public static int btn_keyboard_key_pressed_off = 0x00020115;

        public static int btn_keyboard_key_pressed_on = 0x00020116;

        public static int btn_keyboard_key_trans = 0x00020117;

        public static int btn_keyboard_key_trans_normal = 0x00020118;

        public static int btn_keyboard_key_trans_normal_off = 0x00020119;

        public static int btn_keyboard_key_trans_normal_on = 0x0002011a;

        public static int btn_keyboard_key_trans_pressed = 0x0002011b;

        public static int btn_keyboard_key_trans_pressed_off = 0x0002011c;

        public static int btn_keyboard_key_trans_pressed_on = 0x0002011d;

        public static int btn_keyboard_key_trans_selected = 0x0002011e;

        public static int btn_lock_back = 0x0002011f;

        public static int btn_lock_back_normal = 0x00020120;

        public static int btn_lock_back_pressed = 0x00020121;

        public static int btn_lock_normal = 0x00020122;

        public static int btn_mascotvoice_nexti = 0x00020123;

        public static int btn_media_player = 0x00020124;

        public static int btn_media_player_disabled = 0x00020125;

        public static int btn_media_player_disabled_selected = 0x00020126;

        public static int btn_media_player_pressed = 0x00020127;

        public static int btn_media_player_selected = 0x00020128;

        public static int btn_minus = 0x00020129;

        public static int btn_minus_default = 0x0002012a;

        public static int btn_minus_disable = 0x0002012b;

        public static int btn_minus_disable_focused = 0x0002012c;

        public static int btn_minus_pressed = 0x0002012d;

        public static int btn_minus_selected = 0x0002012e;

        public static int btn_plus = 0x00020130;

        public static int btn_plus_default = 0x00020131;

        public static int btn_plus_disable = 0x00020132;

        public static int btn_plus_disable_focused = 0x00020133;

        public static int btn_plus_pressed = 0x00020134;

        public static int btn_plus_selected = 0x00020135;

        public static int btn_radio = 0x00020136;

        public static int btn_radio_holo_dark = 0x00020137;

        public static int btn_radio_holo_light = 0x00020101;

        public static int btn_radio_label_background = 0x00020138;

        public static int btn_radio_off = 0x0002013a;

        public static int btn_radio_off_disabled_focused_holo_dark = 0x0002013b;

        public static int btn_radio_off_disabled_focused_holo_light = 0x0002013c;

        public static int btn_radio_off_disabled_holo_dark = 0x0002013d;

        public static int btn_radio_off_disabled_holo_light = 0x0002013e;

        public static int btn_radio_off_focused_holo_dark = 0x0002013f;

        public static int btn_radio_off_focused_holo_light = 0x00020140;

        public static int btn_radio_off_holo = 0x00020141;

        public static int btn_radio_off_holo_dark = 0x00020142;

        public static int btn_radio_off_holo_light = 0x00020143;

        public static int btn_radio_off_pressed = 0x00020144;

        public static int btn_radio_off_pressed_holo_dark = 0x00020145;

        public static int btn_radio_off_pressed_holo_light = 0x00020146;

        public static int btn_radio_off_selected = 0x00020147;

        public static int btn_radio_on = 0x00020148;

        public static int btn_radio_on_disabled_focused_holo_dark = 0x00020149;

        public static int btn_radio_on_disabled_focused_holo_light = 0x0002014a;

        public static int btn_radio_on_disabled_holo_dark = 0x0002014b;

        public static int btn_radio_on_disabled_holo_light = 0x0002014c;

        public static int btn_radio_on_focused_holo_dark = 0x0002014d;

        public static int btn_radio_on_focused_holo_light = 0x0002014e;

        public static int btn_radio_on_holo = 0x0002014f;

        public static int btn_radio_on_holo_dark = 0x00020150;

        public static int btn_radio_on_holo_light = 0x00020151;

        public static int btn_radio_on_pressed = 0x00020152;

        public static int btn_radio_on_pressed_holo_dark = 0x00020153;

        public static int btn_radio_on_pressed_holo_light = 0x00020154;

        public static int btn_radio_on_selected = 0x00020155;

        public static int btn_rating_star_off_disabled_focused_holo_dark = 0x00020176;

        public static int btn_rating_star_off_disabled_focused_holo_light = 0x00020177;

        public static int btn_rating_star_off_disabled_holo_dark = 0x00020178;

        public static int btn_rating_star_off_disabled_holo_light = 0x00020179;

        public static int btn_rating_star_off_focused_holo_dark = 0x0002017a;

        public static int btn_rating_star_off_focused_holo_light = 0x0002017b;

        public static int btn_rating_star_off_normal = 0x0002017d;

        public static int btn_rating_star_off_normal_holo_dark = 0x0002017e;

        public static int btn_rating_star_off_normal_holo_light = 0x0002017f;

        public static int btn_rating_star_off_pressed = 0x00020180;

        public static int btn_rating_star_off_pressed_holo_dark = 0x00020181;

        public static int btn_rating_star_off_pressed_holo_light = 0x00020182;

        public static int btn_rating_star_off_selected = 0x00020183;

        public static int btn_rating_star_on_disabled_focused_holo_dark = 0x00020184;

        public static int btn_rating_star_on_disabled_focused_holo_light = 0x00020185;

        public static int btn_rating_star_on_disabled_holo_dark = 0x00020186;

        public static int btn_rating_star_on_disabled_holo_light = 0x00020187;

        public static int btn_rating_star_on_focused_holo_dark = 0x00020188;

        public static int btn_rating_star_on_focused_holo_light = 0x00020189;

        public static int btn_rating_star_on_normal = 0x0002018b;

        public static int btn_rating_star_on_normal_holo_dark = 0x0002018c;

        public static int btn_rating_star_on_normal_holo_light = 0x0002018d;

        public static int btn_rating_star_on_pressed = 0x0002018e;

        public static int btn_rating_star_on_pressed_holo_dark = 0x0002018f;

        public static int btn_rating_star_on_pressed_holo_light = 0x00020190;

        public static int btn_rating_star_on_selected = 0x00020191;

        public static int btn_search_dialog = 0x00020192;

        public static int btn_search_dialog_default = 0x00020193;

        public static int btn_search_dialog_pressed = 0x00020194;

        public static int btn_search_dialog_selected = 0x00020195;

        public static int btn_search_dialog_voice = 0x00020196;

        public static int btn_search_dialog_voice_default = 0x00020197;

        public static int btn_search_dialog_voice_pressed = 0x00020198;

        public static int btn_search_dialog_voice_selected = 0x00020199;

        public static int btn_square_overlay = 0x0002019a;

        public static int btn_square_overlay_disabled = 0x0002019b;

        public static int btn_square_overlay_disabled_focused = 0x0002019c;

        public static int btn_square_overlay_normal = 0x0002019d;

        public static int btn_square_overlay_pressed = 0x0002019e;

        public static int btn_square_overlay_selected = 0x0002019f;

        public static int btn_star = 0x000201a0;

        public static int btn_star_big_off = 0x000201a1;

        public static int btn_star_big_off_disable = 0x000201a2;

        public static int btn_star_big_off_disable_focused = 0x000201a3;

        public static int btn_star_big_off_pressed = 0x000201a4;

        public static int btn_star_big_off_selected = 0x000201a5;

        public static int btn_star_big_on = 0x000201a6;

        public static int btn_star_big_on_disable = 0x000201a7;

        public static int btn_star_big_on_disable_focused = 0x000201a8;

        public static int btn_star_big_on_pressed = 0x000201a9;

        public static int btn_star_big_on_selected = 0x000201aa;

        public static int btn_star_holo_dark = 0x000201ab;

        public static int btn_star_holo_light = 0x000201ac;

        public static int btn_star_label_background = 0x000201ad;

        public static int btn_star_off_disabled_focused_holo_dark = 0x000201af;

        public static int btn_star_off_disabled_focused_holo_light = 0x000201b0;

        public static int btn_star_off_disabled_holo_dark = 0x000201b1;

        public static int btn_star_off_disabled_holo_light = 0x000201b2;

        public static int btn_star_off_focused_holo_dark = 0x000201b3;

        public static int btn_star_off_focused_holo_light = 0x000201b4;

        public static int btn_star_off_normal_holo_dark = 0x000201b5;

        public static int btn_star_off_normal_holo_light = 0x000201b6;

        public static int btn_star_off_pressed_holo_dark = 0x000201b7;

        public static int btn_star_off_pressed_holo_light = 0x000201b8;

        public static int btn_star_on_disabled_focused_holo_dark = 0x000201b9;

        public static int btn_star_on_disabled_focused_holo_light = 0x000201ba;

        public static int btn_star_on_disabled_holo_dark = 0x000201bb;

        public static int btn_star_on_disabled_holo_light = 0x000201bc;

        public static int btn_star_on_focused_holo_dark = 0x000201bd;

        public static int btn_star_on_focused_holo_light = 0x000201be;

        public static int btn_star_on_normal_holo_dark = 0x000201bf;

        public static int btn_star_on_normal_holo_light = 0x000201c0;

        public static int btn_star_on_pressed_holo_dark = 0x000201c1;

        public static int btn_star_on_pressed_holo_light = 0x000201c2;

        public static int btn_toggle = 0x000201e1;

        public static int btn_toggle_bg = 0x000201e2;

        public static int btn_toggle_holo_dark = 0x000201e3;

        public static int btn_toggle_holo_light = 0x000201e4;

        public static int btn_toggle_off = 0x000201e5;

        public static int btn_toggle_off_disabled_focused_holo_dark = 0x000201e6;

        public static int btn_toggle_off_disabled_focused_holo_light = 0x000201e7;

        public static int btn_toggle_off_disabled_holo_dark = 0x000201e8;

        public static int btn_toggle_off_disabled_holo_light = 0x000201e9;

        public static int btn_toggle_off_focused_holo_dark = 0x000201ea;

        public static int btn_toggle_off_focused_holo_light = 0x000201eb;

        public static int btn_toggle_off_normal_holo_dark = 0x000201ec;

        public static int btn_toggle_off_normal_holo_light = 0x000201ed;

        public static int btn_toggle_off_pressed_holo_dark = 0x000201ee;

        public static int btn_toggle_off_pressed_holo_light = 0x000201ef;

        public static int btn_toggle_on = 0x000201f0;

        public static int btn_toggle_on_disabled_focused_holo_dark = 0x000201f1;

        public static int btn_toggle_on_disabled_focused_holo_light = 0x000201f2;

        public static int btn_toggle_on_disabled_holo_dark = 0x000201f3;

        public static int btn_toggle_on_disabled_holo_light = 0x000201f4;

        public static int btn_toggle_on_focused_holo_dark = 0x000201f5;

        public static int btn_toggle_on_focused_holo_light = 0x000201f6;

        public static int btn_toggle_on_normal_holo_dark = 0x000201f7;

        public static int btn_toggle_on_normal_holo_light = 0x000201f8;

        public static int btn_toggle_on_pressed_holo_dark = 0x000201f9;

        public static int btn_toggle_on_pressed_holo_light = 0x000201fa;

        public static int btn_unlock_a = 0x000201fb;

        public static int btn_unlock_b = 0x000201fc;

        public static int btn_zoom_down = 0x000201fd;

        public static int btn_zoom_down_disabled = 0x000201fe;

        public static int btn_zoom_down_disabled_focused = 0x000201ff;

        public static int btn_zoom_down_normal = 0x00020200;

        public static int btn_zoom_down_pressed = 0x00020201;

        public static int btn_zoom_down_selected = 0x00020202;

        public static int btn_zoom_page = 0x00020203;

        public static int btn_zoom_page_normal = 0x00020204;

        public static int btn_zoom_page_press = 0x00020205;

        public static int btn_zoom_up = 0x00020206;

        public static int btn_zoom_up_disabled = 0x00020207;

        public static int btn_zoom_up_disabled_focused = 0x00020208;

        public static int btn_zoom_up_normal = 0x00020209;

        public static int btn_zoom_up_pressed = 0x0002020a;

        public static int btn_zoom_up_selected = 0x0002020b;

        public static int button_inset = 0x0002020c;

        public static int button_onoff_indicator_off = 0x0002020d;

        public static int button_onoff_indicator_on = 0x0002020e;

        public static int cab_background_bottom_holo_dark = 0x0002020f;

        public static int cab_background_bottom_holo_light = 0x00020210;

        public static int cab_background_top_holo_dark = 0x00020211;

        public static int cab_background_top_holo_light = 0x00020212;

        public static int cab_top_pressed_holo_light = 0x00020216;

        public static int call_contact = 0x00020217;

        public static int checkbox_off_background = 0x00020218;

        public static int checkbox_on_background = 0x00020219;

        public static int clock_dial = 0x0002021a;

        public static int clock_hand_hour = 0x0002021b;

        public static int clock_hand_minute = 0x0002021c;

        public static int code_lock_bottom = 0x0002021d;

        public static int code_lock_left = 0x0002021e;

        public static int code_lock_top = 0x0002021f;

        public static int combobox_disabled = 0x00020220;

        public static int combobox_nohighlight = 0x00020221;

        public static int compass_arrow = 0x00020222;

        public static int compass_base = 0x00020223;

        public static int contact_header_bg = 0x00020224;

        public static int create_contact = 0x00020225;

        public static int dark_header = 0x00020226;

        public static int dark_header_dither = 0x00020227;

        public static int day_picker_week_view_dayline_holo = 0x00020228;

        public static int default_wallpaper = 0x00020229;

        public static int default_wallpaper_cellcom = 0x0002022a;

        public static int default_wallpaper_cspire = 0x0002022b;

        public static int default_wallpaper_kddi_aqua = 0x0002022c;

        public static int default_wallpaper_kddi_black = 0x0002022d;

        public static int default_wallpaper_kddi_blue = 0x0002022f;

        public static int default_wallpaper_kddi_pink = 0x00020230;

        public static int default_wallpaper_kddi_pinkgold = 0x00020231;

        public static int default_wallpaper_kddi_white = 0x00020232;

        public static int default_wallpaper_nepa = 0x00020233;

        public static int dialog_bottom_holo_dark = 0x0002023c;

        public static int dialog_bottom_holo_light = 0x0002023e;

        public static int dialog_btn_bar_bg = 0x00020240;

        public static int dialog_btn_bar_divider_holo_light = 0x00020241;

        public static int dialog_divider_horizontal_holo_dark = 0x00020242;

        public static int dialog_divider_horizontal_holo_light = 0x00020243;

        public static int dialog_divider_horizontal_light = 0x00020244;

        public static int dialog_frame = 0x0002080b;

        public static int dialog_full_holo_dark = 0x00020245;

        public static int dialog_full_holo_light = 0x00020246;

        public static int dialog_holo_dark_frame = 0x00020812;

        public static int dialog_holo_light_frame = 0x00020813;

        public static int dialog_ic_close_focused_holo_dark = 0x00020248;

        public static int dialog_ic_close_focused_holo_light = 0x00020249;

        public static int dialog_ic_close_normal_holo_dark = 0x0002024a;

        public static int dialog_ic_close_normal_holo_light = 0x0002024b;

        public static int dialog_ic_close_pressed_holo_dark = 0x0002024c;

        public static int dialog_ic_close_pressed_holo_light = 0x0002024d;

        public static int dialog_middle_holo = 0x0002024e;

        public static int dialog_middle_holo_dark = 0x0002024f;

        public static int dialog_middle_holo_light = 0x00020250;

        public static int dialog_top_holo_dark = 0x00020251;

        public static int dialog_top_holo_light = 0x00020252;

        public static int divider_horizontal_bright = 0x00020253;

        public static int divider_horizontal_bright_opaque = 0x00020254;

        public static int divider_horizontal_dark = 0x00020255;

        public static int divider_horizontal_dark_opaque = 0x00020256;

        public static int divider_horizontal_dim_dark = 0x00020257;

        public static int divider_horizontal_holo_dark = 0x00020258;

        public static int divider_horizontal_holo_light = 0x00020259;

        public static int divider_horizontal_textfield = 0x0002025a;

        public static int divider_strong_holo = 0x0002025b;

        public static int divider_vertical_bright = 0x0002025c;

        public static int divider_vertical_bright_opaque = 0x0002025d;

        public static int divider_vertical_dark = 0x0002025e;

        public static int divider_vertical_dark_opaque = 0x0002025f;

        public static int divider_vertical_holo_dark = 0x00020260;

        public static int divider_vertical_holo_light = 0x00020261;

        public static int dropdown_disabled_focused_holo_dark = 0x00020263;

        public static int dropdown_disabled_focused_holo_light = 0x00020264;

        public static int dropdown_disabled_holo_dark = 0x00020265;

        public static int dropdown_disabled_holo_light = 0x00020266;

        public static int dropdown_focused_holo_dark = 0x00020267;

        public static int dropdown_focused_holo_light = 0x00020268;

        public static int dropdown_ic_arrow_disabled_focused_holo_dark = 0x0002026a;

        public static int dropdown_ic_arrow_disabled_focused_holo_light = 0x0002026c;

        public static int dropdown_ic_arrow_disabled_holo_dark = 0x0002026d;

        public static int dropdown_ic_arrow_disabled_holo_light = 0x0002026e;

        public static int dropdown_ic_arrow_focused_holo_dark = 0x0002026f;

        public static int dropdown_ic_arrow_focused_holo_light = 0x00020270;

        public static int dropdown_ic_arrow_normal_holo_dark = 0x00020271;

        public static int dropdown_ic_arrow_normal_holo_light = 0x00020272;

        public static int dropdown_ic_arrow_pressed_holo_dark = 0x00020273;

        public static int dropdown_ic_arrow_pressed_holo_light = 0x00020274;

        public static int dropdown_normal_holo_dark = 0x00020275;

        public static int dropdown_normal_holo_light = 0x00020276;

        public static int dropdown_pressed_holo_dark = 0x00020277;

        public static int dropdown_pressed_holo_light = 0x00020278;

        public static int edit_query = 0x00020279;

        public static int edit_query_background = 0x0002027a;

        public static int edit_query_background_normal = 0x0002027b;

        public static int edit_query_background_pressed = 0x0002027c;

        public static int edit_query_background_selected = 0x0002027d;

        public static int edit_text = 0x0002027e;

        public static int edit_text_holo_dark = 0x0002027f;

        public static int edit_text_holo_light = 0x00020280;

        public static int editbox_background = 0x00020281;

        public static int editbox_background_focus_yellow = 0x00020282;

        public static int editbox_background_normal = 0x00020283;

        public static int editbox_dropdown_background = 0x00020284;

        public static int editbox_dropdown_background_dark = 0x00020285;

        public static int editbox_dropdown_dark_frame = 0x00020810;

        public static int editbox_dropdown_light_frame = 0x00020811;

        public static int emo_im_angel = 0x00020286;

        public static int emo_im_cool = 0x00020287;

        public static int emo_im_crying = 0x00020288;

        public static int emo_im_embarrassed = 0x00020289;

        public static int emo_im_foot_in_mouth = 0x0002028a;

        public static int emo_im_happy = 0x0002028b;

        public static int emo_im_kissing = 0x0002028c;

        public static int emo_im_laughing = 0x0002028d;

        public static int emo_im_lips_are_sealed = 0x0002028e;

        public static int emo_im_money_mouth = 0x0002028f;

        public static int emo_im_sad = 0x00020290;

        public static int emo_im_surprised = 0x00020291;

        public static int emo_im_tongue_sticking_out = 0x00020292;

        public static int emo_im_undecided = 0x00020293;

        public static int emo_im_winking = 0x00020294;

        public static int emo_im_wtf = 0x00020295;

        public static int emo_im_yelling = 0x00020296;

        public static int expander_close_holo_dark = 0x00020299;

        public static int expander_close_holo_light = 0x0002029a;

        public static int expander_group = 0x0002029d;

        public static int expander_group_holo_dark = 0x0002029e;

        public static int expander_group_holo_light = 0x0002029f;

        public static int expander_ic_maximized = 0x000202a0;

        public static int expander_ic_minimized = 0x000202a1;

        public static int expander_open_holo_dark = 0x000202a4;

        public static int expander_open_holo_light = 0x000202a5;

        public static int fastscroll_label_left_holo_dark = 0x000202a8;

        public static int fastscroll_label_left_holo_light = 0x000202a9;

        public static int fastscroll_label_right_holo_dark = 0x000202aa;

        public static int fastscroll_label_right_holo_light = 0x000202ab;

        public static int fastscroll_thumb_default_holo = 0x000202ac;

        public static int fastscroll_thumb_holo = 0x000202ad;

        public static int fastscroll_thumb_pressed_holo = 0x000202ae;

        public static int fastscroll_track_default_holo_dark = 0x000202af;

        public static int fastscroll_track_default_holo_light = 0x000202b0;

        public static int fastscroll_track_holo_dark = 0x000202b1;

        public static int fastscroll_track_holo_light = 0x000202b2;

        public static int fastscroll_track_pressed_holo_dark = 0x000202b3;

        public static int fastscroll_track_pressed_holo_light = 0x000202b4;

        public static int focused_application_background_static = 0x000202b5;

        public static int frame_gallery_thumb = 0x000202b6;

        public static int frame_gallery_thumb_normal = 0x000202b7;

        public static int frame_gallery_thumb_pressed = 0x000202b8;

        public static int frame_gallery_thumb_selected = 0x000202b9;

        public static int gallery_item_background = 0x000202ba;

        public static int gallery_selected_default = 0x000202bb;

        public static int gallery_selected_focused = 0x000202bc;

        public static int gallery_selected_pressed = 0x000202bd;

        public static int gallery_thumb = 0x000202be;

        public static int gallery_unselected_default = 0x000202bf;

        public static int gallery_unselected_pressed = 0x000202c0;

        public static int grid_selector_background = 0x000202c1;

        public static int grid_selector_background_focus = 0x000202c2;

        public static int grid_selector_background_pressed = 0x000202c3;

        public static int highlight_disabled = 0x000202c4;

        public static int highlight_pressed = 0x000202c5;

        public static int highlight_selected = 0x000202c6;

        public static int ic_ab_back_holo_dark = 0x000202c7;

        public static int ic_ab_back_holo_light = 0x000202c9;

        public static int ic_aggregated = 0x000202ce;

        public static int ic_audio_alarm = 0x000202cf;

        public static int ic_audio_alarm_mute = 0x000202d0;

        public static int ic_audio_bt = 0x000202d1;

        public static int ic_audio_bt_mute = 0x000202d2;

        public static int ic_audio_headset = 0x000202d3;

        public static int ic_audio_headset_mute = 0x000202d4;

        public static int ic_audio_media = 0x000202d5;

        public static int ic_audio_media_mute = 0x000202d6;

        public static int ic_audio_notification = 0x000202d7;

        public static int ic_audio_notification_mute = 0x000202d8;

        public static int ic_audio_phone = 0x000202d9;

        public static int ic_audio_ring_notif = 0x000202da;

        public static int ic_audio_ring_notif_mute = 0x000202db;

        public static int ic_audio_ring_notif_vibrate = 0x000202dc;

        public static int ic_audio_system = 0x000202de;

        public static int ic_audio_system_mute = 0x000202df;

        public static int ic_audio_vol = 0x000202e0;

        public static int ic_audio_vol_mute = 0x000202e1;
    }
}
