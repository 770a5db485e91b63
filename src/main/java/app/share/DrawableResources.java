/*
 * Holds a fixed table of named int ids as public static final fields on an abstract class, so
 * callers read them as DrawableResources.name without creating an instance. Most fields are
 * compile-time constants, which the Java compiler copies into each class that reads them. Five are
 * blank finals filled in by the static initializer at the end, so reads of those go through the
 * field at run time and first trigger this class's initialization. No code here computes or
 * changes a value, and every id listed is distinct.
 */
package app.share;

/**
 * The class has no constructor logic or instance members, only static fields, and being abstract
 * it cannot be instantiated directly; all its state is class-level and fixed once static
 * initialization finishes.
 */
public abstract class DrawableResources {

    /**
     * Values rise with declaration order, one step at a time within a run: 2131230770 here, then
     * 2131230771 on the next line. Where the sequence skips values, no field here holds the
     * skipped ids.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230770;
    public static final int abc_action_bar_item_background_material = 2131230771;
    public static final int abc_btn_borderless_material = 2131230772;
    public static final int abc_btn_check_material = 2131230773;
    public static final int abc_btn_check_material_anim = 2131230774;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;
    public static final int abc_btn_colored_material = 2131230777;
    public static final int abc_btn_default_mtrl_shape = 2131230778;
    public static final int abc_btn_radio_material = 2131230779;
    public static final int abc_btn_radio_material_anim = 2131230780;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;
    public static final int abc_cab_background_internal_bg = 2131230785;
    public static final int abc_cab_background_top_material = 2131230786;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230787;
    public static final int abc_control_background_material = 2131230788;
    public static final int abc_dialog_material_background = 2131230789;
    public static final int abc_edit_text_material = 2131230790;
    public static final int abc_ic_ab_back_material = 2131230791;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;
    public static final int abc_ic_clear_material = 2131230793;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230794;
    public static final int abc_ic_go_search_api_material = 2131230795;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230796;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230797;
    public static final int abc_ic_menu_overflow_material = 2131230798;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230799;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230800;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230801;
    public static final int abc_ic_search_api_material = 2131230802;
    public static final int abc_ic_voice_search_api_material = 2131230803;
    public static final int abc_item_background_holo_dark = 2131230804;
    public static final int abc_item_background_holo_light = 2131230805;
    public static final int abc_list_divider_material = 2131230806;
    public static final int abc_list_divider_mtrl_alpha = 2131230807;
    public static final int abc_list_focused_holo = 2131230808;
    public static final int abc_list_longpressed_holo = 2131230809;
    public static final int abc_list_pressed_holo_dark = 2131230810;
    public static final int abc_list_pressed_holo_light = 2131230811;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230812;
    public static final int abc_list_selector_background_transition_holo_light = 2131230813;
    public static final int abc_list_selector_disabled_holo_dark = 2131230814;
    public static final int abc_list_selector_disabled_holo_light = 2131230815;
    public static final int abc_list_selector_holo_dark = 2131230816;
    public static final int abc_list_selector_holo_light = 2131230817;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230818;
    public static final int abc_popup_background_mtrl_mult = 2131230819;
    public static final int abc_ratingbar_indicator_material = 2131230820;
    public static final int abc_ratingbar_material = 2131230821;
    public static final int abc_ratingbar_small_material = 2131230822;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230827;
    public static final int abc_seekbar_thumb_material = 2131230828;
    public static final int abc_seekbar_tick_mark_material = 2131230829;
    public static final int abc_seekbar_track_material = 2131230830;
    public static final int abc_spinner_mtrl_am_alpha = 2131230831;
    public static final int abc_spinner_textfield_background_material = 2131230832;
    public static final int abc_star_black_48dp = 2131230833;
    public static final int abc_star_half_black_48dp = 2131230834;
    public static final int abc_switch_thumb_material = 2131230835;
    public static final int abc_switch_track_mtrl_alpha = 2131230836;
    public static final int abc_tab_indicator_material = 2131230837;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230838;
    public static final int abc_text_cursor_material = 2131230839;
    public static final int abc_text_select_handle_left_mtrl = 2131230840;
    public static final int abc_text_select_handle_middle_mtrl = 2131230841;
    public static final int abc_text_select_handle_right_mtrl = 2131230842;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230843;
    public static final int abc_textfield_default_mtrl_alpha = 2131230844;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230845;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_material = 2131230847;
    public static final int abc_vector_test = 2131230848;
    /**
     * The sequence resumes at 2131230909 after 2131230848 on the line above, a jump of 61. Code
     * that steps through ids as if they were consecutive would land on values that no field in
     * this class holds.
     */
    public static final int avd_hide_password = 2131230909;
    public static final int avd_show_password = 2131230910;
    public static final int btn_checkbox_checked_mtrl = 2131230920;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230921;
    public static final int btn_checkbox_unchecked_mtrl = 2131230922;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230923;
    public static final int btn_radio_off_mtrl = 2131230925;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230926;
    public static final int btn_radio_on_mtrl = 2131230927;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230928;
    public static final int design_fab_background = 2131230969;
    public static final int design_ic_visibility = 2131230970;
    public static final int design_ic_visibility_off = 2131230971;
    public static final int design_password_eye = 2131230972;
    public static final int design_snackbar_background = 2131230973;
    public static final int ic_arrow_back_black_24 = 2131231099;
    /**
     * One value is skipped before this line: 2131231099 is followed by 2131231101, so no name here
     * maps to 2131231100.
     */
    public static final int ic_call_answer = 2131231101;
    public static final int ic_call_answer_low = 2131231102;
    public static final int ic_call_answer_video = 2131231103;
    public static final int ic_call_answer_video_low = 2131231104;
    public static final int ic_call_decline = 2131231105;
    public static final int ic_call_decline_low = 2131231106;
    public static final int ic_clear_black_24 = 2131231107;
    public static final int ic_clock_black_24dp = 2131231108;
    /**
     * Jumps from 2131231108 to 2131231112. The next skipped run, 2131231114 to 2131231120, is
     * partly filled by ic_info, whose value is set in the static block.
     */
    public static final int ic_expand_less_22px = 2131231112;
    public static final int ic_expand_more_22px = 2131231113;
    /**
     * This is a blank final with no initializer, so Java requires the static block to assign it
     * exactly once. Its value, 2131231120, falls between its neighbours 2131231113 and 2131231121,
     * which keeps the list ascending. Because it is not a constant variable, it cannot be used as
     * a switch case label or annotation element value, and other classes read its current value
     * rather than a copy fixed at compile time.
     */
    public static final int ic_info;
    public static final int ic_keyboard_black_24dp = 2131231121;
    public static final int ic_m3_chip_check = 2131231122;
    public static final int ic_m3_chip_checked_circle = 2131231123;
    public static final int ic_m3_chip_close = 2131231124;
    public static final int ic_mtrl_arrow_circle = 2131231125;
    public static final int ic_mtrl_checked_circle = 2131231126;
    public static final int ic_mtrl_chip_checked_black = 2131231127;
    public static final int ic_mtrl_chip_checked_circle = 2131231128;
    public static final int ic_mtrl_chip_close_circle = 2131231129;
    public static final int ic_search_black_24 = 2131231132;
    /**
     * This is another blank final, set in the static block to 2131231141. That value falls after
     * ic_search_black_24 (2131231132) and before the m3_ run that starts at 2131231169.
     */
    public static final int image;
    /**
     * Set in the static block to 2131231161, which is twenty above image and still below
     * 2131231169, so the two blank finals fill part of the same gap in order.
     */
    public static final int landscape;
    /**
     * Ids resume at 2131231169 here. The values between 2131231132 and this one are held only by
     * image and landscape, which are assigned at class initialization rather than written inline.
     */
    public static final int m3_avd_hide_password = 2131231169;
    public static final int m3_avd_show_password = 2131231170;
    public static final int m3_bottom_sheet_drag_handle = 2131231171;
    public static final int m3_password_eye = 2131231172;
    public static final int m3_popupmenu_background_overlay = 2131231173;
    public static final int m3_radiobutton_ripple = 2131231174;
    public static final int m3_selection_control_ripple = 2131231175;
    public static final int m3_split_button_chevron_avd = 2131231176;
    public static final int m3_tabs_background = 2131231177;
    public static final int m3_tabs_line_indicator = 2131231178;
    public static final int m3_tabs_rounded_line_indicator = 2131231179;
    public static final int m3_tabs_transparent_background = 2131231180;
    /**
     * 2131231181 is skipped between the m3_tabs run, which ends at 2131231180, and this line.
     */
    public static final int material_cursor_drawable = 2131231182;
    public static final int material_ic_calendar_black_24dp = 2131231183;
    public static final int material_ic_clear_black_24dp = 2131231184;
    public static final int material_ic_edit_black_24dp = 2131231185;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231186;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231187;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231188;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231189;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231190;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231191;
    /**
     * Jumps from 2131231191 to 2131231194, leaving two values that no name maps to.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231194;
    public static final int mtrl_checkbox_button = 2131231195;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231196;
    public static final int mtrl_checkbox_button_icon = 2131231197;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231198;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231199;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231200;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231201;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231202;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231203;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231204;
    public static final int mtrl_dialog_background = 2131231205;
    public static final int mtrl_dropdown_arrow = 2131231206;
    public static final int mtrl_ic_arrow_drop_down = 2131231207;
    public static final int mtrl_ic_arrow_drop_up = 2131231208;
    public static final int mtrl_ic_cancel = 2131231209;
    public static final int mtrl_ic_check_mark = 2131231210;
    public static final int mtrl_ic_checkbox_checked = 2131231211;
    public static final int mtrl_ic_checkbox_unchecked = 2131231212;
    public static final int mtrl_ic_error = 2131231213;
    public static final int mtrl_ic_indeterminate = 2131231214;
    public static final int mtrl_navigation_bar_item_background = 2131231215;
    public static final int mtrl_popupmenu_background = 2131231216;
    public static final int mtrl_popupmenu_background_overlay = 2131231217;
    public static final int mtrl_switch_thumb = 2131231218;
    public static final int mtrl_switch_thumb_checked = 2131231219;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231220;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231221;
    public static final int mtrl_switch_thumb_pressed = 2131231222;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231223;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231224;
    public static final int mtrl_switch_thumb_unchecked = 2131231225;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231226;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231227;
    public static final int mtrl_switch_track = 2131231228;
    public static final int mtrl_switch_track_decoration = 2131231229;
    public static final int mtrl_tabs_default_indicator = 2131231230;
    /**
     * From here through notify_panel_notification_icon_bg, the values run consecutively except for
     * one skip: 2131231232 lies between this line and the next.
     */
    public static final int navigation_empty_icon = 2131231231;
    public static final int notification_action_background = 2131231233;
    public static final int notification_bg = 2131231234;
    public static final int notification_bg_low = 2131231235;
    public static final int notification_bg_low_normal = 2131231236;
    public static final int notification_bg_low_pressed = 2131231237;
    public static final int notification_bg_normal = 2131231238;
    public static final int notification_bg_normal_pressed = 2131231239;
    public static final int notification_icon_background = 2131231240;
    public static final int notification_oversize_large_icon_bg = 2131231241;
    public static final int notification_template_icon_bg = 2131231242;
    public static final int notification_template_icon_low_bg = 2131231243;
    public static final int notification_tile_bg = 2131231244;
    public static final int notify_panel_notification_icon_bg = 2131231245;
    /**
     * Starts at 2131231252 after 2131231245, a gap of seven.
     */
    public static final int picture_gallery = 2131231252;
    /**
     * Assigned 2131231277 later, between picture_gallery (2131231252) and test_level_drawable
     * (2131231291). As with the other blank finals, the first read from another class forces this
     * class's static initializer to run, so the value is set before the reader sees it.
     */
    public static final int share_audio;
    public static final int test_level_drawable = 2131231291;
    /**
     * Gets 2131231292 in the static block, one above test_level_drawable and two below
     * tooltip_frame_dark, so the ascending order still holds with text between them.
     */
    public static final int text;
    /**
     * The last two inline constants leave 2131231293 unused, one above the value given to text.
     */
    public static final int tooltip_frame_dark = 2131231294;
    public static final int tooltip_frame_light = 2131231295;

    // Assigned here so these ids are not compile-time constants.
    static {
        // This block runs once, when the class is initialized. Each blank final must be assigned
        // here exactly once: leaving one unassigned, or assigning it twice, is a compile error.
        ic_info = 2131231120;
        image = 2131231141;
        landscape = 2131231161;
        share_audio = 2131231277;
        // This is the last of the five blank finals. Any new field declared without an initializer
        // also needs its own assignment in this block, or the class will not compile.
        text = 2131231292;
    }
}
