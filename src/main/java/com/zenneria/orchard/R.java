package com.zenneria.orchard;

public final class R {

	public static final class anim {

		public static final int push_bottom_in = 0x7f040000;

		public static final int push_bottom_out = 0x7f040001;

		public static final int push_left_in = 0x7f040002;

		public static final int push_left_out = 0x7f040003;

		public static final int push_right_in = 0x7f040004;

		public static final int push_right_out = 0x7f040005;

		public static final int roll_left_in = 0x7f040006;

		public static final int roll_left_out = 0x7f040007;

		public static final int scroll_down_ad = 0x7f040008;

		public static final int scroll_up_ad = 0x7f040009;
	}

	public static final class array {

		public static final int banner_ad_tabs = 0x7f0d0004;

		public static final int exclusive_video_carrier_codes = 0x7f0d0001;

		public static final int nba_conference_order = 0x7f0d000c;

		public static final int nba_division_order = 0x7f0d000b;

		public static final int nba_head_to_head_pages = 0x7f0d0005;

		public static final int nba_head_to_head_types = 0x7f0d0006;

		public static final int nhl_conference_order = 0x7f0d000a;

		public static final int nhl_division_order = 0x7f0d0009;

		public static final int nhl_head_to_head_pages = 0x7f0d0007;

		public static final int nhl_head_to_head_types = 0x7f0d0008;

		public static final int seg_push_tags = 0x7f0d0003;

		public static final int seg_push_text = 0x7f0d0002;

		public static final int tv_network_list = 0x7f0d0000;
	}

	public static final class attr {

		public static final int barColor = 0x7f010014;

		public static final int dateTextColor = 0x7f01000c;

		public static final int dateTextSize = 0x7f01000b;

		public static final int displayGameDate = 0x7f010012;

		public static final int fadeDelay = 0x7f010016;

		public static final int fadeDuration = 0x7f010017;

		public static final int highlightColor = 0x7f010015;

		public static final int imageViewWidth = 0x7f010002;

		public static final int isScheduleView = 0x7f010011;

		public static final int minimumHeight = 0x7f010001;

		public static final int month = 0x7f010000;

		public static final int moreItemsTextColor = 0x7f010010;

		public static final int moreItemsTextDefault = 0x7f01000d;

		public static final int moreItemsTextLoading = 0x7f01000e;

		public static final int moreItemsTextSize = 0x7f01000f;

		public static final int pageWidth = 0x7f010013;

		public static final int roundRectRadius = 0x7f010018;

		public static final int summaryTextColor = 0x7f01000a;

		public static final int summaryTextSize = 0x7f010009;

		public static final int textPaddingBetween = 0x7f010006;

		public static final int textPaddingBottom = 0x7f010005;

		public static final int textPaddingSides = 0x7f010003;

		public static final int textPaddingTop = 0x7f010004;

		public static final int titleTextColor = 0x7f010008;

		public static final int titleTextSize = 0x7f010007;
	}

	public static final class color {

		public static final int about_font_color = 0x7f0a002e;

		public static final int black = 0x7f0a000a;

		public static final int calendar_disabled_box = 0x7f0a0000;

		public static final int calendar_enabled_box = 0x7f0a0001;

		public static final int cream = 0x7f0a001c;

		public static final int dark_overlay = 0x7f0a0013;

		public static final int game_board_header_bkg = 0x7f0a0015;

		public static final int gameday_channel_color = 0x7f0a000d;

		public static final int gameday_period_color = 0x7f0a000e;

		public static final int gameday_score_color = 0x7f0a000c;

		public static final int gameday_time_color = 0x7f0a000f;

		public static final int gamedaybox_fontcolor = 0x7f0a0023;

		public static final int gamedaybox_fontcolor_withalpha = 0x7f0a0024;

		public static final int gray = 0x7f0a0009;

		public static final int grayHalfOpaque = 0x7f0a001d;

		public static final int light_overlay = 0x7f0a0014;

		public static final int menu_divider = 0x7f0a0012;

		public static final int news_story_title_colour = 0x7f0a002d;

		public static final int photos_button_selected_background = 0x7f0a0011;

		public static final int photos_more_info_background = 0x7f0a0010;

		public static final int playerpulse_line_color = 0x7f0a0026;

		public static final int playerpulse_shaded_box_color = 0x7f0a0027;

		public static final int playerpulsefooter_fontcolor = 0x7f0a0025;

		public static final int primary = 0x7f0a000b;

		public static final int primaryHalfOpaque = 0x7f0a0004;

		public static final int primaryQuarterOpaque = 0x7f0a0005;

		public static final int primaryTenPercOpaque = 0x7f0a0016;

		public static final int primary_fontcolor = 0x7f0a0020;

		public static final int recentupdates_selected_row = 0x7f0a002c;

		public static final int secondary = 0x7f0a001f;

		public static final int secondary_fontcolor = 0x7f0a0021;

		public static final int standings_data_text = 0x7f0a0007;

		public static final int standings_header_text = 0x7f0a0006;

		public static final int statistics_data_text = 0x7f0a0003;

		public static final int statistics_header_text = 0x7f0a0002;

		public static final int stats_even_color = 0x7f0a0017;

		public static final int stats_highlight_color = 0x7f0a0019;

		public static final int stats_odd_color = 0x7f0a0018;

		public static final int teamcard_back_bio_color = 0x7f0a001e;

		public static final int theme_fontcolor = 0x7f0a0022;

		public static final int transparent = 0x7f0a001b;

		public static final int trivia_answer = 0x7f0a0028;

		public static final int trivia_correct_answer = 0x7f0a0029;

		public static final int trivia_wrong_answer = 0x7f0a002a;

		public static final int trivia_you_are_wrong = 0x7f0a002b;

		public static final int very_light_gray = 0x7f0a0008;

		public static final int white = 0x7f0a001a;
	}

	public static final class dimen {

		public static final int CalendarGameDayScoreSize = 0x7f0c0013;

		public static final int CalendarGameDaySectionHeight = 0x7f0c0012;

		public static final int DataTableFontSize = 0x7f0c0000;

		public static final int DataTableHeaderFontSize = 0x7f0c0001;

		public static final int GameDayTeamLogoDistanceFromTop = 0x7f0c0017;

		public static final int GameDayTeamLogoWidth = 0x7f0c0018;

		public static final int GameDayTeamNameDistanceFromBottom = 0x7f0c0016;

		public static final int GameDayTeamNameInset = 0x7f0c0015;

		public static final int HeaderHeight = 0x7f0c0014;

		public static final int PhotoGalleryThumbnailHeight = 0x7f0c0093;

		public static final int PhotoGalleryThumbnailSpacing = 0x7f0c0094;

		public static final int PhotoGalleryThumbnailWidth = 0x7f0c0092;

		public static final int PhotoListViewDateBottomPadding = 0x7f0c0091;

		public static final int PhotoListViewDateTopPadding = 0x7f0c0090;

		public static final int PhotoListViewImageWidth = 0x7f0c008c;

		public static final int PhotoListViewRowMinHeight = 0x7f0c008d;

		public static final int PhotoListViewTextLeftPadding = 0x7f0c008e;

		public static final int PhotoListViewTitleTopPadding = 0x7f0c008f;

		public static final int StandardVideoBannerPadding = 0x7f0c0019;

		public static final int T10Size = 0x7f0c000b;

		public static final int T11Size = 0x7f0c000c;

		public static final int T12Size = 0x7f0c000d;

		public static final int T13Size = 0x7f0c000e;

		public static final int T14Size = 0x7f0c000f;

		public static final int T16Size = 0x7f0c0010;

		public static final int T17Size = 0x7f0c0011;

		public static final int T1Size = 0x7f0c0002;

		public static final int T2Size = 0x7f0c0003;

		public static final int T3Size = 0x7f0c0004;

		public static final int T4Size = 0x7f0c0005;

		public static final int T5Size = 0x7f0c0006;

		public static final int T6Size = 0x7f0c0007;

		public static final int T7Size = 0x7f0c0008;

		public static final int T8Size = 0x7f0c0009;

		public static final int T9Size = 0x7f0c000a;

		public static final int TabBarHeight = 0x7f0c001a;

		public static final int TabsSpacing = 0x7f0c001c;

		public static final int TabsTextDrop = 0x7f0c001b;

		public static final int TeamCardBasicInfoLeftPadding = 0x7f0c0096;

		public static final int TeamCardBasicInfoNameLeftPadding = 0x7f0c0099;

		public static final int TeamCardBasicInfoNameTopPadding = 0x7f0c0098;

		public static final int TeamCardBasicInfoPositionLeftPadding = 0x7f0c009b;

		public static final int TeamCardBasicInfoPositionTopPadding = 0x7f0c009a;

		public static final int TeamCardBasicInfoRightPadding = 0x7f0c0097;

		public static final int TeamCardBasicInfoRowHeight = 0x7f0c009c;

		public static final int TeamCardBasicInfoTopPadding = 0x7f0c0095;

		public static final int TeamCardStatisticsDataRowHeight = 0x7f0c009e;

		public static final int TeamCardStatisticsHeaderRowHeight = 0x7f0c009d;

		public static final int box_score_bottom_margin = 0x7f0c003d;

		public static final int box_score_game_day_height = 0x7f0c0043;

		public static final int box_score_left_margin = 0x7f0c003b;

		public static final int box_score_right_margin = 0x7f0c003c;

		public static final int cfl_boxscore_game_board_header_height = 0x7f0c0069;

		public static final int cfl_boxscore_game_board_large_column = 0x7f0c006d;

		public static final int cfl_boxscore_game_board_normal_column = 0x7f0c006c;

		public static final int cfl_boxscore_game_board_padding = 0x7f0c006a;

		public static final int cfl_boxscore_game_board_row_height = 0x7f0c006b;

		public static final int cfl_boxscore_play_banner = 0x7f0c0071;

		public static final int cfl_boxscore_play_bottom = 0x7f0c0070;

		public static final int cfl_boxscore_play_header_min_height = 0x7f0c006e;

		public static final int cfl_boxscore_play_padding = 0x7f0c006f;

		public static final int deqq_edit_field_margin = 0x7f0c0057;

		public static final int deqq_login_register_gap = 0x7f0c0054;

		public static final int deqq_login_row_height = 0x7f0c0053;

		public static final int deqq_login_type_gap = 0x7f0c0052;

		public static final int deqq_register_bottom_gap = 0x7f0c0056;

		public static final int deqq_register_field_gap = 0x7f0c0055;

		public static final int feature_flood_row_height = 0x7f0c005c;

		public static final int first_noise_bar_left = 0x7f0c004c;

		public static final int game_board_header_height = 0x7f0c003e;

		public static final int game_board_low_margin = 0x7f0c0041;

		public static final int game_board_margin = 0x7f0c0040;

		public static final int game_board_row_height = 0x7f0c003f;

		public static final int game_day_height = 0x7f0c0042;

		public static final int game_period_header_height = 0x7f0c0039;

		public static final int game_period_row_minimum_height = 0x7f0c003a;

		public static final int gamebox_height = 0x7f0c0077;

		public static final int gamebox_score_width = 0x7f0c0047;

		public static final int header_height = 0x7f0c0048;

		public static final int header_tab_bar_area_height = 0x7f0c001d;

		public static final int header_tab_left_padding = 0x7f0c001f;

		public static final int header_tab_right_padding = 0x7f0c0020;

		public static final int header_tab_top_padding = 0x7f0c001e;

		public static final int mls_boxscore_game_board_header_height = 0x7f0c005d;

		public static final int mls_boxscore_game_board_large_column = 0x7f0c0061;

		public static final int mls_boxscore_game_board_normal_column = 0x7f0c0060;

		public static final int mls_boxscore_game_board_padding = 0x7f0c005e;

		public static final int mls_boxscore_game_board_row_height = 0x7f0c005f;

		public static final int mls_boxscore_stat_center_width = 0x7f0c0068;

		public static final int mls_boxscore_stat_header_min_height = 0x7f0c0066;

		public static final int mls_boxscore_stat_row_height = 0x7f0c0067;

		public static final int mls_boxscore_summary_header_min_height = 0x7f0c0062;

		public static final int mls_boxscore_summary_padding = 0x7f0c0065;

		public static final int mls_boxscore_summary_row_inside_padding = 0x7f0c0064;

		public static final int mls_boxscore_summary_row_min_height = 0x7f0c0063;

		public static final int nba_boxscore_game_board_header_height = 0x7f0c0072;

		public static final int nba_boxscore_game_board_large_column = 0x7f0c0076;

		public static final int nba_boxscore_game_board_normal_column = 0x7f0c0075;

		public static final int nba_boxscore_game_board_padding = 0x7f0c0073;

		public static final int nba_boxscore_game_board_row_height = 0x7f0c0074;

		public static final int next_game_view_height = 0x7f0c0044;

		public static final int noise_bar_height = 0x7f0c004a;

		public static final int noise_bar_top = 0x7f0c004e;

		public static final int noise_bar_top_margin = 0x7f0c004b;

		public static final int noise_bar_width = 0x7f0c0049;

		public static final int photos_gallery_height = 0x7f0c0037;

		public static final int photos_gallery_padding = 0x7f0c0038;

		public static final int photos_gallery_width = 0x7f0c0036;

		public static final int second_noise_bar_left = 0x7f0c004d;

		public static final int standings_column_1_width = 0x7f0c0078;

		public static final int standings_column_2_width = 0x7f0c0079;

		public static final int standings_column_3_width = 0x7f0c007a;

		public static final int standings_column_4_width = 0x7f0c007b;

		public static final int standings_column_5_width = 0x7f0c007c;

		public static final int standings_column_6_width = 0x7f0c007d;

		public static final int standings_column_7_width = 0x7f0c007e;

		public static final int standings_data_col_width = 0x7f0c002f;

		public static final int standings_data_row_height = 0x7f0c002e;

		public static final int standings_header_row_height = 0x7f0c002d;

		public static final int standings_left_padding = 0x7f0c0031;

		public static final int standings_right_padding = 0x7f0c0030;

		public static final int standings_tab_bar_area_height = 0x7f0c0029;

		public static final int standings_tab_left_padding = 0x7f0c002b;

		public static final int standings_tab_right_padding = 0x7f0c002c;

		public static final int standings_tab_top_padding = 0x7f0c002a;

		public static final int statistics_data_row_height = 0x7f0c0022;

		public static final int statistics_goalie_data_col_width = 0x7f0c0023;

		public static final int statistics_header_row_height = 0x7f0c0021;

		public static final int statistics_number_col_width = 0x7f0c0024;

		public static final int statistics_player_data_col_width = 0x7f0c0025;

		public static final int statistics_player_penalities_in_minutes_col_width = 0x7f0c0027;

		public static final int statistics_player_position_col_width = 0x7f0c0026;

		public static final int statistics_player_right_padding = 0x7f0c0028;

		public static final int statistics_tab_bar_area_height = 0x7f0c0032;

		public static final int statistics_tab_left_padding = 0x7f0c0034;

		public static final int statistics_tab_right_padding = 0x7f0c0035;

		public static final int statistics_tab_top_padding = 0x7f0c0033;

		public static final int stats_common_column_1_width = 0x7f0c0084;

		public static final int stats_common_column_2_width = 0x7f0c0085;

		public static final int stats_common_column_3_width = 0x7f0c0086;

		public static final int stats_common_column_4_width = 0x7f0c0087;

		public static final int stats_common_column_5_width = 0x7f0c0088;

		public static final int stats_common_column_6_width = 0x7f0c0089;

		public static final int stats_common_column_7_width = 0x7f0c008a;

		public static final int stats_common_column_8_width = 0x7f0c008b;

		public static final int stats_common_row_column_3_padding_left = 0x7f0c0082;

		public static final int stats_common_row_margin_right = 0x7f0c0081;

		public static final int stats_header_row_height = 0x7f0c007f;

		public static final int stats_header_row_padding_left = 0x7f0c0080;

		public static final int stats_player_row_height = 0x7f0c0083;

		public static final int tab_bar_height = 0x7f0c0058;

		public static final int team_laogo_margin = 0x7f0c0045;

		public static final int team_laogo_margin_top = 0x7f0c0046;

		public static final int trivia_answer_left_margin = 0x7f0c005b;

		public static final int trivia_flipper_top_margin = 0x7f0c0051;

		public static final int trivia_header_height = 0x7f0c0050;

		public static final int trivia_left_margin = 0x7f0c005a;

		public static final int trivia_right_margin = 0x7f0c0059;

		public static final int trivia_top_frame_height = 0x7f0c004f;
	}

	public static final class drawable {

		public static final int about_background_drawable = 0x7f020111;

		public static final int atimiorchard_logo = 0x7f020000;

		public static final int atimiorchard_logo_xml = 0x7f020001;

		public static final int banner_ad = 0x7f020002;

		public static final int banner_boxscore = 0x7f020003;

		public static final int banner_feature = 0x7f020004;

		public static final int banner_noise = 0x7f020005;

		public static final int banner_sponser_exclusive = 0x7f020006;

		public static final int banner_sponsor_exclusive = 0x7f020007;

		public static final int banner_trivia = 0x7f020008;

		public static final int banner_trivia_sponsor = 0x7f020009;

		public static final int bg_footer = 0x7f02000a;

		public static final int bg_footer_tiled = 0x7f02000b;

		public static final int bg_gamedays_away = 0x7f02000c;

		public static final int bg_gamedays_forcolor = 0x7f02000d;

		public static final int bg_gamedays_home = 0x7f02000e;

		public static final int bg_header_71 = 0x7f02000f;

		public static final int bg_header_71_tiled = 0x7f020010;

		public static final int bg_header_76 = 0x7f020011;

		public static final int bg_header_76_tiled = 0x7f020012;

		public static final int bg_main_dark = 0x7f020013;

		public static final int bg_main_light = 0x7f020014;

		public static final int bg_photobtn = 0x7f020015;

		public static final int bg_photobtn_a = 0x7f020016;

		public static final int bg_photobtn_selector = 0x7f020017;

		public static final int bg_photobtn_slideshow = 0x7f020018;

		public static final int bg_photobtns = 0x7f020019;

		public static final int bg_photogrid = 0x7f02001a;

		public static final int bg_photogrid_tiled = 0x7f02001b;

		public static final int bg_tabbar = 0x7f02001c;

		public static final int black_border = 0x7f02001d;

		public static final int bobcats_large_logo = 0x7f02001e;

		public static final int bobcats_medium_logo = 0x7f02001f;

		public static final int btn_headall = 0x7f020020;

		public static final int btn_headall_active_layer = 0x7f020021;

		public static final int btn_headall_xscale_selector = 0x7f020022;

		public static final int btn_headleft = 0x7f020023;

		public static final int btn_headleft_active_layer = 0x7f020024;

		public static final int btn_headleft_xscale_selector = 0x7f020025;

		public static final int btn_headmiddle = 0x7f020026;

		public static final int btn_headmiddle_active_layer = 0x7f020027;

		public static final int btn_headmiddle_xscale_selector = 0x7f020028;

		public static final int btn_headright = 0x7f020029;

		public static final int btn_headright_active_layer = 0x7f02002a;

		public static final int btn_headright_xscale_selector = 0x7f02002b;

		public static final int btn_triviascore = 0x7f02002c;

		public static final int bucks_large_logo = 0x7f02002d;

		public static final int bucks_medium_logo = 0x7f02002e;

		public static final int bulls_large_logo = 0x7f02002f;

		public static final int bulls_medium_logo = 0x7f020030;

		public static final int button = 0x7f020031;

		public static final int button_background = 0x7f020032;

		public static final int button_down = 0x7f020033;

		public static final int cavaliers_large_logo = 0x7f020034;

		public static final int cavaliers_medium_logo = 0x7f020035;

		public static final int celtics_large_logo = 0x7f020036;

		public static final int celtics_medium_logo = 0x7f020037;

		public static final int clippers_large_logo = 0x7f020038;

		public static final int clippers_medium_logo = 0x7f020039;

		public static final int deqq = 0x7f02003a;

		public static final int deqq_login_shape = 0x7f02003b;

		public static final int facebook = 0x7f02003c;

		public static final int facebook_icon = 0x7f02003d;

		public static final int frame_bg = 0x7f02003e;

		public static final int frame_feature = 0x7f02003f;

		public static final int frame_featured_bot = 0x7f020040;

		public static final int frame_featured_mid = 0x7f020041;

		public static final int frame_featured_top = 0x7f020042;

		public static final int frame_gameday = 0x7f020043;

		public static final int frame_noise = 0x7f020044;

		public static final int frame_noise_mask = 0x7f020045;

		public static final int frame_schedule_bottom = 0x7f020046;

		public static final int frame_stadium_bot = 0x7f020047;

		public static final int frame_team = 0x7f020048;

		public static final int frame_trivia_bot = 0x7f020049;

		public static final int frame_trivia_mid = 0x7f02004a;

		public static final int frame_trivia_top = 0x7f02004b;

		public static final int frame_vu_bar = 0x7f02004c;

		public static final int global_bkg_a = 0x7f02004d;

		public static final int global_bkg_a_tile = 0x7f02004e;

		public static final int global_bkg_b = 0x7f02004f;

		public static final int global_bkg_b_tile = 0x7f020050;

		public static final int global_bkg_c = 0x7f020051;

		public static final int global_bkg_c_tile = 0x7f020052;

		public static final int global_bkg_d = 0x7f020053;

		public static final int glowcell_cal = 0x7f020054;

		public static final int golden_state_warriors_large_logo = 0x7f020055;

		public static final int golden_state_warriors_medium_logo = 0x7f020056;

		public static final int grizzlies_large_logo = 0x7f020057;

		public static final int grizzlies_medium_logo = 0x7f020058;

		public static final int hawks_large_logo = 0x7f020059;

		public static final int hawks_medium_logo = 0x7f02005a;

		public static final int heat_large_logo = 0x7f02005b;

		public static final int heat_medium_logo = 0x7f02005c;

		public static final int hornets_large_logo = 0x7f02005d;

		public static final int hornets_medium_logo = 0x7f02005e;

		public static final int icn_moreinfobtn = 0x7f02005f;

		public static final int icn_moreinfobtn_a = 0x7f020060;

		public static final int icn_moreinfobtn_selector = 0x7f020061;

		public static final int icn_notifications = 0x7f020062;

		public static final int icn_pagemark = 0x7f020063;

		public static final int icn_pagemark_a = 0x7f020064;

		public static final int icn_post = 0x7f020065;

		public static final int icn_reply = 0x7f020066;

		public static final int icn_sharebtn = 0x7f020067;

		public static final int icn_slideshowbtn = 0x7f020068;

		public static final int icn_slideshowbtn_a = 0x7f020069;

		public static final int icon = 0x7f02006a;

		public static final int interstitial_ad = 0x7f02006b;

		public static final int jazz_large_logo = 0x7f02006c;

		public static final int jazz_medium_logo = 0x7f02006d;

		public static final int kings_large_logo = 0x7f02006e;

		public static final int kings_medium_logo = 0x7f02006f;

		public static final int knicks_large_logo = 0x7f020070;

		public static final int knicks_medium_logo = 0x7f020071;

		public static final int lakers_large_logo = 0x7f020072;

		public static final int lakers_medium_logo = 0x7f020073;

		public static final int landing_boxscore_away = 0x7f020074;

		public static final int landing_boxscore_away_tile = 0x7f020075;

		public static final int landing_boxscore_home = 0x7f020076;

		public static final int landing_boxscore_home_tile = 0x7f020077;

		public static final int landing_score_away = 0x7f020078;

		public static final int landing_score_away_tiled = 0x7f020079;

		public static final int landing_score_home = 0x7f02007a;

		public static final int landing_score_home_tiled = 0x7f02007b;

		public static final int list_selector = 0x7f02007c;

		public static final int list_selector_background = 0x7f02007d;

		public static final int list_selector_background_pressed = 0x7f02007e;

		public static final int list_selector_background_transition = 0x7f02007f;

		public static final int live_game_banner = 0x7f020080;

		public static final int live_stream_banner = 0x7f020081;

		public static final int loading_screen = 0x7f020082;

		public static final int magic_large_logo = 0x7f020083;

		public static final int magic_medium_logo = 0x7f020084;

		public static final int mavericks_large_logo = 0x7f020085;

		public static final int mavericks_medium_logo = 0x7f020086;

		public static final int nets_large_logo = 0x7f020087;

		public static final int nets_medium_logo = 0x7f020088;

		public static final int noise_meter_gradient = 0x7f020089;

		public static final int noise_meter_high = 0x7f02008a;

		public static final int noise_meter_low = 0x7f02008b;

		public static final int nuggets_large_logo = 0x7f02008c;

		public static final int nuggets_medium_logo = 0x7f02008d;

		public static final int pacers_large_logo = 0x7f02008e;

		public static final int pacers_medium_logo = 0x7f02008f;

		public static final int pagedot_off = 0x7f020090;

		public static final int pagedot_on = 0x7f020091;

		public static final int pagemarker01 = 0x7f020092;

		public static final int pagemarker01_tiny = 0x7f020093;

		public static final int pagemarker02 = 0x7f020094;

		public static final int pagemarker02_tiny = 0x7f020095;

		public static final int philadelphia_large_logo = 0x7f020096;

		public static final int philadelphia_medium_logo = 0x7f020097;

		public static final int photobutton_selector = 0x7f020098;

		public static final int pin_food = 0x7f020099;

		public static final int pin_misc = 0x7f02009a;

		public static final int pin_retail = 0x7f02009b;

		public static final int pistons_large_logo = 0x7f02009c;

		public static final int pistons_medium_logo = 0x7f02009d;

		public static final int placeholder = 0x7f02009e;

		public static final int placeholder_ad = 0x7f02009f;

		public static final int placeholder_image = 0x7f0200a0;

		public static final int placeholder_image_large = 0x7f0200a1;

		public static final int playerpulse_bkg = 0x7f0200a2;

		public static final int playerpulse_cog = 0x7f0200a3;

		public static final int playerpulse_firstrun = 0x7f0200a4;

		public static final int playerpulse_h2h = 0x7f0200a5;

		public static final int playerpulse_h2h_assists = 0x7f0200a6;

		public static final int playerpulse_h2h_bkg = 0x7f0200a7;

		public static final int playerpulse_h2h_goals = 0x7f0200a8;

		public static final int playerpulse_h2h_offseason = 0x7f0200a9;

		public static final int playerpulse_h2h_pim = 0x7f0200aa;

		public static final int playerpulse_h2h_toi = 0x7f0200ab;

		public static final int playerpulse_overlay = 0x7f0200ac;

		public static final int playerpulse_placeholderarrow = 0x7f0200ad;

		public static final int raptors_large_logo = 0x7f0200ae;

		public static final int raptors_medium_logo = 0x7f0200af;

		public static final int recentupdates_bg = 0x7f0200b0;

		public static final int recentupdates_bg_tiled = 0x7f0200b1;

		public static final int recentupdates_shadow = 0x7f0200b2;

		public static final int recentupdates_shadow_tiled = 0x7f0200b3;

		public static final int recentupdates_star = 0x7f0200b4;

		public static final int rockets_large_logo = 0x7f0200b5;

		public static final int rockets_medium_logo = 0x7f0200b6;

		public static final int rounded_top_primary = 0x7f0200b7;

		public static final int rounded_top_secondary = 0x7f0200b8;

		public static final int social_comment_normal = 0x7f0200b9;

		public static final int social_reply = 0x7f0200ba;

		public static final int speech_bubble = 0x7f0200bb;

		public static final int spinner = 0x7f0200bc;

		public static final int splash = 0x7f0200bd;

		public static final int spurs_large_logo = 0x7f0200be;

		public static final int spurs_medium_logo = 0x7f0200bf;

		public static final int stadium_food_beverage_vendor_icon = 0x7f0200c0;

		public static final int stadium_legend = 0x7f0200c1;

		public static final int stadium_youarehere = 0x7f0200c2;

		public static final int stadium_youarehere_tabdown = 0x7f0200c3;

		public static final int stadium_youarehere_tabup = 0x7f0200c4;

		public static final int suns_large_logo = 0x7f0200c5;

		public static final int suns_medium_logo = 0x7f0200c6;

		public static final int tab_active = 0x7f0200c7;

		public static final int tab_icon_about = 0x7f0200c8;

		public static final int tab_icon_boards = 0x7f0200c9;

		public static final int tab_icon_cheerleaders = 0x7f0200ca;

		public static final int tab_icon_featured = 0x7f0200cb;

		public static final int tab_icon_live = 0x7f0200cc;

		public static final int tab_icon_news = 0x7f0200cd;

		public static final int tab_icon_noise = 0x7f0200ce;

		public static final int tab_icon_photos = 0x7f0200cf;

		public static final int tab_icon_promo = 0x7f0200d0;

		public static final int tab_icon_schedule = 0x7f0200d1;

		public static final int tab_icon_settings = 0x7f0200d2;

		public static final int tab_icon_social = 0x7f0200d3;

		public static final int tab_icon_stadium = 0x7f0200d4;

		public static final int tab_icon_standings = 0x7f0200d5;

		public static final int tab_icon_stats = 0x7f0200d6;

		public static final int tab_icon_team = 0x7f0200d7;

		public static final int tab_icon_threestars = 0x7f0200d8;

		public static final int tab_icon_tickets = 0x7f0200d9;

		public static final int tab_icon_trivia = 0x7f0200da;

		public static final int tab_icon_videos = 0x7f0200db;

		public static final int tabshadow_left = 0x7f0200dc;

		public static final int tabshadow_right = 0x7f0200dd;

		public static final int team_button_flip = 0x7f0200de;

		public static final int team_button_flipped = 0x7f0200df;

		public static final int team_card_front_image_placeholder = 0x7f0200e0;

		public static final int team_card_headshot_placeholder = 0x7f0200e1;

		public static final int team_logo = 0x7f0200e2;

		public static final int teamcard_dropshadow = 0x7f0200e3;

		public static final int thunder_large_logo = 0x7f0200e4;

		public static final int thunder_medium_logo = 0x7f0200e5;

		public static final int timberwolves_large_logo = 0x7f0200e6;

		public static final int timberwolves_medium_logo = 0x7f0200e7;

		public static final int titlebar_about = 0x7f0200e8;

		public static final int titlebar_bkg = 0x7f0200e9;

		public static final int titlebar_boards = 0x7f0200ea;

		public static final int titlebar_boxscore = 0x7f0200eb;

		public static final int titlebar_branding = 0x7f0200ec;

		public static final int titlebar_cheerleaders = 0x7f0200ed;

		public static final int titlebar_featured = 0x7f0200ee;

		public static final int titlebar_news = 0x7f0200ef;

		public static final int titlebar_photos = 0x7f0200f0;

		public static final int titlebar_promo = 0x7f0200f1;

		public static final int titlebar_schedule = 0x7f0200f2;

		public static final int titlebar_social = 0x7f0200f3;

		public static final int titlebar_stadium = 0x7f0200f4;

		public static final int titlebar_standings = 0x7f0200f5;

		public static final int titlebar_stats = 0x7f0200f6;

		public static final int titlebar_team = 0x7f0200f7;

		public static final int titlebar_threestars = 0x7f0200f8;

		public static final int titlebar_tickets = 0x7f0200f9;

		public static final int titlebar_videos = 0x7f0200fa;

		public static final int touch_glow = 0x7f0200fb;

		public static final int trail_blazers_large_logo = 0x7f0200fc;

		public static final int trail_blazers_medium_logo = 0x7f0200fd;

		public static final int trivia_answers = 0x7f0200fe;

		public static final int trivia_answers_repeat = 0x7f0200ff;

		public static final int trivia_question = 0x7f020100;

		public static final int trivia_question_repeat = 0x7f020101;

		public static final int trivia_question_right = 0x7f020102;

		public static final int trivia_question_right_repeat = 0x7f020103;

		public static final int trivia_question_wrong = 0x7f020104;

		public static final int trivia_question_wrong_repeat = 0x7f020105;

		public static final int triviachoice_a = 0x7f020106;

		public static final int triviachoice_b = 0x7f020107;

		public static final int triviachoice_c = 0x7f020108;

		public static final int triviachoice_d = 0x7f020109;

		public static final int twitter = 0x7f02010a;

		public static final int twitter_icon = 0x7f02010b;

		public static final int vu_bar_primary = 0x7f02010c;

		public static final int vu_bar_secondary = 0x7f02010d;

		public static final int white_line = 0x7f02010e;

		public static final int wizards_large_logo = 0x7f02010f;

		public static final int wizards_medium_logo = 0x7f020110;
	}

	public static final class id {

		public static final int GameDayFlipper = 0x7f09007c;

		public static final int OT = 0x7f0900e2;

		public static final int PhotosViewPager = 0x7f090123;

		public static final int SO = 0x7f0900e3;

		public static final int Stories = 0x7f090130;

		public static final int VersionNumber = 0x7f090006;

		public static final int about = 0x7f0901ac;

		public static final int about_optional_header = 0x7f090008;

		public static final int about_optional_seperator = 0x7f090007;

		public static final int about_optional_text = 0x7f090009;

		public static final int action = 0x7f0900ec;

		public static final int adding_feed_progress = 0x7f0900d8;

		public static final int answer_flipper = 0x7f090203;

		public static final int assist = 0x7f0900ee;

		public static final int author = 0x7f090110;

		public static final int away_score = 0x7f0900f2;

		public static final int away_team_icon = 0x7f0900f3;

		public static final int away_team_name = 0x7f0900f4;

		public static final int backstage_pass = 0x7f090104;

		public static final int banner_ad = 0x7f090107;

		public static final int basketball_boxscore_stats_row_layout = 0x7f090013;

		public static final int basketball_boxscore_stats_totals_layout = 0x7f09001c;

		public static final int basketball_statistics_row2_layout = 0x7f090024;

		public static final int basketball_statistics_row_layout = 0x7f09001d;

		public static final int basketball_stats_row_layout = 0x7f090029;

		public static final int bb_boxscore_stats_header = 0x7f09000b;

		public static final int bio_info_table = 0x7f0901b8;

		public static final int body = 0x7f0900a0;

		public static final int body_html = 0x7f090133;

		public static final int boxscore_game_stats_away_team_text = 0x7f090042;

		public static final int boxscore_game_stats_away_value_text = 0x7f090046;

		public static final int boxscore_game_stats_center_text = 0x7f090041;

		public static final int boxscore_game_stats_header_layout = 0x7f090040;

		public static final int boxscore_game_stats_home_team_text = 0x7f090043;

		public static final int boxscore_game_stats_home_value_text = 0x7f090047;

		public static final int boxscore_game_stats_row_layout = 0x7f090044;

		public static final int boxscore_game_stats_title_text = 0x7f090045;

		public static final int boxscore_header = 0x7f090049;

		public static final int boxscore_items_in_center = 0x7f0900f5;

		public static final int boxscore_layout = 0x7f090048;

		public static final int boxscore_list_view = 0x7f09004f;

		public static final int boxscore_play_category_text = 0x7f090053;

		public static final int boxscore_play_header_layout = 0x7f090050;

		public static final int boxscore_play_header_text = 0x7f090051;

		public static final int boxscore_play_position_text = 0x7f090054;

		public static final int boxscore_play_row_layout = 0x7f090052;

		public static final int boxscore_play_summary_line_one_text = 0x7f090056;

		public static final int boxscore_play_summary_line_two_text = 0x7f090057;

		public static final int boxscore_play_team_text = 0x7f090055;

		public static final int boxscore_player_stats_header_layout = 0x7f090058;

		public static final int boxscore_player_stats_row_layout = 0x7f090060;

		public static final int boxscore_player_stats_title_col_1 = 0x7f090059;

		public static final int boxscore_player_stats_title_col_2 = 0x7f09005a;

		public static final int boxscore_player_stats_title_col_3 = 0x7f09005b;

		public static final int boxscore_player_stats_title_col_4 = 0x7f09005c;

		public static final int boxscore_player_stats_title_col_5 = 0x7f09005d;

		public static final int boxscore_player_stats_title_col_6 = 0x7f09005e;

		public static final int boxscore_player_stats_title_col_7 = 0x7f09005f;

		public static final int boxscore_player_stats_total_col_1 = 0x7f09006a;

		public static final int boxscore_player_stats_total_col_2 = 0x7f09006b;

		public static final int boxscore_player_stats_total_col_3 = 0x7f09006c;

		public static final int boxscore_player_stats_total_col_4 = 0x7f09006d;

		public static final int boxscore_player_stats_total_col_5 = 0x7f09006e;

		public static final int boxscore_player_stats_total_col_6 = 0x7f09006f;

		public static final int boxscore_player_stats_total_col_7 = 0x7f090070;

		public static final int boxscore_player_stats_total_col_8 = 0x7f090071;

		public static final int boxscore_player_stats_totals_row_layout = 0x7f090069;

		public static final int boxscore_player_stats_value_col_1 = 0x7f090061;

		public static final int boxscore_player_stats_value_col_2 = 0x7f090062;

		public static final int boxscore_player_stats_value_col_3 = 0x7f090063;

		public static final int boxscore_player_stats_value_col_4 = 0x7f090064;

		public static final int boxscore_player_stats_value_col_5 = 0x7f090065;

		public static final int boxscore_player_stats_value_col_6 = 0x7f090066;

		public static final int boxscore_player_stats_value_col_7 = 0x7f090067;

		public static final int boxscore_player_stats_value_col_8 = 0x7f090068;

		public static final int boxscore_progress_bar = 0x7f09004c;

		public static final int boxscore_section_header_progress_bar = 0x7f09004a;

		public static final int boxscore_summary_header_layout = 0x7f090072;

		public static final int boxscore_summary_header_text = 0x7f090073;

		public static final int boxscore_summary_row_layout = 0x7f090074;

		public static final int boxscore_summary_row_summary_text = 0x7f090077;

		public static final int boxscore_summary_row_team_text = 0x7f090076;

		public static final int boxscore_summary_row_time_text = 0x7f090075;

		public static final int boxscore_view_flipper = 0x7f09004b;

		public static final int btn_add_url = 0x7f0900d7;

		public static final int btn_remove = 0x7f090132;

		public static final int buytickets_dial_phone_number = 0x7f090079;

		public static final int buytickets_website = 0x7f090078;

		public static final int calendar_pager = 0x7f09007a;

		public static final int checkBox_global_push = 0x7f090138;

		public static final int clock = 0x7f0900f7;

		public static final int col4_header = 0x7f0900db;

		public static final int col5_header = 0x7f0900dc;

		public static final int content = 0x7f090129;

		public static final int date = 0x7f09009f;

		public static final int deqq_confirm_password = 0x7f090095;

		public static final int deqq_confirm_password_label = 0x7f090094;

		public static final int deqq_eamil_label = 0x7f090098;

		public static final int deqq_email = 0x7f090099;

		public static final int deqq_login_button = 0x7f090089;

		public static final int deqq_login_type_list = 0x7f090083;

		public static final int deqq_name = 0x7f090097;

		public static final int deqq_name_label = 0x7f090096;

		public static final int deqq_password = 0x7f09008d;

		public static final int deqq_password_label = 0x7f09008c;

		public static final int deqq_root = 0x7f09009a;

		public static final int deqq_signup_button = 0x7f090093;

		public static final int deqq_username = 0x7f09008b;

		public static final int deqq_username_label = 0x7f09008a;

		public static final int deqq_web_view = 0x7f090086;

		public static final int details = 0x7f090118;

		public static final int details_text = 0x7f09011a;

		public static final int details_title = 0x7f090119;

		public static final int edit_feeds = 0x7f090212;

		public static final int error_text = 0x7f0900a1;

		public static final int feature_banner = 0x7f0900d0;

		public static final int feature_banner_layout = 0x7f0900cf;

		public static final int feature_pagination_layout = 0x7f0900d4;

		public static final int feature_player_columns = 0x7f0900ba;

		public static final int feature_player_stats = 0x7f0900c2;

		public static final int feature_update_row_body = 0x7f0900ce;

		public static final int feature_update_row_date = 0x7f0900cc;

		public static final int feature_update_row_image = 0x7f0900cb;

		public static final int feature_update_row_title = 0x7f0900cd;

		public static final int featured = 0x7f0901a2;

		public static final int feed_url = 0x7f090131;

		public static final int feeds = 0x7f0900d9;

		public static final int first = 0x7f0900df;

		public static final int flipper = 0x7f090081;

		public static final int footer = 0x7f0900ca;

		public static final int frameLayout1 = 0x7f0901b9;

		public static final int frame_game_day_box_live = 0x7f090102;

		public static final int frame_schedule_bottom = 0x7f09007b;

		public static final int game_board_away_column_1 = 0x7f090033;

		public static final int game_board_away_column_2 = 0x7f090034;

		public static final int game_board_away_column_3 = 0x7f090035;

		public static final int game_board_away_column_4 = 0x7f090036;

		public static final int game_board_away_column_5 = 0x7f090037;

		public static final int game_board_away_column_total = 0x7f090038;

		public static final int game_board_away_team_name = 0x7f090032;

		public static final int game_board_bottom_frame = 0x7f09004e;

		public static final int game_board_column_1_header = 0x7f09002c;

		public static final int game_board_column_2_header = 0x7f09002d;

		public static final int game_board_column_3_header = 0x7f09002e;

		public static final int game_board_column_4_header = 0x7f09002f;

		public static final int game_board_column_5_header = 0x7f090030;

		public static final int game_board_column_total_header = 0x7f090031;

		public static final int game_board_final_header = 0x7f09002b;

		public static final int game_board_header = 0x7f0900da;

		public static final int game_board_home_column_1 = 0x7f09003a;

		public static final int game_board_home_column_2 = 0x7f09003b;

		public static final int game_board_home_column_3 = 0x7f09003c;

		public static final int game_board_home_column_4 = 0x7f09003d;

		public static final int game_board_home_column_5 = 0x7f09003e;

		public static final int game_board_home_column_total = 0x7f09003f;

		public static final int game_board_home_team_name = 0x7f090039;

		public static final int game_board_layout = 0x7f09002a;

		public static final int game_board_row_home = 0x7f0900e5;

		public static final int game_board_row_opp = 0x7f0900dd;

		public static final int game_day_box = 0x7f09007d;

		public static final int game_day_box2 = 0x7f09007e;

		public static final int game_day_box_featured = 0x7f0900d1;

		public static final int game_day_box_layout = 0x7f0900ef;

		public static final int game_day_box_live = 0x7f090100;

		public static final int game_period_header = 0x7f0900e6;

		public static final int game_period_list = 0x7f0900e7;

		public static final int game_period_row_layout = 0x7f0900e8;

		public static final int global_push_settings = 0x7f090136;

		public static final int head2head_away_name = 0x7f0900aa;

		public static final int head2head_away_value = 0x7f0900a9;

		public static final int head2head_banner = 0x7f0900a7;

		public static final int head2head_home_name = 0x7f0900ac;

		public static final int head2head_home_value = 0x7f0900ab;

		public static final int head2head_offseason_text = 0x7f0900af;

		public static final int head2head_offseason_title = 0x7f0900ae;

		public static final int head2head_placeholder = 0x7f0900a8;

		public static final int head2head_title = 0x7f0900ad;

		public static final int header = 0x7f0900e9;

		public static final int high = 0x7f090115;

		public static final int home_score = 0x7f0900fd;

		public static final int home_team_icon = 0x7f0900f9;

		public static final int home_team_name = 0x7f0900fa;

		public static final int image = 0x7f09000a;

		public static final int imageView1 = 0x7f09020f;

		public static final int imageservice_scaleType = 0x7f090000;

		public static final int left_items_to_align_to = 0x7f0900f0;

		public static final int left_layout = 0x7f09009b;

		public static final int level = 0x7f090157;

		public static final int linearLayout1 = 0x7f09011b;

		public static final int linearLayout_row2 = 0x7f090139;

		public static final int linearLayout_scroll = 0x7f09013b;

		public static final int list_view = 0x7f09010d;

		public static final int live_game_layout = 0x7f0900ff;

		public static final int loading_progress_bar = 0x7f090105;

		public static final int login_layout = 0x7f090085;

		public static final int login_type_layout = 0x7f090082;

		public static final int logout_button = 0x7f09008f;

		public static final int low = 0x7f090114;

		public static final int main_view = 0x7f090106;

		public static final int message_board_error_image = 0x7f09010c;

		public static final int message_board_error_view = 0x7f09010b;

		public static final int message_board_webview = 0x7f09010a;

		public static final int more_info = 0x7f090214;

		public static final int moreinfo = 0x7f09011e;

		public static final int name = 0x7f090155;

		public static final int network = 0x7f0900f8;

		public static final int news = 0x7f0901a3;

		public static final int news_detail_root = 0x7f09010e;

		public static final int news_row_layout = 0x7f090112;

		public static final int news_story = 0x7f090111;

		public static final int next_game_view = 0x7f0900fe;

		public static final int next_game_view_live = 0x7f090101;

		public static final int no_image = 0x7f090120;

		public static final int noise_banner = 0x7f090113;

		public static final int noise_level_mask = 0x7f090116;

		public static final int period = 0x7f0900f6;

		public static final int photo_gallery_gridview = 0x7f090121;

		public static final int photo_gallery_item = 0x7f090122;

		public static final int photo_gallery_layout = 0x7f09011f;

		public static final int photo_gallery_list_view = 0x7f090125;

		public static final int photo_menu = 0x7f090117;

		public static final int photo_row = 0x7f090127;

		public static final int photos = 0x7f0901a7;

		public static final int photos_grid_item = 0x7f090126;

		public static final int photos_list_date = 0x7f09012b;

		public static final int photos_list_image = 0x7f090128;

		public static final int photos_list_title = 0x7f09012a;

		public static final int photos_view_flipper = 0x7f090124;

		public static final int placeholder_image = 0x7f09012e;

		public static final int player = 0x7f0900ed;

		public static final int playerAway_image = 0x7f0900a4;

		public static final int playerAway_image_container = 0x7f0900a3;

		public static final int playerHome_image = 0x7f0900a6;

		public static final int playerHome_image_container = 0x7f0900a5;

		public static final int player_bottom_grid_line = 0x7f0900c9;

		public static final int player_cog = 0x7f0900b5;

		public static final int player_details_container = 0x7f0900b3;

		public static final int player_header_col1 = 0x7f0900bb;

		public static final int player_header_col2 = 0x7f0900bc;

		public static final int player_header_col3 = 0x7f0900bd;

		public static final int player_header_col4 = 0x7f0900be;

		public static final int player_header_col5 = 0x7f0900bf;

		public static final int player_header_col6 = 0x7f0900c0;

		public static final int player_identity = 0x7f0900b4;

		public static final int player_image = 0x7f0900b2;

		public static final int player_image_container = 0x7f0900b1;

		public static final int player_middle_grid_line = 0x7f0900c1;

		public static final int player_name = 0x7f0900b6;

		public static final int player_position = 0x7f0900b7;

		public static final int player_selection = 0x7f0900b8;

		public static final int player_stats_col1 = 0x7f0900c3;

		public static final int player_stats_col2 = 0x7f0900c4;

		public static final int player_stats_col3 = 0x7f0900c5;

		public static final int player_stats_col4 = 0x7f0900c6;

		public static final int player_stats_col5 = 0x7f0900c7;

		public static final int player_stats_col6 = 0x7f0900c8;

		public static final int player_top_grid_line = 0x7f0900b9;

		public static final int playerpulse_base = 0x7f0900b0;

		public static final int playerpulse_h2h = 0x7f0900a2;

		public static final int playerpulse_pager = 0x7f0900d2;

		public static final int playerpulse_spinner = 0x7f09012f;

		public static final int post_button = 0x7f090090;

		public static final int post_data = 0x7f090092;

		public static final int post_layout = 0x7f090087;

		public static final int post_title = 0x7f090091;

		public static final int progress = 0x7f090005;

		public static final int progressStadium = 0x7f090151;

		public static final int progress_bar = 0x7f09007f;

		public static final int push_checkbox = 0x7f09013e;

		public static final int push_name = 0x7f090137;

		public static final int push_off_text = 0x7f09013c;

		public static final int question_flipper = 0x7f090207;

		public static final int register_layout = 0x7f090088;

		public static final int register_type = 0x7f090084;

		public static final int relativeLayout2 = 0x7f09013d;

		public static final int reply_icon = 0x7f09009c;

		public static final int right_items_to_align_to = 0x7f0900fb;

		public static final int right_layout = 0x7f09009d;

		public static final int schedule = 0x7f0901a5;

		public static final int schedule_Calendar = 0x7f090135;

		public static final int schedule_monthName = 0x7f090134;

		public static final int score_box = 0x7f09004d;

		public static final int scrollView1 = 0x7f09013a;

		public static final int second = 0x7f0900e0;

		public static final int select_image = 0x7f09012d;

		public static final int settings = 0x7f0901ab;

		public static final int share = 0x7f09011c;

		public static final int share_activity_share_fragment = 0x7f09013f;

		public static final int share_image = 0x7f090143;

		public static final int share_loading_image = 0x7f090147;

		public static final int share_login_webview = 0x7f090146;

		public static final int share_menu_share_selected = 0x7f090215;

		public static final int share_provider_row_image = 0x7f090148;

		public static final int share_provider_row_text = 0x7f090149;

		public static final int share_select_image_sharing_provider = 0x7f090144;

		public static final int share_select_logout_sharing_provider = 0x7f090145;

		public static final int share_select_text_sharing_provider = 0x7f090142;

		public static final int share_text = 0x7f090141;

		public static final int share_view_flipper = 0x7f090140;

		public static final int showVendors = 0x7f09014e;

		public static final int slide_show = 0x7f090213;

		public static final int slideshow = 0x7f09011d;

		public static final int social = 0x7f0901a6;

		public static final int spacer_left = 0x7f0900f1;

		public static final int spacer_right = 0x7f0900fc;

		public static final int sponsor = 0x7f090206;

		public static final int stadium_buttons = 0x7f09014b;

		public static final int stadium_image = 0x7f090150;

		public static final int stadium_legend = 0x7f09014f;

		public static final int stadium_levels = 0x7f09014c;

		public static final int stadium_sections = 0x7f09014d;

		public static final int standing_col_1 = 0x7f090160;

		public static final int standing_col_2 = 0x7f09015f;

		public static final int standing_col_3 = 0x7f09015e;

		public static final int standing_col_4 = 0x7f09015d;

		public static final int standing_col_5 = 0x7f09015c;

		public static final int standing_col_6 = 0x7f09015b;

		public static final int standing_col_7 = 0x7f09015a;

		public static final int standing_league_header_row_layout = 0x7f090161;

		public static final int standing_location = 0x7f090159;

		public static final int standing_row_header_layout = 0x7f090158;

		public static final int standing_row_layout = 0x7f09016e;

		public static final int standing_team_name = 0x7f090162;

		public static final int standings = 0x7f0901a8;

		public static final int standings_column = 0x7f090004;

		public static final int standings_flipper = 0x7f090168;

		public static final int standings_group = 0x7f090003;

		public static final int standings_horizontal_pager = 0x7f09016a;

		public static final int standings_listview_1 = 0x7f09016b;

		public static final int standings_listview_2 = 0x7f09016c;

		public static final int standings_listview_3 = 0x7f09016d;

		public static final int standings_screen = 0x7f090163;

		public static final int standings_screen_selector_radio_group = 0x7f090164;

		public static final int standings_tab_0 = 0x7f090165;

		public static final int standings_tab_1 = 0x7f090166;

		public static final int standings_tab_2 = 0x7f090167;

		public static final int statistics = 0x7f0901a9;

		public static final int statistics_1 = 0x7f090016;

		public static final int statistics_2 = 0x7f090017;

		public static final int statistics_3 = 0x7f090018;

		public static final int statistics_4 = 0x7f090019;

		public static final int statistics_5 = 0x7f09001a;

		public static final int statistics_6 = 0x7f09001b;

		public static final int statistics_apg = 0x7f090022;

		public static final int statistics_ast = 0x7f090012;

		public static final int statistics_bpg = 0x7f090028;

		public static final int statistics_fg = 0x7f09000f;

		public static final int statistics_ft = 0x7f090010;

		public static final int statistics_gp = 0x7f090025;

		public static final int statistics_header_min = 0x7f09000d;

		public static final int statistics_header_name = 0x7f09001f;

		public static final int statistics_header_number = 0x7f09001e;

		public static final int statistics_header_team = 0x7f09000c;

		public static final int statistics_horizontal_pager = 0x7f090196;

		public static final int statistics_mpg = 0x7f090023;

		public static final int statistics_player_col_1 = 0x7f090179;

		public static final int statistics_player_col_1_2 = 0x7f090186;

		public static final int statistics_player_col_2 = 0x7f090178;

		public static final int statistics_player_col_2_2 = 0x7f090185;

		public static final int statistics_player_col_3 = 0x7f090177;

		public static final int statistics_player_col_3_2 = 0x7f090184;

		public static final int statistics_player_col_4 = 0x7f090176;

		public static final int statistics_player_col_4_2 = 0x7f090183;

		public static final int statistics_player_col_5 = 0x7f090175;

		public static final int statistics_player_col_5_2 = 0x7f090182;

		public static final int statistics_player_col_6 = 0x7f090174;

		public static final int statistics_player_col_6_2 = 0x7f090181;

		public static final int statistics_player_col_7 = 0x7f090173;

		public static final int statistics_player_col_7_2 = 0x7f090180;

		public static final int statistics_player_col_8 = 0x7f090172;

		public static final int statistics_player_col_8_2 = 0x7f09017f;

		public static final int statistics_player_col_9 = 0x7f090171;

		public static final int statistics_player_col_9_2 = 0x7f09017e;

		public static final int statistics_player_name = 0x7f090015;

		public static final int statistics_player_name2 = 0x7f09017d;

		public static final int statistics_player_number = 0x7f090014;

		public static final int statistics_player_number2 = 0x7f09017b;

		public static final int statistics_player_position = 0x7f090170;

		public static final int statistics_player_position2 = 0x7f09017c;

		public static final int statistics_player_row_header_layout = 0x7f09016f;

		public static final int statistics_player_row_header_layout2 = 0x7f09017a;

		public static final int statistics_player_row_layout = 0x7f090187;

		public static final int statistics_player_row_layout2 = 0x7f090188;

		public static final int statistics_ppg = 0x7f090020;

		public static final int statistics_pts = 0x7f09000e;

		public static final int statistics_reb = 0x7f090011;

		public static final int statistics_rpg = 0x7f090021;

		public static final int statistics_screen = 0x7f090194;

		public static final int statistics_spg = 0x7f090027;

		public static final int statistics_tp = 0x7f090026;

		public static final int stats_column = 0x7f090002;

		public static final int stats_flipper = 0x7f090195;

		public static final int stats_group = 0x7f090001;

		public static final int stats_header = 0x7f090189;

		public static final int stats_header_column_layout = 0x7f09018b;

		public static final int stats_header_group_type = 0x7f09018a;

		public static final int stats_header_player_stat_column_1 = 0x7f09018c;

		public static final int stats_header_player_stat_column_2 = 0x7f09018d;

		public static final int stats_header_player_stat_column_3 = 0x7f09018e;

		public static final int stats_header_player_stat_column_4 = 0x7f09018f;

		public static final int stats_header_player_stat_column_5 = 0x7f090190;

		public static final int stats_header_player_stat_column_6 = 0x7f090191;

		public static final int stats_header_player_stat_column_7 = 0x7f090192;

		public static final int stats_header_player_stat_column_8 = 0x7f090193;

		public static final int stats_listview_1 = 0x7f090197;

		public static final int stats_listview_2 = 0x7f090198;

		public static final int stats_player = 0x7f090199;

		public static final int stats_player_stat_column_1 = 0x7f09019a;

		public static final int stats_player_stat_column_2 = 0x7f09019b;

		public static final int stats_player_stat_column_3 = 0x7f09019c;

		public static final int stats_player_stat_column_4 = 0x7f09019d;

		public static final int stats_player_stat_column_5 = 0x7f09019e;

		public static final int stats_player_stat_column_6 = 0x7f09019f;

		public static final int stats_player_stat_column_7 = 0x7f0901a0;

		public static final int stats_player_stat_column_8 = 0x7f0901a1;

		public static final int stats_progress_bar = 0x7f090169;

		public static final int sub_header = 0x7f090156;

		public static final int tab_bar = 0x7f090108;

		public static final int take_photo = 0x7f09012c;

		public static final int team = 0x7f0900ea;

		public static final int team_card_back_bio_layout = 0x7f0901b7;

		public static final int team_card_back_bio_layout_ref = 0x7f0901b5;

		public static final int team_card_back_flip_card_button = 0x7f0901b1;

		public static final int team_card_back_layout = 0x7f0901ad;

		public static final int team_card_back_layout_ref = 0x7f0901c8;

		public static final int team_card_back_player_headshot = 0x7f0901ba;

		public static final int team_card_back_player_name = 0x7f0901af;

		public static final int team_card_back_player_number = 0x7f0901ae;

		public static final int team_card_back_player_position = 0x7f0901b0;

		public static final int team_card_back_stats_layout = 0x7f0901be;

		public static final int team_card_back_stats_layout_ref = 0x7f0901b6;

		public static final int team_card_back_view_flipper = 0x7f0901b4;

		public static final int team_card_bio_label = 0x7f0901bc;

		public static final int team_card_bio_tab_button = 0x7f0901b2;

		public static final int team_card_bio_text = 0x7f0901bb;

		public static final int team_card_bio_value = 0x7f0901bd;

		public static final int team_card_front_flip_card_button = 0x7f0901c5;

		public static final int team_card_front_layout = 0x7f0901c0;

		public static final int team_card_front_layout_ref = 0x7f0901c7;

		public static final int team_card_front_picture = 0x7f0901c1;

		public static final int team_card_front_player_name = 0x7f0901c3;

		public static final int team_card_front_player_number = 0x7f0901c2;

		public static final int team_card_front_player_position = 0x7f0901c4;

		public static final int team_card_master_view_pager = 0x7f0901cb;

		public static final int team_card_progress_bar = 0x7f0901ca;

		public static final int team_card_statistics_assists = 0x7f0901d9;

		public static final int team_card_statistics_games_played = 0x7f0901cf;

		public static final int team_card_statistics_goal_against_average = 0x7f0901d3;

		public static final int team_card_statistics_goalie_data_row_layout = 0x7f0901cc;

		public static final int team_card_statistics_goals = 0x7f0901d8;

		public static final int team_card_statistics_list = 0x7f0901bf;

		public static final int team_card_statistics_losts = 0x7f0901d1;

		public static final int team_card_statistics_over_time_losses = 0x7f0901d2;

		public static final int team_card_statistics_penalties_in_minutes = 0x7f0901dc;

		public static final int team_card_statistics_plus_minus = 0x7f0901db;

		public static final int team_card_statistics_points = 0x7f0901da;

		public static final int team_card_statistics_power_play_goals = 0x7f0901dd;

		public static final int team_card_statistics_row_layout = 0x7f0901d6;

		public static final int team_card_statistics_saving_percentage = 0x7f0901d4;

		public static final int team_card_statistics_season = 0x7f0901cd;

		public static final int team_card_statistics_shorthanded_goals = 0x7f0901de;

		public static final int team_card_statistics_shutouts = 0x7f0901d5;

		public static final int team_card_statistics_skater_data_row_layout = 0x7f0901d7;

		public static final int team_card_statistics_team_or_game = 0x7f0901ce;

		public static final int team_card_statistics_wins = 0x7f0901d0;

		public static final int team_card_stats_tab_button = 0x7f0901b3;

		public static final int team_card_view_flipper = 0x7f0901c9;

		public static final int team_card_whole = 0x7f0901c6;

		public static final int team_name = 0x7f0900de;

		public static final int team_roster_list_view = 0x7f090080;

		public static final int team_roster_player_name = 0x7f0901e1;

		public static final int team_roster_player_number = 0x7f0901e0;

		public static final int team_roster_player_position = 0x7f0901e2;

		public static final int team_roster_row_layout = 0x7f0901df;

		public static final int text = 0x7f09008e;

		public static final int text1 = 0x7f090152;

		public static final int textView1 = 0x7f09014a;

		public static final int text_url = 0x7f0900d6;

		public static final int textview = 0x7f0900d3;

		public static final int third = 0x7f0900e1;

		public static final int tickets = 0x7f0901aa;

		public static final int time = 0x7f0900eb;

		public static final int title = 0x7f09009e;

		public static final int title_bar = 0x7f09010f;

		public static final int titlebar = 0x7f090109;

		public static final int total = 0x7f0900e4;

		public static final int trivia_answer1 = 0x7f0901e8;

		public static final int trivia_answer1_layout = 0x7f0901fb;

		public static final int trivia_answer1_row = 0x7f0901e7;

		public static final int trivia_answer2 = 0x7f0901ea;

		public static final int trivia_answer2_layout = 0x7f0901fc;

		public static final int trivia_answer2_row = 0x7f0901e9;

		public static final int trivia_answer3 = 0x7f0901ec;

		public static final int trivia_answer3_layout = 0x7f0901fd;

		public static final int trivia_answer3_row = 0x7f0901eb;

		public static final int trivia_answer4 = 0x7f0901ee;

		public static final int trivia_answer4_layout = 0x7f0901fe;

		public static final int trivia_answer4_row = 0x7f0901ed;

		public static final int trivia_answer_flipper = 0x7f0901fa;

		public static final int trivia_answer_layout = 0x7f0901e3;

		public static final int trivia_answer_text = 0x7f0901e5;

		public static final int trivia_answers_layout = 0x7f0901e6;

		public static final int trivia_answers_layout1 = 0x7f090204;

		public static final int trivia_answers_layout2 = 0x7f090205;

		public static final int trivia_banner = 0x7f090202;

		public static final int trivia_banner_layout = 0x7f090201;

		public static final int trivia_bottom = 0x7f0901f9;

		public static final int trivia_flipper = 0x7f0901f2;

		public static final int trivia_header = 0x7f0901f1;

		public static final int trivia_layout = 0x7f0901ef;

		public static final int trivia_main_layout = 0x7f090200;

		public static final int trivia_question_label = 0x7f0901f6;

		public static final int trivia_question_layout = 0x7f0901f5;

		public static final int trivia_question_response = 0x7f09020a;

		public static final int trivia_question_result = 0x7f09020c;

		public static final int trivia_question_result_response = 0x7f09020b;

		public static final int trivia_question_str = 0x7f0901f7;

		public static final int trivia_question_text = 0x7f090209;

		public static final int trivia_reponse_image = 0x7f0901f8;

		public static final int trivia_right_answer_image = 0x7f0901e4;

		public static final int trivia_score_result = 0x7f09020e;

		public static final int trivia_summary = 0x7f09020d;

		public static final int trivia_summary_layout = 0x7f0901ff;

		public static final int trivia_top = 0x7f0901f3;

		public static final int trivia_top_bck = 0x7f0901f0;

		public static final int trivia_top_flipper = 0x7f0901f4;

		public static final int trivia_view = 0x7f090208;

		public static final int updates_list_view = 0x7f0900d5;

		public static final int vendor_list = 0x7f090153;

		public static final int vendor_row = 0x7f090154;

		public static final int video_row = 0x7f090211;

		public static final int videos = 0x7f0901a4;

		public static final int videos_list_view = 0x7f090210;

		public static final int watch_games_now = 0x7f090103;

		public id() {
		}

	}

	public static final class integer {

		public static final int banner_ad_display_time = 0x7f070010;

		public static final int banner_ad_tab_clicks = 0x7f07000f;

		public static final int boxscore_update_frequency = 0x7f070011;

		public static final int deqq_update_time = 0x7f07000a;

		public static final int feature_recent_update_interval = 0x7f070008;

		public static final int feature_scroll_delay = 0x7f070006;

		public static final int feature_scroll_interval = 0x7f070007;

		public static final int feature_team_leaders_update_time = 0x7f070009;

		public static final int image_cache_max_size_in_bytes = 0x7f070000;

		public static final int initial_news_count = 0x7f07000b;

		public static final int initial_photos_count = 0x7f07000d;

		public static final int initial_video_count = 0x7f07000c;

		public static final int news_update_time = 0x7f070001;

		public static final int photos_slide_show_delay_in_milliseconds = 0x7f070013;

		public static final int schedule_update_time = 0x7f070004;

		public static final int score_update_time = 0x7f070003;

		public static final int splash_max_timeout = 0x7f070015;

		public static final int splash_min_timeout = 0x7f070014;

		public static final int stats_common_column_3_weight = 0x7f070012;

		public static final int trivia_number_of_question = 0x7f07000e;

		public static final int trivia_question_interval = 0x7f070005;

		public static final int videos_update_time = 0x7f070002;
	}

	public static final class layout {

		public static final int about = 0x7f030000;

		public static final int ad_layout = 0x7f030001;

		public static final int basketball_boxscore_stats_header = 0x7f030002;

		public static final int basketball_boxscore_stats_row = 0x7f030003;

		public static final int basketball_boxscore_stats_totals = 0x7f030004;

		public static final int basketball_stats_header_row = 0x7f030005;

		public static final int basketball_stats_header_row2 = 0x7f030006;

		public static final int basketball_stats_row = 0x7f030007;

		public static final int boxscore_game_board_layout = 0x7f030008;

		public static final int boxscore_game_stats_header_layout = 0x7f030009;

		public static final int boxscore_game_stats_row_layout = 0x7f03000a;

		public static final int boxscore_layout = 0x7f03000b;

		public static final int boxscore_play_header_layout = 0x7f03000c;

		public static final int boxscore_play_row_layout = 0x7f03000d;

		public static final int boxscore_player_stats_header_layout = 0x7f03000e;

		public static final int boxscore_player_stats_row_layout = 0x7f03000f;

		public static final int boxscore_player_stats_totals_row_layout = 0x7f030010;

		public static final int boxscore_summary_header_layout = 0x7f030011;

		public static final int boxscore_summary_row_layout = 0x7f030012;

		public static final int bubble = 0x7f030013;

		public static final int buytickets = 0x7f030014;

		public static final int calendar_layout = 0x7f030015;

		public static final int channel_summary = 0x7f030016;

		public static final int cheerleaders = 0x7f030017;

		public static final int deqq = 0x7f030018;

		public static final int deqq_login = 0x7f030019;

		public static final int deqq_login_type_row = 0x7f03001a;

		public static final int deqq_post = 0x7f03001b;

		public static final int deqq_register = 0x7f03001c;

		public static final int deqq_row = 0x7f03001d;

		public static final int error_layout = 0x7f03001e;

		public static final int feature_h2h = 0x7f03001f;

		public static final int feature_h2h_offseason = 0x7f030020;

		public static final int feature_player_pulse = 0x7f030021;

		public static final int feature_update_row = 0x7f030022;

		public static final int featured_layout = 0x7f030023;

		public static final int feed_edit_view = 0x7f030024;

		public static final int game_board = 0x7f030025;

		public static final int game_period = 0x7f030026;

		public static final int game_period_row = 0x7f030027;

		public static final int gamebox_layout = 0x7f030028;

		public static final int live_layout = 0x7f030029;

		public static final int loading = 0x7f03002a;

		public static final int main = 0x7f03002b;

		public static final int messageboards = 0x7f03002c;

		public static final int news = 0x7f03002d;

		public static final int news_detail = 0x7f03002e;

		public static final int news_row = 0x7f03002f;

		public static final int noise_layout = 0x7f030030;

		public static final int photo_detail_menu = 0x7f030031;

		public static final int photo_gallery = 0x7f030032;

		public static final int photo_gallery_item = 0x7f030033;

		public static final int photo_gallery_slideshow = 0x7f030034;

		public static final int photos = 0x7f030035;

		public static final int photos_grid_item = 0x7f030036;

		public static final int photos_row = 0x7f030037;

		public static final int pick_and_email = 0x7f030038;

		public static final int player_pulse_spinner = 0x7f030039;

		public static final int rss_channel_view = 0x7f03003a;

		public static final int rss_feed_view = 0x7f03003b;

		public static final int rss_item_view = 0x7f03003c;

		public static final int schedule = 0x7f03003d;

		public static final int settings = 0x7f03003e;

		public static final int settings_row = 0x7f03003f;

		public static final int share_activity = 0x7f030040;

		public static final int share_fragment = 0x7f030041;

		public static final int share_provider_row = 0x7f030042;

		public static final int social = 0x7f030043;

		public static final int splash_screen = 0x7f030044;

		public static final int stadium_food_header = 0x7f030045;

		public static final int stadium_layout = 0x7f030046;

		public static final int stadium_other_header = 0x7f030047;

		public static final int stadium_retail_header = 0x7f030048;

		public static final int stadium_spinner_button = 0x7f030049;

		public static final int stadium_spinner_item = 0x7f03004a;

		public static final int stadium_vendor_layout = 0x7f03004b;

		public static final int stadium_vendor_row = 0x7f03004c;

		public static final int standing_header_row = 0x7f03004d;

		public static final int standings_header = 0x7f03004e;

		public static final int standings_layout = 0x7f03004f;

		public static final int standings_row = 0x7f030050;

		public static final int statistics_player_header_row = 0x7f030051;

		public static final int statistics_player_header_row2 = 0x7f030052;

		public static final int statistics_player_row = 0x7f030053;

		public static final int statistics_player_row2 = 0x7f030054;

		public static final int stats_group_header = 0x7f030055;

		public static final int stats_layout = 0x7f030056;

		public static final int stats_player_row = 0x7f030057;

		public static final int story_row = 0x7f030058;

		public static final int tabs = 0x7f030059;

		public static final int team = 0x7f03005a;

		public static final int team_card_back = 0x7f03005b;

		public static final int team_card_back_bio_layout = 0x7f03005c;

		public static final int team_card_back_bio_row = 0x7f03005d;

		public static final int team_card_back_stats_layout = 0x7f03005e;

		public static final int team_card_front = 0x7f03005f;

		public static final int team_card_layout = 0x7f030060;

		public static final int team_card_master = 0x7f030061;

		public static final int team_card_statistics_entry = 0x7f030062;

		public static final int team_card_statistics_goalie_data_row = 0x7f030063;

		public static final int team_card_statistics_group_title = 0x7f030064;

		public static final int team_card_statistics_row = 0x7f030065;

		public static final int team_card_statistics_skater_data_row = 0x7f030066;

		public static final int team_roster_row = 0x7f030067;

		public static final int trivia_answer = 0x7f030068;

		public static final int trivia_answers = 0x7f030069;

		public static final int trivia_layout = 0x7f03006a;

		public static final int trivia_new = 0x7f03006b;

		public static final int trivia_question = 0x7f03006c;

		public static final int trivia_summary = 0x7f03006d;

		public static final int video_header_exclusive = 0x7f03006e;

		public static final int video_header_standard = 0x7f03006f;

		public static final int videos = 0x7f030070;

		public static final int videos_row = 0x7f030071;
	}

	public static final class menu {

		public static final int channel_view_menu = 0x7f0f0000;

		public static final int deqq_menu = 0x7f0f0001;

		public static final int news_detail_menu = 0x7f0f0002;

		public static final int photo_gallery_menu = 0x7f0f0003;

		public static final int share_menu = 0x7f0f0004;
	}

	public static final class plurals {

		public static final int days_ago = 0x7f0e0002;

		public static final int hours_ago = 0x7f0e0001;

		public static final int minutes_ago = 0x7f0e0000;
	}

	public static final class raw {

		public static final int stadium = 0x7f060000;
	}

	public static final class string {

		public static final int ACTION_BASKETBALL_STANDINGS_REQUEST_UPDATE = 0x7f080084;

		public static final int ACTION_BASKETBALL_STANDINGS_UPDATED = 0x7f080085;

		public static final int ACTION_BASKETBALL_STATS_REQUEST_UPDATE = 0x7f080082;

		public static final int ACTION_BASKETBALL_STATS_UPDATED = 0x7f080083;

		public static final int ACTION_BOX_SCORE_REQUEST_UPDATE = 0x7f080244;

		public static final int ACTION_BOX_SCORE_UPDATE = 0x7f080245;

		public static final int ACTION_BOX_SCORE_UPDATED = 0x7f08005e;

		public static final int ACTION_CHEERLEADER_ROSTER_UPDATED = 0x7f080053;

		public static final int ACTION_DEQQ_REPLIES_REQUEST_UPDATED = 0x7f080075;

		public static final int ACTION_DEQQ_REQUEST_COMMUNITIES = 0x7f08007c;

		public static final int ACTION_DEQQ_REQUEST_LOGIN = 0x7f08007a;

		public static final int ACTION_DEQQ_REQUEST_LOGOUT = 0x7f080076;

		public static final int ACTION_DEQQ_REQUEST_POST = 0x7f080077;

		public static final int ACTION_DEQQ_REQUEST_REGISTER = 0x7f080079;

		public static final int ACTION_DEQQ_REQUEST_REPLY = 0x7f080078;

		public static final int ACTION_DEQQ_REQUEST_SUBSCRIBE_COMMUNITIES = 0x7f08007d;

		public static final int ACTION_DEQQ_UPDATED = 0x7f08007b;

		public static final int ACTION_ERRORSERVICE_SHOW = 0x7f080004;

		public static final int ACTION_EXCLUSIVE_VIDEOS_UPDATED = 0x7f080059;

		public static final int ACTION_FEATURE_REQUEST_UPDATE = 0x7f080071;

		public static final int ACTION_FEATURE_UPDATE = 0x7f080072;

		public static final int ACTION_FROG_BOX_SCORE_REQUEST_UPDATE = 0x7f080080;

		public static final int ACTION_FROG_BOX_SCORE_UPDATE = 0x7f080081;

		public static final int ACTION_FROG_STANDINGS_REQUEST_UPDATE = 0x7f08007e;

		public static final int ACTION_FROG_STANDINGS_UPDATED = 0x7f08007f;

		public static final int ACTION_FROG_STATS_REQUEST_UPDATE = 0x7f080248;

		public static final int ACTION_FROG_STATS_UPDATED = 0x7f080249;

		public static final int ACTION_GALLERIES_UPDATED = 0x7f080056;

		public static final int ACTION_GALLERY_PHOTOS_UPDATED = 0x7f080057;

		public static final int ACTION_IMAGESERVICE_ERROR = 0x7f080003;

		public static final int ACTION_IMAGESERVICE_REQUEST = 0x7f080001;

		public static final int ACTION_IMAGESERVICE_RESPONSE = 0x7f080002;

		public static final int ACTION_LIVE_VIDEO_REQUEST_UPDATE = 0x7f080065;

		public static final int ACTION_LIVE_VIDEO_UPDATED = 0x7f08006b;

		public static final int ACTION_NEWS_ARTICLES_UPDATED = 0x7f080054;

		public static final int ACTION_NEWS_ARTICLE_DETAIL_UPDATED = 0x7f080055;

		public static final int ACTION_NEWS_DETAIL_REQUEST = 0x7f080066;

		public static final int ACTION_NEWS_DETAIL_RESPONSE = 0x7f08006c;

		public static final int ACTION_NEWS_REQUEST_UPDATE = 0x7f08023f;

		public static final int ACTION_NEWS_UPDATED = 0x7f08006f;

		public static final int ACTION_PHOTOS_GALLERY_REQUEST_UPDATE = 0x7f080241;

		public static final int ACTION_PHOTOS_GALLERY_UPDATED = 0x7f08006e;

		public static final int ACTION_PHOTOS_REQUEST_UPDATE = 0x7f080240;

		public static final int ACTION_PHOTOS_UPDATED = 0x7f08006d;

		public static final int ACTION_PLAYER_CARD_UPDATED = 0x7f08005d;

		public static final int ACTION_SCHEDULE_REQUEST_UPDATED = 0x7f080242;

		public static final int ACTION_SCHEDULE_UPDATED = 0x7f08005b;

		public static final int ACTION_SOCIAL_NEWS_REQUEST_UPDATE = 0x7f080061;

		public static final int ACTION_STADIUM_DATA_READY = 0x7f080060;

		public static final int ACTION_STANDARD_VIDEOS_UPDATED = 0x7f080058;

		public static final int ACTION_STANDINGS_REQUEST_UPDATE = 0x7f080068;

		public static final int ACTION_STANDINGS_UPDATED = 0x7f080070;

		public static final int ACTION_STATISTICS_UPDATED = 0x7f08005a;

		public static final int ACTION_STATS_REQUEST_UPDATE = 0x7f080067;

		public static final int ACTION_STATS_UPDATED = 0x7f080243;

		public static final int ACTION_TEAM_CARD_REQUEST_UPDATE = 0x7f080062;

		public static final int ACTION_TEAM_CARD_UPDATED = 0x7f080069;

		public static final int ACTION_TEAM_LEADERS_REQUEST_UPDATE = 0x7f080246;

		public static final int ACTION_TEAM_LEADERS_UPDATE = 0x7f080247;

		public static final int ACTION_TEAM_LEADERS_UPDATED = 0x7f08005f;

		public static final int ACTION_TEAM_ROSTER_REQUEST_UPDATE = 0x7f080063;

		public static final int ACTION_TEAM_ROSTER_UPDATED = 0x7f080052;

		public static final int ACTION_TRIVIA_REQUEST_UPDATE = 0x7f080073;

		public static final int ACTION_TRIVIA_UPDATE = 0x7f080074;

		public static final int ACTION_TRIVIA_UPDATED = 0x7f08005c;

		public static final int ACTION_VIDEOS_REQUEST_UPDATE = 0x7f080064;

		public static final int ACTION_VIDEOS_UPDATED = 0x7f08006a;

		public static final int FROG_STANDINGS_URI = 0x7f08023e;

		public static final int Retail = 0x7f08011f;

		public static final int aboutscreen_zenneria_accredition = 0x7f080037;

		public static final int aboutscreen_zenneria_copyright = 0x7f080036;

		public static final int aboutscreen_legal_stuff = 0x7f080038;

		public static final int aboutscreen_optional_header = 0x7f080039;

		public static final int aboutscreen_optional_text = 0x7f08003a;

		public static final int aboutscreen_team_accredition = 0x7f080035;

		public static final int add_feed = 0x7f080006;

		public static final int ad_server_url = 0x7f080013;

		public static final int ad_title = 0x7f080012;

		public static final int app_name = 0x7f080000;

		public static final int assists = 0x7f0800c7;

		public static final int at = 0x7f08017b;

		public static final int atlantic = 0x7f080188;

		public static final int banner_ads_on = 0x7f08008a;

		public static final int bb_boxscore_display_date_time_format = 0x7f0800da;

		public static final int box_score_feed_url = 0x7f08001a;

		public static final int boxscore_gamestat_mls_attempts_on_goal = 0x7f0800ac;

		public static final int boxscore_gamestat_mls_blocked_shots = 0x7f0800af;

		public static final int boxscore_gamestat_mls_corners = 0x7f0800b0;

		public static final int boxscore_gamestat_mls_fouls = 0x7f0800b1;

		public static final int boxscore_gamestat_mls_offsides = 0x7f0800b2;

		public static final int boxscore_gamestat_mls_reds = 0x7f0800b4;

		public static final int boxscore_gamestat_mls_shots_off_goal = 0x7f0800ae;

		public static final int boxscore_gamestat_mls_shots_on_goal = 0x7f0800ad;

		public static final int boxscore_gamestat_mls_stat_label = 0x7f0800ab;

		public static final int boxscore_gamestat_mls_total_possession = 0x7f0800b5;

		public static final int boxscore_gamestat_mls_yellows = 0x7f0800b3;

		public static final int boxscore_playerstat_nba_ast = 0x7f0800d6;

		public static final int boxscore_playerstat_nba_fg = 0x7f0800d3;

		public static final int boxscore_playerstat_nba_ft = 0x7f0800d4;

		public static final int boxscore_playerstat_nba_mins = 0x7f0800d1;

		public static final int boxscore_playerstat_nba_pts = 0x7f0800d2;

		public static final int boxscore_playerstat_nba_reb = 0x7f0800d5;

		public static final int boxscore_plays_cfl_play = 0x7f0800d0;

		public static final int boxscore_summary_mls_assist = 0x7f0800ba;

		public static final int boxscore_summary_mls_disciplinary_summary_header = 0x7f0800b7;

		public static final int boxscore_summary_mls_dissent = 0x7f0800c0;

		public static final int boxscore_summary_mls_for = 0x7f0800bb;

		public static final int boxscore_summary_mls_foul = 0x7f0800be;

		public static final int boxscore_summary_mls_goal = 0x7f0800b9;

		public static final int boxscore_summary_mls_hand = 0x7f0800bf;

		public static final int boxscore_summary_mls_nocards = 0x7f0800c2;

		public static final int boxscore_summary_mls_nogoals = 0x7f0800c1;

		public static final int boxscore_summary_mls_nosubs = 0x7f0800c3;

		public static final int boxscore_summary_mls_red = 0x7f0800bd;

		public static final int boxscore_summary_mls_score_summary_header = 0x7f0800b6;

		public static final int boxscore_summary_mls_substitution_summary_header = 0x7f0800b8;

		public static final int boxscore_summary_mls_yellow = 0x7f0800bc;

		public static final int breaking_news = 0x7f080157;

		public static final int build_num = 0x7f080018;

		public static final int built_in_ads_block = 0x7f080014;

		public static final int built_in_ads_timeout = 0x7f080015;

		public static final int buytickets_url = 0x7f08004b;

		public static final int calendar_entry_title = 0x7f08016a;

		public static final int career_playoffs = 0x7f08013b;

		public static final int career_regular_season = 0x7f080139;

		public static final int central = 0x7f080186;

		public static final int centre = 0x7f080151;

		public static final int cheerleader_roster_feed_url = 0x7f08002f;

		public static final int chooseview = 0x7f080005;

		public static final int clublevel = 0x7f080126;

		public static final int col_1 = 0x7f080090;

		public static final int col_2 = 0x7f080091;

		public static final int col_3 = 0x7f080092;

		public static final int col_4 = 0x7f080093;

		public static final int col_OT = 0x7f080094;

		public static final int col_SO = 0x7f080095;

		public static final int col_T = 0x7f080096;

		public static final int configuration_url = 0x7f080019;

		public static final int current_games = 0x7f08014c;

		public static final int current_playoffs = 0x7f08013c;

		public static final int current_regular_season = 0x7f08013a;

		public static final int data_table_selected_color = 0x7f080009;

		public static final int date_time_format = 0x7f080040;

		public static final int debug_log_status = 0x7f080008;

		public static final int defenceman = 0x7f080150;

		public static final int deqq_api_key = 0x7f08003c;

		public static final int deqq_api_secret = 0x7f08003d;

		public static final int deqq_cancel = 0x7f0800ea;

		public static final int deqq_community_name = 0x7f08003e;

		public static final int deqq_community_url = 0x7f0800f5;

		public static final int deqq_confirm_password = 0x7f0800e6;

		public static final int deqq_email = 0x7f0800e8;

		public static final int deqq_facebook_label = 0x7f0800e0;

		public static final int deqq_facebook_url = 0x7f0800f2;

		public static final int deqq_label = 0x7f0800de;

		public static final int deqq_login_button_label = 0x7f0800dd;

		public static final int deqq_login_help = 0x7f0800dc;

		public static final int deqq_login_type = 0x7f0800e2;

		public static final int deqq_login_type_label = 0x7f0800e3;

		public static final int deqq_logout = 0x7f0800ef;

		public static final int deqq_name = 0x7f0800e7;

		public static final int deqq_password = 0x7f0800e5;

		public static final int deqq_post = 0x7f0800ed;

		public static final int deqq_register_label = 0x7f0800e1;

		public static final int deqq_register_url = 0x7f0800f3;

		public static final int deqq_reply = 0x7f0800ec;

		public static final int deqq_signup = 0x7f0800e9;

		public static final int deqq_submit = 0x7f0800ee;

		public static final int deqq_twitter_label = 0x7f0800df;

		public static final int deqq_twitter_url = 0x7f0800f1;

		public static final int deqq_user_url = 0x7f0800f4;

		public static final int deqq_username = 0x7f0800e4;

		public static final int deqq_via = 0x7f0800eb;

		public static final int display_date_time_format = 0x7f080041;

		public static final int east = 0x7f08018e;

		public static final int eastern = 0x7f08018a;

		public static final int edit = 0x7f080007;

		public static final int end = 0x7f08008c;

		public static final int error_access_denied = 0x7f080231;

		public static final int error_email_verification = 0x7f080228;

		public static final int error_invalid_parameter = 0x7f080236;

		public static final int error_loading_data = 0x7f08022f;

		public static final int error_login_failed = 0x7f08022c;

		public static final int error_login_validation = 0x7f08022d;

		public static final int error_miscellaneous_feed_problems = 0x7f080234;

		public static final int error_no_internet = 0x7f080239;

		public static final int error_no_internet_connection = 0x7f08023a;

		public static final int error_object_exists = 0x7f080232;

		public static final int error_offline_mode = 0x7f080233;

		public static final int error_password_unmatched = 0x7f08022b;

		public static final int error_post_failed = 0x7f080237;

		public static final int error_post_message_validation = 0x7f080230;

		public static final int error_register_failed = 0x7f08022a;

		public static final int error_register_validation = 0x7f080229;

		public static final int error_service_connection = 0x7f080235;

		public static final int error_subscription_failed = 0x7f08022e;

		public static final int error_unauthorized_for_post = 0x7f080238;

		public static final int exclusive_video_carrier = 0x7f08023d;

		public static final int exclusive_video_feed_url = 0x7f080027;

		public static final int extra_time = 0x7f0800a6;

		public static final int extra_time_one_header = 0x7f0800a7;

		public static final int extra_time_two_header = 0x7f0800a8;

		public static final int fan_gallery_share_header = 0x7f080171;

		public static final int fan_gallery_url = 0x7f08002a;

		public static final int final_label = 0x7f08008f;

		public static final int first = 0x7f08009c;

		public static final int first_period = 0x7f080097;

		public static final int flurry_about_screen_opened = 0x7f0800f9;

		public static final int flurry_ad_displayed = 0x7f080111;

		public static final int flurry_ad_url_opened = 0x7f08000c;

		public static final int flurry_api_key = 0x7f08003b;

		public static final int flurry_application_launched = 0x7f0800f6;

		public static final int flurry_application_resumed = 0x7f0800f8;

		public static final int flurry_bannerad_ad_displayed = 0x7f080110;

		public static final int flurry_boards_screen_opened = 0x7f0800fa;

		public static final int flurry_news_screen_opened = 0x7f080102;

		public static final int flurry_newsstory_screen_opened = 0x7f080101;

		public static final int flurry_noise_screen_opened = 0x7f080103;

		public static final int flurry_photos_display_screen_opened = 0x7f080106;

		public static final int flurry_photos_information_screen_opened = 0x7f080107;

		public static final int flurry_photos_screen_opened = 0x7f080105;

		public static final int flurry_photosgallery_screen_opened = 0x7f080104;

		public static final int flurry_schedule_game_clicked = 0x7f080109;

		public static final int flurry_schedule_screen_opened = 0x7f080108;

		public static final int flurry_secondwebview_screen_opened = 0x7f08010e;

		public static final int flurry_social_more_requested = 0x7f0800fe;

		public static final int flurry_social_screen_opened = 0x7f080100;

		public static final int flurry_social_url_followed = 0x7f0800ff;

		public static final int flurry_splashscreen_displayed = 0x7f0800f7;

		public static final int flurry_standings_screen_opened = 0x7f08010a;

		public static final int flurry_statistics_screen_opened = 0x7f08010b;

		public static final int flurry_thirdwebview_screen_opened = 0x7f08010f;

		public static final int flurry_tickets_buy_pressed = 0x7f0800fb;

		public static final int flurry_tickets_callnow_pressed = 0x7f0800fc;

		public static final int flurry_tickets_screen_opened = 0x7f0800fd;

		public static final int flurry_video_pressed = 0x7f08010c;

		public static final int flurry_video_screen_opened = 0x7f08010d;

		public static final int foodbeverage = 0x7f080120;

		public static final int fourth_period = 0x7f08009a;

		public static final int friday_abb = 0x7f080160;

		public static final int galleries_feed_url = 0x7f08001d;

		public static final int gamedaybox_season_opener = 0x7f080163;

		public static final int goal = 0x7f0800c6;

		public static final int goaltender = 0x7f08014f;

		public static final int half = 0x7f0800a2;

		public static final int head2head_nba_blocks_per_game = 0x7f080118;

		public static final int head2head_nba_points_per_game = 0x7f080116;

		public static final int head2head_nba_rebounds_per_game = 0x7f080117;

		public static final int head2head_nba_win_loss = 0x7f080115;

		public static final int head2head_nhl_assists = 0x7f08011b;

		public static final int head2head_nhl_goals = 0x7f08011a;

		public static final int head2head_nhl_penalty_minutes = 0x7f08011e;

		public static final int head2head_nhl_points = 0x7f080119;

		public static final int head2head_nhl_shots = 0x7f08011c;

		public static final int head2head_nhl_time_on_ice = 0x7f08011d;

		public static final int head2head_offseason_text = 0x7f080114;

		public static final int head2head_offseason_title = 0x7f080113;

		public static final int hello = 0x7f080011;

		public static final int is_saved_by = 0x7f0800cd;

		public static final int just_now = 0x7f080159;

		public static final int last_update_formate = 0x7f0800db;

		public static final int last_updated = 0x7f0800d9;

		public static final int last_updated_time_format = 0x7f080045;

		public static final int league = 0x7f080031;

		public static final int leftwing = 0x7f080152;

		public static final int level100 = 0x7f080123;

		public static final int level200 = 0x7f080124;

		public static final int level300 = 0x7f080125;

		public static final int list = 0x7f080122;

		public static final int live = 0x7f08015a;

		public static final int live_video_feed_url = 0x7f08002c;

		public static final int logout_confimation_message = 0x7f08023b;

		public static final int logout_title = 0x7f0800f0;

		public static final int media_date_time_format = 0x7f08000b;

		public static final int menu_share_button_text = 0x7f080176;

		public static final int minutes = 0x7f0800c8;

		public static final int miss = 0x7f0800ca;

		public static final int misses_shot_against = 0x7f0800cc;

		public static final int monday_abb = 0x7f08015c;

		public static final int more_info = 0x7f080089;

		public static final int network_ads_block = 0x7f080016;

		public static final int network_ads_timeout = 0x7f080017;

		public static final int news_feed_url = 0x7f08001b;

		public static final int news_story_feed_url = 0x7f08001c;

		public static final int news_viewer_share = 0x7f080172;

		public static final int next_game = 0x7f080162;

		public static final int next_game_display_date_format = 0x7f080042;

		public static final int no = 0x7f0800d8;

		public static final int no_image_found = 0x7f080086;

		public static final int noise_meter_reward = 0x7f080030;

		public static final int northeast = 0x7f080184;

		public static final int northwest = 0x7f080185;

		public static final int other = 0x7f080121;

		public static final int overtime = 0x7f08009b;

		public static final int overtime_header = 0x7f0800a3;

		public static final int pacific = 0x7f080189;

		public static final int penalty = 0x7f0800c9;

		public static final int period = 0x7f0800a0;

		public static final int photo_viewer_share = 0x7f080173;

		public static final int photo_viewer_share_default_description = 0x7f080174;

		public static final int photos = 0x7f080155;

		public static final int photos_for_gallery_feed_url = 0x7f08001e;

		public static final int playerpulse_select_player_text = 0x7f08014d;

		public static final int playoffs = 0x7f08014b;

		public static final int plays = 0x7f08008b;

		public static final int powerplay_goal = 0x7f0800c4;

		public static final int pre = 0x7f08008d;

		public static final int push_notifications = 0x7f080050;

		public static final int push_off = 0x7f080051;

		public static final int push_on = 0x7f08003f;

		public static final int quarter = 0x7f0800a1;

		public static final int question_done = 0x7f080225;

		public static final int question_response_right = 0x7f080223;

		public static final int question_response_text = 0x7f080226;

		public static final int question_response_wrong = 0x7f080224;

		public static final int recent_games = 0x7f08013d;

		public static final int recent_updates = 0x7f080154;

		public static final int register_successfull_message = 0x7f080227;

		public static final int reminder_display_date_format = 0x7f080046;

		public static final int reminder_notification_message = 0x7f080169;

		public static final int rightwing = 0x7f08014e;

		public static final int saturday_abb = 0x7f080161;

		public static final int save = 0x7f0800cb;

		public static final int schedule_feed = 0x7f08001f;

		public static final int schedule_game_status_loss = 0x7f08016c;

		public static final int schedule_game_status_loss_abbr = 0x7f08016e;

		public static final int schedule_game_status_ot_abbr = 0x7f080170;

		public static final int schedule_game_status_tie_abbr = 0x7f08016f;

		public static final int schedule_game_status_win = 0x7f08016b;

		public static final int schedule_game_status_win_abbr = 0x7f08016d;

		public static final int season_opener_display_date_format = 0x7f080043;

		public static final int second = 0x7f08009d;

		public static final int second_period = 0x7f080098;

		public static final int share_flurry_event = 0x7f080112;

		public static final int share_future_game = 0x7f080177;

		public static final int share_live_game = 0x7f080179;

		public static final int share_past_game = 0x7f080178;

		public static final int share_using_prompt = 0x7f080175;

		public static final int sharing_date_time_format = 0x7f08000a;

		public static final int sharing_image_prompt = 0x7f08000e;

		public static final int sharing_logout_prompt = 0x7f08000f;

		public static final int sharing_site_prompt = 0x7f080010;

		public static final int sharing_text_prompt = 0x7f08000d;

		public static final int shootout = 0x7f0800a4;

		public static final int shootout_header = 0x7f0800a5;

		public static final int shoots_score_on = 0x7f0800ce;

		public static final int shorthand_goal = 0x7f0800c5;

		public static final int shot_by = 0x7f0800cf;

		public static final int southeast = 0x7f08018b;

		public static final int southwest = 0x7f08018c;

		public static final int standard_video_feed_url = 0x7f080026;

		public static final int standings_by_conference_button_label = 0x7f08017d;

		public static final int standings_by_division_button_label = 0x7f08017c;

		public static final int standings_by_league_button_label = 0x7f08017e;

		public static final int standings_feed_url = 0x7f080020;

		public static final int standings_header_cfl = 0x7f08018f;

		public static final int standings_header_cfl_against = 0x7f080192;

		public static final int standings_header_cfl_for = 0x7f080191;

		public static final int standings_header_cfl_points = 0x7f080190;

		public static final int standings_header_games_behind = 0x7f08019b;

		public static final int standings_header_games_played = 0x7f08017f;

		public static final int standings_header_goals_against = 0x7f080196;

		public static final int standings_header_goals_for = 0x7f080195;

		public static final int standings_header_last_ten = 0x7f08019c;

		public static final int standings_header_lost = 0x7f080181;

		public static final int standings_header_mls = 0x7f080197;

		public static final int standings_header_mls_points = 0x7f080198;

		public static final int standings_header_nba = 0x7f080199;

		public static final int standings_header_nhl = 0x7f080193;

		public static final int standings_header_over_time = 0x7f080183;

		public static final int standings_header_percentage = 0x7f08019a;

		public static final int standings_header_points = 0x7f080194;

		public static final int standings_header_tie = 0x7f080182;

		public static final int standings_header_won = 0x7f080180;

		public static final int start_slide_show = 0x7f080087;

		public static final int statistics_feed_url = 0x7f080021;

		public static final int stats_from = 0x7f080153;

		public static final int stats_header_cfl_def_fumbles_forced = 0x7f0801e6;

		public static final int stats_header_cfl_def_interceptions = 0x7f0801e5;

		public static final int stats_header_cfl_def_passes_defenced = 0x7f0801e7;

		public static final int stats_header_cfl_def_sacks = 0x7f0801e4;

		public static final int stats_header_cfl_def_tackles = 0x7f0801e3;

		public static final int stats_header_cfl_def_tackles_for_loss = 0x7f0801e8;

		public static final int stats_header_cfl_group_defence = 0x7f0801cf;

		public static final int stats_header_cfl_group_kicking = 0x7f0801cd;

		public static final int stats_header_cfl_group_passing = 0x7f0801ca;

		public static final int stats_header_cfl_group_punting = 0x7f0801ce;

		public static final int stats_header_cfl_group_receiving = 0x7f0801cc;

		public static final int stats_header_cfl_group_rushing = 0x7f0801cb;

		public static final int stats_header_cfl_group_special = 0x7f0801d0;

		public static final int stats_header_cfl_kick_extra_points_made = 0x7f0801f3;

		public static final int stats_header_cfl_kick_field_goal_attempts = 0x7f0801ef;

		public static final int stats_header_cfl_kick_field_goals_longest = 0x7f0801f2;

		public static final int stats_header_cfl_kick_field_goals_made = 0x7f0801f0;

		public static final int stats_header_cfl_kick_field_goals_made_percentage = 0x7f0801f1;

		public static final int stats_header_cfl_kick_field_goals_yards = 0x7f0801f4;

		public static final int stats_header_cfl_pass_attempts = 0x7f0801d1;

		public static final int stats_header_cfl_pass_completions = 0x7f0801d2;

		public static final int stats_header_cfl_pass_gross_yards = 0x7f0801d4;

		public static final int stats_header_cfl_pass_interceptions = 0x7f0801d6;

		public static final int stats_header_cfl_pass_percentage = 0x7f0801d3;

		public static final int stats_header_cfl_pass_touchdowns = 0x7f0801d5;

		public static final int stats_header_cfl_punts_average = 0x7f0801eb;

		public static final int stats_header_cfl_punts_longest = 0x7f0801ec;

		public static final int stats_header_cfl_punts_singles = 0x7f0801ed;

		public static final int stats_header_cfl_punts_total = 0x7f0801e9;

		public static final int stats_header_cfl_punts_yards_gross = 0x7f0801ea;

		public static final int stats_header_cfl_punts_yards_net = 0x7f0801ee;

		public static final int stats_header_cfl_recv_avg_yards_per = 0x7f0801df;

		public static final int stats_header_cfl_recv_fumbles = 0x7f0801e2;

		public static final int stats_header_cfl_recv_longest = 0x7f0801e1;

		public static final int stats_header_cfl_recv_receptions_total = 0x7f0801dd;

		public static final int stats_header_cfl_recv_receptions_yards = 0x7f0801de;

		public static final int stats_header_cfl_recv_touchdowns = 0x7f0801e0;

		public static final int stats_header_cfl_rush_attempts = 0x7f0801d7;

		public static final int stats_header_cfl_rush_average_yards = 0x7f0801d9;

		public static final int stats_header_cfl_rush_fumbles = 0x7f0801dc;

		public static final int stats_header_cfl_rush_longest = 0x7f0801db;

		public static final int stats_header_cfl_rush_touchdowns = 0x7f0801da;

		public static final int stats_header_cfl_rush_yards = 0x7f0801d8;

		public static final int stats_header_cfl_special_kick_return = 0x7f0801f5;

		public static final int stats_header_cfl_special_kick_return_yards = 0x7f0801f6;

		public static final int stats_header_cfl_special_punt_return = 0x7f0801f7;

		public static final int stats_header_cfl_special_punt_return_yards = 0x7f0801f8;

		public static final int stats_header_cfl_special_team_tackles = 0x7f0801f9;

		public static final int stats_header_cfl_special_touchdown = 0x7f0801fa;

		public static final int stats_header_default = 0x7f08019d;

		public static final int stats_header_games_played = 0x7f0801a3;

		public static final int stats_header_mls_assists = 0x7f0801bf;

		public static final int stats_header_mls_average_minutes_per_game = 0x7f0801bd;

		public static final int stats_header_mls_fouls_committed = 0x7f0801c0;

		public static final int stats_header_mls_goals = 0x7f0801be;

		public static final int stats_header_mls_goals_against = 0x7f0801c6;

		public static final int stats_header_mls_goals_against_average = 0x7f0801c7;

		public static final int stats_header_mls_penalty_kick_goals_attempts = 0x7f0801c9;

		public static final int stats_header_mls_red_cards = 0x7f0801c2;

		public static final int stats_header_mls_save_percentage = 0x7f0801c8;

		public static final int stats_header_mls_saves = 0x7f0801c5;

		public static final int stats_header_mls_shots = 0x7f0801c3;

		public static final int stats_header_mls_shots_faced = 0x7f0801c4;

		public static final int stats_header_mls_yellow_cards = 0x7f0801c1;

		public static final int stats_header_name = 0x7f0801a0;

		public static final int stats_header_nba_assists = 0x7f080208;

		public static final int stats_header_nba_assists_per_game = 0x7f0801ff;

		public static final int stats_header_nba_blocks_per_game = 0x7f080205;

		public static final int stats_header_nba_field_goal_percentage = 0x7f0801fc;

		public static final int stats_header_nba_field_goals = 0x7f0801fd;

		public static final int stats_header_nba_free_throw_percentage = 0x7f080201;

		public static final int stats_header_nba_free_throws = 0x7f080202;

		public static final int stats_header_nba_minutes_per_game = 0x7f080200;

		public static final int stats_header_nba_points = 0x7f080206;

		public static final int stats_header_nba_points_per_game = 0x7f0801fb;

		public static final int stats_header_nba_rebounds = 0x7f080207;

		public static final int stats_header_nba_rebounds_per_game = 0x7f0801fe;

		public static final int stats_header_nba_shots_per_game = 0x7f080204;

		public static final int stats_header_nba_three_point_percentage = 0x7f080203;

		public static final int stats_header_nhl_goalie_decision = 0x7f0801b0;

		public static final int stats_header_nhl_goalie_games_played_in = 0x7f0801b4;

		public static final int stats_header_nhl_goalie_games_started = 0x7f0801b5;

		public static final int stats_header_nhl_goalie_goals_against = 0x7f0801b1;

		public static final int stats_header_nhl_goalie_goals_against_average = 0x7f0801b6;

		public static final int stats_header_nhl_goalie_losses = 0x7f0801ba;

		public static final int stats_header_nhl_goalie_minutes_played = 0x7f0801bc;

		public static final int stats_header_nhl_goalie_overtime_losses = 0x7f0801bb;

		public static final int stats_header_nhl_goalie_save_percentage = 0x7f0801b7;

		public static final int stats_header_nhl_goalie_saves_made = 0x7f0801b3;

		public static final int stats_header_nhl_goalie_shots_against = 0x7f0801b2;

		public static final int stats_header_nhl_goalie_shutouts = 0x7f0801b8;

		public static final int stats_header_nhl_goalie_wins = 0x7f0801b9;

		public static final int stats_header_nhl_group_defencemen = 0x7f0801a5;

		public static final int stats_header_nhl_group_forwards = 0x7f0801a4;

		public static final int stats_header_nhl_group_goalies = 0x7f0801a6;

		public static final int stats_header_nhl_player_assists = 0x7f0801a8;

		public static final int stats_header_nhl_player_game_winning_goals = 0x7f0801ae;

		public static final int stats_header_nhl_player_goals = 0x7f0801a7;

		public static final int stats_header_nhl_player_penalty_minutes = 0x7f0801aa;

		public static final int stats_header_nhl_player_plus_minus = 0x7f0801af;

		public static final int stats_header_nhl_player_points = 0x7f0801a9;

		public static final int stats_header_nhl_player_power_play_goals = 0x7f0801ab;

		public static final int stats_header_nhl_player_shorthanded_goals = 0x7f0801ac;

		public static final int stats_header_nhl_player_shots_on_goal = 0x7f0801ad;

		public static final int stats_header_number = 0x7f08019e;

		public static final int stats_header_position = 0x7f08019f;

		public static final int stats_header_season = 0x7f0801a2;

		public static final int stats_header_team = 0x7f0801a1;

		public static final int stop_slide_show = 0x7f080088;

		public static final int sunday_abb = 0x7f08015b;

		public static final int tab_3_stars = 0x7f080211;

		public static final int tab_about = 0x7f08021b;

		public static final int tab_boards = 0x7f080210;

		public static final int tab_cheerleader = 0x7f080218;

		public static final int tab_featured = 0x7f080209;

		public static final int tab_live = 0x7f08020a;

		public static final int tab_news = 0x7f08020b;

		public static final int tab_noise = 0x7f080219;

		public static final int tab_photos = 0x7f08020e;

		public static final int tab_promo = 0x7f080212;

		public static final int tab_schedule = 0x7f08020f;

		public static final int tab_settings = 0x7f08021c;

		public static final int tab_social = 0x7f08020c;

		public static final int tab_stadium = 0x7f080216;

		public static final int tab_standings = 0x7f080214;

		public static final int tab_statistics = 0x7f080215;

		public static final int tab_team = 0x7f080217;

		public static final int tab_tickets = 0x7f08021a;

		public static final int tab_twitter = 0x7f080213;

		public static final int tab_videos = 0x7f08020d;

		public static final int tba = 0x7f08008e;

		public static final int team_abbriviation = 0x7f080034;

		public static final int team_card_action_shot_large_extension = 0x7f080138;

		public static final int team_card_action_shot_medium_extension = 0x7f080137;

		public static final int team_card_action_shot_small_extension = 0x7f080136;

		public static final int team_card_action_shot_url = 0x7f080022;

		public static final int team_card_april = 0x7f080142;

		public static final int team_card_august = 0x7f080146;

		public static final int team_card_bio_and_stats_feed_url = 0x7f080023;

		public static final int team_card_bio_button_label = 0x7f080133;

		public static final int team_card_born_label = 0x7f08012c;

		public static final int team_card_catches_label = 0x7f08012a;

		public static final int team_card_college_label = 0x7f080131;

		public static final int team_card_december = 0x7f08014a;

		public static final int team_card_drafted_label = 0x7f08012f;

		public static final int team_card_february = 0x7f080140;

		public static final int team_card_height_label = 0x7f080127;

		public static final int team_card_hometown_label = 0x7f08012e;

		public static final int team_card_january = 0x7f08013f;

		public static final int team_card_july = 0x7f080145;

		public static final int team_card_june = 0x7f080144;

		public static final int team_card_march = 0x7f080141;

		public static final int team_card_may = 0x7f080143;

		public static final int team_card_november = 0x7f080149;

		public static final int team_card_october = 0x7f080148;

		public static final int team_card_phonetic_label = 0x7f080135;

		public static final int team_card_place_of_birth_label = 0x7f08012d;

		public static final int team_card_round_label = 0x7f080130;

		public static final int team_card_september = 0x7f080147;

		public static final int team_card_shoots_label = 0x7f080129;

		public static final int team_card_stat_button_label = 0x7f080134;

		public static final int team_card_status_label = 0x7f080132;

		public static final int team_card_weight_label = 0x7f080128;

		public static final int team_card_years_label = 0x7f08012b;

		public static final int team_city = 0x7f080033;

		public static final int team_leaders_feed_url = 0x7f080025;

		public static final int team_name = 0x7f080032;

		public static final int team_roster_feed_url = 0x7f080024;

		public static final int teamboard_url = 0x7f080028;

		public static final int third = 0x7f08009e;

		public static final int third_period = 0x7f080099;

		public static final int thursday_abb = 0x7f08015f;

		public static final int ticketscreen_packages = 0x7f08004d;

		public static final int ticketscreen_packages_button = 0x7f08004f;

		public static final int ticketscreen_packages_header = 0x7f08004c;

		public static final int ticketscreen_packages_phone_number_uri = 0x7f08004e;

		public static final int ticketscreen_singlegame = 0x7f080049;

		public static final int ticketscreen_singlegame_button = 0x7f08004a;

		public static final int ticketscreen_singlegame_header = 0x7f080048;

		public static final int time_format = 0x7f080044;

		public static final int total = 0x7f0800a9;

		public static final int total_header = 0x7f0800aa;

		public static final int totals = 0x7f08013e;

		public static final int trivia_correct = 0x7f080220;

		public static final int trivia_feed_url = 0x7f080029;

		public static final int trivia_game = 0x7f080158;

		public static final int trivia_game_title = 0x7f08021d;

		public static final int trivia_of = 0x7f08021f;

		public static final int trivia_question_string = 0x7f08021e;

		public static final int trivia_score = 0x7f080222;

		public static final int trivia_wrong = 0x7f080221;

		public static final int tuesday_abb = 0x7f08015d;

		public static final int upcoming_game_calendar_button = 0x7f080166;

		public static final int upcoming_game_message = 0x7f080164;

		public static final int upcoming_game_no_button = 0x7f080168;

		public static final int upcoming_game_notify_button = 0x7f080167;

		public static final int upcoming_game_title = 0x7f080165;

		public static final int video_date_time_format = 0x7f080047;

		public static final int videos = 0x7f080156;

		public static final int videos_header_standard = 0x7f08023c;

		public static final int vs = 0x7f08017a;

		public static final int watch_live_games_url = 0x7f08002b;

		public static final int webview2_url = 0x7f08002d;

		public static final int webview3_url = 0x7f08002e;

		public static final int wednesday_abb = 0x7f08015e;

		public static final int west = 0x7f08018d;

		public static final int western = 0x7f080187;

		public static final int xth = 0x7f08009f;

		public static final int yes = 0x7f0800d7;

		public string() {
		}
	}

	public static final class style {

		public static final int AboutScreenText = 0x7f0b0030;

		public static final int BaseExtra = 0x7f0b0000;

		public static final int BoxScoreTableHeader = 0x7f0b0019;

		public static final int BoxScoreTableRow = 0x7f0b001a;

		public static final int BoxScoreTableRowT = 0x7f0b001b;

		public static final int BuyTicketsScreenButton = 0x7f0b0018;

		public static final int BuyTicketsScreenHeader = 0x7f0b0016;

		public static final int BuyTicketsScreenText = 0x7f0b0017;

		public static final int CalendarBody = 0x7f0b0001;

		public static final int CalendarDayLabel = 0x7f0b0005;

		public static final int CalendarDays = 0x7f0b0003;

		public static final int CalendarFooter = 0x7f0b0006;

		public static final int CalendarHeader = 0x7f0b0002;

		public static final int CalendarMonthNameLabel = 0x7f0b0004;

		public static final int DeqqButtonFont = 0x7f0b0024;

		public static final int DeqqHeaderFont = 0x7f0b0025;

		public static final int DeqqLoginTypeFont = 0x7f0b0012;

		public static final int DeqqLoginTypeHelpFont = 0x7f0b0013;

		public static final int DeqqRegisterFont = 0x7f0b0023;

		public static final int FeatureListViewAttributes = 0x7f0b0029;

		public static final int FeatureNextGame = 0x7f0b002a;

		public static final int GamePeriodHeader = 0x7f0b001d;

		public static final int GamePeriodSecodCell = 0x7f0b001c;

		public static final int Header = 0x7f0b000b;

		public static final int ListViewAttributes = 0x7f0b0020;

		public static final int NewsButtonFont = 0x7f0b001f;

		public static final int NewsListViewAttributes = 0x7f0b001e;

		public static final int NoTitleDialog = 0x7f0b0015;

		public static final int PhotoDetailHeader = 0x7f0b0035;

		public static final int PhotosListViewAttributes = 0x7f0b0021;

		public static final int SectionHeader = 0x7f0b002c;

		public static final int SectionHeaderBranding = 0x7f0b002d;

		public static final int SectionHeaderProgressBar = 0x7f0b002f;

		public static final int SectionHeaderSectionName = 0x7f0b002e;

		public static final int StandingsSectionSelectionButton = 0x7f0b0014;

		public static final int StatisticsSectionSelectionButton = 0x7f0b0026;

		public static final int T10 = 0x7f0b0044;

		public static final int T11 = 0x7f0b0045;

		public static final int T12 = 0x7f0b0046;

		public static final int T13 = 0x7f0b0047;

		public static final int T14 = 0x7f0b0048;

		public static final int T15 = 0x7f0b0049;

		public static final int T16 = 0x7f0b004a;

		public static final int T17 = 0x7f0b004b;

		public static final int T18 = 0x7f0b004c;

		public static final int T19 = 0x7f0b004d;

		public static final int T1 = 0x7f0b003b;

		public static final int T20 = 0x7f0b004e;

		public static final int T2 = 0x7f0b003c;

		public static final int T3 = 0x7f0b003d;

		public static final int T4 = 0x7f0b003e;

		public static final int T5 = 0x7f0b003f;

		public static final int T6 = 0x7f0b0040;

		public static final int T7 = 0x7f0b0041;

		public static final int T8 = 0x7f0b0042;

		public static final int T9 = 0x7f0b0043;

		public static final int TabBar = 0x7f0b0051;

		public static final int TabBar_Button = 0x7f0b0052;

		public static final int TabBar_Button_Image = 0x7f0b0053;

		public static final int TabBar_Button_Text = 0x7f0b0054;

		public static final int TeamCardPlayerName = 0x7f0b0055;

		public static final int TeamCardPlayerPosition = 0x7f0b0056;

		public static final int TeamCardBioDetailsLabel = 0x7f0b0057;

		public static final int TeamCardBioDetails = 0x7f0b0058;

		public static final int TeamCardBioText = 0x7f0b0059;

		public static final int TeamCardStatisticsType = 0x7f0b005a;

		public static final int TeamCardHeaderText = 0x7f0b005b;

		public static final int TeamCardDataText = 0x7f0b005c;

		public static final int Theme_LoadingBackground = 0x7f0b000a;

		public static final int Theme_NoBackground = 0x7f0b0009;

		public static final int Theme_UndecoratedDialog = 0x7f0b0022;

		public static final int TriviaAnswerLarge = 0x7f0b0028;

		public static final int TriviaAnswerSmall = 0x7f0b0027;

		public static final int TriviaQuestionFont = 0x7f0b0011;

		public static final int TriviaQuestionLabelFont = 0x7f0b0010;

		public static final int TriviaSummaryResultFont = 0x7f0b000f;

		public static final int TriviaSummaryScoreFont = 0x7f0b000e;

		public static final int TriviaSummaryStringFont = 0x7f0b000d;

		public static final int TypicalVertical = 0x7f0b002b;

		public static final int about_optional_seperator = 0x7f0b004f;

		public static final int about_optional_text = 0x7f0b0050;

		public static final int boxscore_score = 0x7f0b0038;

		public static final int dataTable = 0x7f0b0007;

		public static final int dataTableRow = 0x7f0b0008;

		public static final int game_day_box_team_frame = 0x7f0b0031;

		public static final int rosterlist_row_number = 0x7f0b0039;

		public static final int section = 0x7f0b000c;

		public static final int stadium_list_location_description = 0x7f0b0034;

		public static final int stadium_list_location_name = 0x7f0b0033;

		public static final int stadium_list_subheader = 0x7f0b0032;

		public static final int teamcard_number = 0x7f0b003a;

		public static final int trivia_question_right_style = 0x7f0b0036;

		public static final int trivia_question_wrong_style = 0x7f0b0037;

		public style() {
		}

	}

	public static final class styleable {

		public static final int[] GameBox = { 0x7f010011, 0x7f010012 };

		public static final int GameBox_displayGameDate = 1;

		public static final int GameBox_isScheduleView = 0;

		public static final int[] com_zenneria_orchard_views_DetailedListView = { 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };

		public static final int com_zenneria_orchard_views_DetailedListView_dateTextColor = 11;

		public static final int com_zenneria_orchard_views_DetailedListView_dateTextSize = 10;

		public static final int com_zenneria_orchard_views_DetailedListView_imageViewWidth = 1;

		public static final int com_zenneria_orchard_views_DetailedListView_minimumHeight = 0;

		public static final int com_zenneria_orchard_views_DetailedListView_moreItemsTextColor = 15;

		public static final int com_zenneria_orchard_views_DetailedListView_moreItemsTextDefault = 12;

		public static final int com_zenneria_orchard_views_DetailedListView_moreItemsTextLoading = 13;

		public static final int com_zenneria_orchard_views_DetailedListView_moreItemsTextSize = 14;

		public static final int com_zenneria_orchard_views_DetailedListView_summaryTextColor = 9;

		public static final int com_zenneria_orchard_views_DetailedListView_summaryTextSize = 8;

		public static final int com_zenneria_orchard_views_DetailedListView_textPaddingBetween = 5;

		public static final int com_zenneria_orchard_views_DetailedListView_textPaddingBottom = 4;

		public static final int com_zenneria_orchard_views_DetailedListView_textPaddingSides = 2;

		public static final int com_zenneria_orchard_views_DetailedListView_textPaddingTop = 3;

		public static final int com_zenneria_orchard_views_DetailedListView_titleTextColor = 7;

		public static final int com_zenneria_orchard_views_DetailedListView_titleTextSize = 6;

		public static final int[] com_deezapps_widget_HorizontalPager = { 0x7f010013 };

		public static final int com_deezapps_widget_HorizontalPager_pageWidth = 0;

		public static final int[] com_deezapps_widget_PagerControl = { 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
				0x7f010018 };

		public static final int com_deezapps_widget_PagerControl_barColor = 0;

		public static final int com_deezapps_widget_PagerControl_fadeDelay = 2;

		public static final int com_deezapps_widget_PagerControl_fadeDuration = 3;

		public static final int com_deezapps_widget_PagerControl_highlightColor = 1;

		public static final int com_deezapps_widget_PagerControl_roundRectRadius = 4;

		public static final int[] views_Calendar = { 0x7f010000 };

		public static final int views_Calendar_month = 0;
	}

	public static final class xml {

		public static final int ads = 0x7f050000;

		public static final int fan_galleries = 0x7f050001;

		public static final int stats_player_page_1 = 0x7f050002;

		public static final int stats_player_page_2 = 0x7f050003;

		public static final int tabs = 0x7f050004;
	}

	public R() {
	}

}
