/*
 * Holds a flat table of named int constants with literal values. The table is sorted: names run in
 * ASCII order, with uppercase before lowercase and underscore before letters. The values rise
 * strictly with the names, from 2131886087 on the first entry to 2131887743 on the last, so no two
 * entries share a value. Because each field is a constant variable, the compiler copies its value
 * into any class that reads it and accepts it as a switch case label. Changing a value here has no
 * effect on already compiled callers until they are rebuilt.
 */
package app.share;

/**
 * Declared abstract with no constructor, so it cannot be instantiated directly; the implicit
 * constructor is public, so a subclass may still be declared, and it sees every constant by its
 * simple name.
 */
public abstract class StringResources {

    /**
     * The first run is consecutive: the 27 abc_ entries take every value from 2131886087 to
     * 2131886113, one step per line, and no other entry falls inside that range.
     */
    public static final int abc_action_bar_home_description = 2131886087;
    public static final int abc_action_bar_up_description = 2131886088;
    public static final int abc_action_menu_overflow_description = 2131886089;
    public static final int abc_action_mode_done = 2131886090;
    public static final int abc_activity_chooser_view_see_all = 2131886091;
    public static final int abc_activitychooserview_choose_application = 2131886092;
    public static final int abc_capital_off = 2131886093;
    public static final int abc_capital_on = 2131886094;
    public static final int abc_menu_alt_shortcut_label = 2131886095;
    public static final int abc_menu_ctrl_shortcut_label = 2131886096;
    public static final int abc_menu_delete_shortcut_label = 2131886097;
    public static final int abc_menu_enter_shortcut_label = 2131886098;
    public static final int abc_menu_function_shortcut_label = 2131886099;
    public static final int abc_menu_meta_shortcut_label = 2131886100;
    public static final int abc_menu_shift_shortcut_label = 2131886101;
    public static final int abc_menu_space_shortcut_label = 2131886102;
    public static final int abc_menu_sym_shortcut_label = 2131886103;
    public static final int abc_prepend_shortcut_label = 2131886104;
    public static final int abc_search_hint = 2131886105;
    public static final int abc_searchview_description_clear = 2131886106;
    public static final int abc_searchview_description_query = 2131886107;
    public static final int abc_searchview_description_search = 2131886108;
    public static final int abc_searchview_description_submit = 2131886109;
    public static final int abc_searchview_description_voice = 2131886110;
    public static final int abc_shareactionprovider_share_with = 2131886111;
    public static final int abc_shareactionprovider_share_with_application = 2131886112;
    public static final int abc_toolbar_collapse_description = 2131886113;
    /**
     * After the abc_ run the values stop being consecutive; agree sits 13 above the previous entry
     * (2131886113 + 13 = 2131886126), so a value cannot be predicted from its neighbour's.
     */
    public static final int agree = 2131886126;
    public static final int appbar_scrolling_view_behavior = 2131886147;
    /**
     * The step from audio to bottom_sheet_behavior is 239 (2131886400 − 2131886161), the widest
     * gap between neighbouring entries anywhere in the table.
     */
    public static final int audio = 2131886161;
    /**
     * The five entries from bottom_sheet_behavior through
     * bottomsheet_drag_handle_content_description take the consecutive values 2131886400 to
     * 2131886404; bottom_sheet sorts first because the underscore precedes the letter s in ASCII.
     */
    public static final int bottom_sheet_behavior = 2131886400;
    public static final int bottomsheet_action_collapse = 2131886401;
    public static final int bottomsheet_action_expand = 2131886402;
    public static final int bottomsheet_action_expand_halfway = 2131886403;
    public static final int bottomsheet_drag_handle_content_description = 2131886404;
    /**
     * Seven consecutive values, 2131886412 to 2131886418, one per call_notification_ entry in name
     * order.
     */
    public static final int call_notification_answer_action = 2131886412;
    public static final int call_notification_answer_video_action = 2131886413;
    public static final int call_notification_decline_action = 2131886414;
    public static final int call_notification_hang_up_action = 2131886415;
    public static final int call_notification_incoming_text = 2131886416;
    public static final int call_notification_ongoing_text = 2131886417;
    public static final int call_notification_screening_text = 2131886418;
    public static final int cancel = 2131886421;
    /**
     * The three character_counter_ entries are consecutive, 2131886587 to 2131886589, and sit 166
     * above cancel.
     */
    public static final int character_counter_content_description = 2131886587;
    public static final int character_counter_overflowed_content_description = 2131886588;
    public static final int character_counter_pattern = 2131886589;
    public static final int clear_text_end_icon_content_description = 2131886598;
    public static final int copy_toast_msg = 2131886637;
    public static final int custom_image = 2131886642;
    public static final int dont_show_eula_again = 2131886679;
    public static final int download_now = 2131886683;
    /**
     * enable_WIFI comes before enable_mobile_data because uppercase W sorts before lowercase m in
     * ASCII, and the values 2131886695 and 2131886696 follow the same order.
     */
    public static final int enable_WIFI = 2131886695;
    public static final int enable_mobile_data = 2131886696;
    public static final int error_a11y_label = 2131886701;
    public static final int error_icon_content_description = 2131886702;
    public static final int exit_app_msg = 2131886712;
    public static final int exposed_dropdown_menu_content_description = 2131886766;
    /**
     * From fab_transformation_scrim_behavior to facebook_lite the values run 2131886768 to
     * 2131886771 without a break; fallback_menu_item_ then resumes at 2131886773, skipping
     * 2131886772.
     */
    public static final int fab_transformation_scrim_behavior = 2131886768;
    public static final int fab_transformation_sheet_behavior = 2131886769;
    public static final int facebook = 2131886770;
    public static final int facebook_lite = 2131886771;
    public static final int fallback_menu_item_copy_link = 2131886773;
    public static final int fallback_menu_item_open_in_browser = 2131886774;
    public static final int fallback_menu_item_share_link = 2131886775;
    public static final int generating_audio_for_sharing = 2131886824;
    public static final int generating_share_image = 2131886825;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886842;
    public static final int icon_content_description = 2131886856;
    /**
     * image and image_new are adjacent in both name and value (2131886858, 2131886859), because a
     * name that is a prefix of another sorts first.
     */
    public static final int image = 2131886858;
    public static final int image_new = 2131886859;
    public static final int item_view_role_description = 2131886871;
    public static final int line = 2131886915;
    /**
     * Between line (2131886915) and this entry the values jump by 91, into the 2131887000 range
     * that holds the rest of the table.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131887006;
    public static final int m3_loading_indicator_content_description = 2131887007;
    /**
     * The fifteen entries from m3_ref_typeface_brand_medium to
     * m3_sys_motion_easing_standard_decelerate take every value from 2131887100 to 2131887114.
     */
    public static final int m3_ref_typeface_brand_medium = 2131887100;
    public static final int m3_ref_typeface_brand_regular = 2131887101;
    public static final int m3_ref_typeface_plain_medium = 2131887102;
    public static final int m3_ref_typeface_plain_regular = 2131887103;
    public static final int m3_sys_motion_easing_emphasized = 2131887104;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887105;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887106;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131887107;
    public static final int m3_sys_motion_easing_legacy = 2131887108;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131887109;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131887110;
    public static final int m3_sys_motion_easing_linear = 2131887111;
    public static final int m3_sys_motion_easing_standard = 2131887112;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131887113;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131887114;
    /**
     * A run of 23 consecutive values, 2131887131 to 2131887153, covers all material_ entries and
     * then maximum_limit_of_4k_characters_reached, which sorts after them because t precedes x.
     */
    public static final int material_clock_display_divider = 2131887131;
    public static final int material_clock_toggle_content_description = 2131887132;
    public static final int material_hour_24h_suffix = 2131887133;
    public static final int material_hour_selection = 2131887134;
    public static final int material_hour_suffix = 2131887135;
    public static final int material_minute_selection = 2131887136;
    public static final int material_minute_suffix = 2131887137;
    public static final int material_motion_easing_accelerated = 2131887138;
    public static final int material_motion_easing_decelerated = 2131887139;
    public static final int material_motion_easing_emphasized = 2131887140;
    public static final int material_motion_easing_linear = 2131887141;
    public static final int material_motion_easing_standard = 2131887142;
    public static final int material_slider_range_end = 2131887143;
    public static final int material_slider_range_start = 2131887144;
    public static final int material_slider_value = 2131887145;
    public static final int material_timepicker_am = 2131887146;
    public static final int material_timepicker_clock_mode_description = 2131887147;
    public static final int material_timepicker_hour = 2131887148;
    public static final int material_timepicker_minute = 2131887149;
    public static final int material_timepicker_pm = 2131887150;
    public static final int material_timepicker_select_time = 2131887151;
    public static final int material_timepicker_text_input_mode_description = 2131887152;
    public static final int maximum_limit_of_4k_characters_reached = 2131887153;
    /**
     * messenger and messenger_lite take 2131887155 and 2131887156, leaving 2131887154 unused after
     * the entry before them.
     */
    public static final int messenger = 2131887155;
    public static final int messenger_lite = 2131887156;
    /**
     * The longest consecutive run in the table starts here: 67 entries, from msg_eula at
     * 2131887165 through mtrl_timepicker_confirm at 2131887231, each one above the entry before
     * it.
     */
    public static final int msg_eula = 2131887165;
    public static final int mtrl_badge_numberless_content_description = 2131887166;
    public static final int mtrl_button_collapsed_content_description = 2131887167;
    public static final int mtrl_button_expanded_content_description = 2131887168;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131887169;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131887170;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131887171;
    public static final int mtrl_checkbox_button_icon_path_name = 2131887172;
    public static final int mtrl_checkbox_button_path_checked = 2131887173;
    public static final int mtrl_checkbox_button_path_group_name = 2131887174;
    public static final int mtrl_checkbox_button_path_name = 2131887175;
    public static final int mtrl_checkbox_button_path_unchecked = 2131887176;
    public static final int mtrl_checkbox_state_description_checked = 2131887177;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131887178;
    public static final int mtrl_checkbox_state_description_unchecked = 2131887179;
    public static final int mtrl_chip_close_icon_content_description = 2131887180;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131887181;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131887182;
    public static final int mtrl_picker_a11y_next_month = 2131887183;
    public static final int mtrl_picker_a11y_prev_month = 2131887184;
    public static final int mtrl_picker_announce_current_range_selection = 2131887185;
    public static final int mtrl_picker_announce_current_selection = 2131887186;
    public static final int mtrl_picker_announce_current_selection_none = 2131887187;
    public static final int mtrl_picker_cancel = 2131887188;
    public static final int mtrl_picker_confirm = 2131887189;
    public static final int mtrl_picker_date_header_selected = 2131887190;
    public static final int mtrl_picker_date_header_title = 2131887191;
    public static final int mtrl_picker_date_header_unselected = 2131887192;
    public static final int mtrl_picker_day_of_week_column_header = 2131887193;
    public static final int mtrl_picker_end_date_description = 2131887194;
    public static final int mtrl_picker_invalid_format = 2131887195;
    public static final int mtrl_picker_invalid_format_example = 2131887196;
    public static final int mtrl_picker_invalid_format_use = 2131887197;
    public static final int mtrl_picker_invalid_range = 2131887198;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131887199;
    public static final int mtrl_picker_navigate_to_year_description = 2131887200;
    public static final int mtrl_picker_out_of_range = 2131887201;
    public static final int mtrl_picker_range_header_only_end_selected = 2131887202;
    public static final int mtrl_picker_range_header_only_start_selected = 2131887203;
    public static final int mtrl_picker_range_header_selected = 2131887204;
    public static final int mtrl_picker_range_header_title = 2131887205;
    public static final int mtrl_picker_range_header_unselected = 2131887206;
    public static final int mtrl_picker_save = 2131887207;
    public static final int mtrl_picker_start_date_description = 2131887208;
    public static final int mtrl_picker_text_input_date_hint = 2131887209;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887210;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887211;
    public static final int mtrl_picker_text_input_day_abbr = 2131887212;
    public static final int mtrl_picker_text_input_month_abbr = 2131887213;
    public static final int mtrl_picker_text_input_year_abbr = 2131887214;
    public static final int mtrl_picker_today_description = 2131887215;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887216;
    public static final int mtrl_picker_toggle_to_day_selection = 2131887217;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887218;
    public static final int mtrl_picker_toggle_to_year_selection = 2131887219;
    /**
     * toggled_to_day_selection follows toggle_to_year_selection because the underscore in toggle_
     * sorts before the d in toggled.
     */
    public static final int mtrl_picker_toggled_to_day_selection = 2131887220;
    public static final int mtrl_picker_toggled_to_year_selection = 2131887221;
    public static final int mtrl_switch_thumb_group_name = 2131887222;
    public static final int mtrl_switch_thumb_path_checked = 2131887223;
    public static final int mtrl_switch_thumb_path_morphing = 2131887224;
    public static final int mtrl_switch_thumb_path_name = 2131887225;
    public static final int mtrl_switch_thumb_path_pressed = 2131887226;
    public static final int mtrl_switch_thumb_path_unchecked = 2131887227;
    public static final int mtrl_switch_track_decoration_path = 2131887228;
    public static final int mtrl_switch_track_path = 2131887229;
    public static final int mtrl_timepicker_cancel = 2131887230;
    public static final int mtrl_timepicker_confirm = 2131887231;
    public static final int nav_rail_collapsed_a11y_label = 2131887236;
    public static final int nav_rail_expanded_a11y_label = 2131887237;
    public static final int no = 2131887246;
    public static final int not_possible_to_share_audio = 2131887250;
    public static final int notification_battery_warning = 2131887253;
    /**
     * This entry extends the previous name, so it sorts directly after it, and its value
     * 2131887254 is one above that entry's.
     */
    public static final int notification_battery_warning_api28To30 = 2131887254;
    public static final int ok = 2131887272;
    /**
     * password_toggle_content_description and the four path_password_ entries take five
     * consecutive values, 2131887294 to 2131887298.
     */
    public static final int password_toggle_content_description = 2131887294;
    public static final int path_password_eye = 2131887295;
    public static final int path_password_eye_mask_strike_through = 2131887296;
    public static final int path_password_eye_mask_visible = 2131887297;
    public static final int path_password_strike_through = 2131887298;
    public static final int rate_app_msg = 2131887337;
    /**
     * search_menu_title sits 108 above rate_app_msg (2131887445 − 2131887337), one of the larger
     * steps in the later part of the table.
     */
    public static final int search_menu_title = 2131887445;
    public static final int searchbar_scrolling_view_behavior = 2131887458;
    public static final int searchview_clear_text_content_description = 2131887459;
    public static final int searchview_navigation_content_description = 2131887460;
    public static final int see_more_at = 2131887463;
    public static final int settings_enable_gps = 2131887485;
    public static final int settings_enable_internet = 2131887486;
    public static final int share_as = 2131887492;
    public static final int share_audio_file = 2131887493;
    public static final int share_via = 2131887500;
    public static final int side_sheet_accessibility_pane_title = 2131887504;
    public static final int side_sheet_behavior = 2131887505;
    public static final int status_bar_notification_info_overflow = 2131887530;
    public static final int telegram = 2131887558;
    public static final int text = 2131887563;
    /**
     * Its value lies 128 above text (2131887691 − 2131887563), one of the largest steps between
     * neighbours.
     */
    public static final int type_mame_of_book = 2131887691;
    public static final int update_later = 2131887699;
    public static final int update_now = 2131887700;
    /**
     * update_later and update_now precede updates_available because update_ with an underscore
     * sorts before updates; the values 2131887699, 2131887700 and then 2131887702 keep that order.
     */
    public static final int updates_available = 2131887702;
    public static final int updates_available_message = 2131887703;
    public static final int viber = 2131887713;
    public static final int warning = 2131887721;
    public static final int wechat = 2131887723;
    public static final int welcome_title = 2131887724;
    public static final int whatsapp = 2131887726;
    /**
     * This is the last and largest value, so a constant added after it in name order needs a value
     * above 2131887743 to keep the table ascending. Every current value stays below
     * Integer.MAX_VALUE (2147483647).
     */
    public static final int yes = 2131887743;

}
