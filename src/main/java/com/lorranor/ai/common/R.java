package com.lorranor.ai.common;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int common_anim_translate_alpha_bottom_in = 2130771992;

    public static final int common_anim_translate_alpha_bottom_out = 2130771993;

    public static final int common_anim_translate_bottom_in = 2130771994;

    public static final int common_anim_translate_bottom_out = 2130771995;

    public static final int common_anim_translate_right_in = 2130771996;

    public static final int common_anim_translate_right_out = 2130771997;

    public static final int common_anim_translate_top_in = 2130771998;

    public static final int common_anim_translate_top_out = 2130771999;

    public static final int common_dialog_anim_scale_in = 2130772000;

    public static final int common_dialog_anim_scale_out = 2130772001;

    private anim() {
    }
  }

  public static final class attr {
    public static final int sv_bg_normal_color = 2130904213;

    public static final int sv_corner_bottomLeftRadius = 2130904214;

    public static final int sv_corner_bottomRightRadius = 2130904215;

    public static final int sv_corner_radius = 2130904216;

    public static final int sv_corner_topLeftRadius = 2130904217;

    public static final int sv_corner_topRightRadius = 2130904218;

    public static final int sv_defValue = 2130904219;

    public static final int sv_left_txt = 2130904220;

    public static final int sv_maxValue = 2130904221;

    public static final int sv_minValue = 2130904222;

    public static final int sv_progress_color_selected = 2130904223;

    public static final int sv_progress_color_unselected = 2130904224;

    public static final int sv_progress_end_color = 2130904225;

    public static final int sv_progress_gradient = 2130904226;

    public static final int sv_progress_max_show_value = 2130904227;

    public static final int sv_progress_min_show_value = 2130904228;

    public static final int sv_progress_start_color = 2130904229;

    public static final int sv_progress_txt_fromat = 2130904230;

    public static final int sv_screen_value = 2130904231;

    public static final int sv_step_unit_value = 2130904232;

    public static final int sv_typeface_type = 2130904233;

    private attr() {
    }
  }

  public static final class color {
    public static final int black = 2131034145;

    public static final int color999 = 2131034165;

    public static final int colorAccent = 2131034166;

    public static final int common_defaultBgColor = 2131034167;

    public static final int common_defaultTextColor = 2131034168;

    public static final int common_hintTextColor = 2131034180;

    public static final int common_navigationBarColor = 2131034181;

    public static final int common_subTextColor = 2131034182;

    public static final int common_titleBarColor = 2131034183;

    public static final int common_weakTextColor = 2131034184;

    public static final int dialogBackgroundColor = 2131034223;

    public static final int textList = 2131034354;

    public static final int transparent = 2131034357;

    public static final int upgrade_info = 2131034358;

    public static final int white = 2131034361;

    private color() {
    }
  }

  public static final class drawable {
    public static final int common_icon_alert = 2131165300;

    public static final int common_icon_back = 2131165301;

    public static final int common_icon_back_white = 2131165302;

    public static final int common_icon_close_black = 2131165303;

    public static final int common_icon_close_white = 2131165304;

    public static final int common_icon_feedback = 2131165305;

    public static final int common_loading = 2131165306;

    public static final int common_shape_dialog_common = 2131165307;

    public static final int common_switch_thumb = 2131165308;

    public static final int common_switch_track = 2131165309;

    public static final int common_title_bar_back_icon = 2131165310;

    public static final int common_ui_loading = 2131165311;

    public static final int common_window_bg = 2131165312;

    public static final int common_window_splash_bg = 2131165313;

    public static final int splash_logo = 2131165371;

    private drawable() {
    }
  }

  public static final class id {
    public static final int btnHeadRightBtn = 2131230839;

    public static final int closeButton = 2131230862;

    public static final int descriptionEditText = 2131230884;

    public static final int floatingButton = 2131230928;

    public static final int fmtAngle = 2131230929;

    public static final int fmtFloat = 2131230930;

    public static final int fmtInteger = 2131230931;

    public static final int fmtPercentage = 2131230932;

    public static final int header_button_right_img = 2131230945;

    public static final int ivHeadBack = 2131230966;

    public static final int ivStatusViewLoadErrorImg = 2131230967;

    public static final int iv_gif = 2131230968;

    public static final int llHeadRoot = 2131230982;

    public static final int rb_type_1 = 2131231106;

    public static final int rb_type_2 = 2131231107;

    public static final int rb_type_3 = 2131231108;

    public static final int rb_type_4 = 2131231109;

    public static final int rb_type_5 = 2131231110;

    public static final int rb_type_6 = 2131231111;

    public static final int reasonsGroup = 2131231112;

    public static final int submitButton = 2131231189;

    public static final int tvHeadTitle = 2131231245;

    public static final int tvStatusViewLoadErrorHint = 2131231246;

    public static final int tvStatusViewRetryRefresh = 2131231247;

    public static final int tvTitle = 2131231248;

    public static final int tv_agree = 2131231249;

    public static final int tv_content = 2131231250;

    public static final int tv_desc = 2131231251;

    public static final int tv_disagree = 2131231252;

    public static final int tv_end = 2131231253;

    public static final int tv_ok = 2131231254;

    public static final int tv_title = 2131231256;

    public static final int vStatusBar = 2131231276;

    private id() {
    }
  }

  public static final class layout {
    public static final int common_default_empty_view = 2131427363;

    public static final int common_default_load_error_view = 2131427364;

    public static final int common_dialog_double = 2131427365;

    public static final int common_dialog_pro = 2131427366;

    public static final int common_dialog_report = 2131427367;

    public static final int common_floating_button = 2131427368;

    public static final int common_layout_progress = 2131427369;

    public static final int common_layout_titlebar = 2131427370;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int app_logo = 2131558400;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int common_agree = 2131755069;

    public static final int common_and = 2131755070;

    public static final int common_approved = 2131755071;

    public static final int common_cancel = 2131755072;

    public static final int common_click_agree = 2131755073;

    public static final int common_confirm = 2131755074;

    public static final int common_disagree = 2131755075;

    public static final int common_error_download = 2131755076;

    public static final int common_iKnow = 2131755092;

    public static final int common_know = 2131755093;

    public static final int common_load_failed = 2131755094;

    public static final int common_loading = 2131755095;

    public static final int common_net_data_error = 2131755096;

    public static final int common_net_disconnect = 2131755097;

    public static final int common_net_server_error = 2131755098;

    public static final int common_net_time_out = 2131755099;

    public static final int common_no_app_market = 2131755100;

    public static final int common_permission_retry = 2131755102;

    public static final int common_permission_title = 2131755103;

    public static final int common_pp = 2131755104;

    public static final int common_progress_download_file = 2131755105;

    public static final int common_retry = 2131755106;

    public static final int common_save = 2131755107;

    public static final int common_share = 2131755108;

    public static final int common_string_hours = 2131755111;

    public static final int common_string_minutes = 2131755112;

    public static final int common_string_seconds = 2131755113;

    public static final int common_tips = 2131755114;

    public static final int common_uninstall_douyin = 2131755115;

    public static final int common_uninstall_qq = 2131755116;

    public static final int common_uninstall_wechat = 2131755117;

    public static final int common_user = 2131755118;

    public static final int common_welcome = 2131755119;

    private string() {
    }
  }

  public static final class style {
    public static final int MSActivityStyle = 2131820780;

    public static final int MSActivityStyle_Anim = 2131820781;

    public static final int MSActivityStyle_BlackWindow = 2131820782;

    public static final int MSActivityStyle_Fullscreen = 2131820783;

    public static final int MSActivityStyle_Fullscreen_Translucent = 2131820784;

    public static final int MSActivityStyle_Splash = 2131820785;

    public static final int MSActivityStyle_Translucent = 2131820786;

    public static final int MSActivityStyle_WhiteWindow = 2131820787;

    public static final int MSDialogStyle = 2131820788;

    public static final int MSDialogStyle_NoShadow = 2131820789;

    public static final int MSDialogStyle_NoShadow_Anim_BottomIn = 2131820790;

    public static final int MSDialogStyle_NoShadow_Anim_RightIn = 2131820791;

    public static final int MSDialogStyle_NoShadow_Anim_TopIn = 2131820792;

    public static final int MSDialogStyle_bottomSheet = 2131820793;

    public static final int MSDialogStyle_bottomSheet_NoShadow = 2131820794;

    private style() {
    }
  }

  public static final class styleable {
    public static final int SeekValueView_sv_bg_normal_color = 0;

    public static final int SeekValueView_sv_corner_bottomLeftRadius = 1;

    public static final int SeekValueView_sv_corner_bottomRightRadius = 2;

    public static final int SeekValueView_sv_corner_radius = 3;

    public static final int SeekValueView_sv_corner_topLeftRadius = 4;

    public static final int SeekValueView_sv_corner_topRightRadius = 5;

    public static final int SeekValueView_sv_defValue = 6;

    public static final int SeekValueView_sv_left_txt = 7;

    public static final int SeekValueView_sv_maxValue = 8;

    public static final int SeekValueView_sv_minValue = 9;

    public static final int SeekValueView_sv_progress_color_selected = 10;

    public static final int SeekValueView_sv_progress_color_unselected = 11;

    public static final int SeekValueView_sv_progress_end_color = 12;

    public static final int SeekValueView_sv_progress_gradient = 13;

    public static final int SeekValueView_sv_progress_max_show_value = 14;

    public static final int SeekValueView_sv_progress_min_show_value = 15;

    public static final int SeekValueView_sv_progress_start_color = 16;

    public static final int SeekValueView_sv_progress_txt_fromat = 17;

    public static final int SeekValueView_sv_screen_value = 18;

    public static final int SeekValueView_sv_step_unit_value = 19;

    public static final int SeekValueView_sv_typeface_type = 20;

    public static final int[] SeekValueView = new int[] {
      2130904213,
      2130904214,
      2130904215,
      2130904216,
      2130904217,
      2130904218,
      2130904219,
      2130904220,
      2130904221,
      2130904222,
      2130904223,
      2130904224,
      2130904225,
      2130904226,
      2130904227,
      2130904228,
      2130904229,
      2130904230,
      2130904231,
      2130904232,
      2130904233
    };

    private styleable() {
    }
  }

  public static final class xml {
    public static final int file_paths = 2131951619;

    public static final int file_paths_public = 2131951620;

    public static final int network_security_config = 2131951623;

    private xml() {
    }
  }
}
