/*
 * Table of drawable resource ids held as public static int fields, one per drawable name, with a
 * private constructor so no instance is made. The fields are not final, so their values are read
 * at run time rather than copied into callers, and any code can reassign them. Because they are
 * not constant expressions, they cannot serve as switch case labels. The 141 values rise in
 * declaration order but skip some numbers, so the distance between two fields says nothing about
 * the entries between them.
 */
package unnamed;

public final class DrawableResIds {
    /**
     * These two are adjacent values, but an id must always be taken from its own field rather than
     * computed from a neighbour, since gaps follow.
     */
    public static int avd_hide_password = 2131165303;
    public static int avd_show_password = 2131165304;
    /**
     * The value jumps by ten after the previous field.
     */
    public static int design_fab_background = 2131165314;
    public static int design_ic_visibility = 2131165315;
    public static int design_ic_visibility_off = 2131165316;
    public static int design_password_eye = 2131165317;
    public static int design_snackbar_background = 2131165318;
    public static int ic_arrow_back_black_24 = 2131165319;
    /**
     * The value jumps by seven after the previous field.
     */
    public static int ic_clear_black_24 = 2131165326;
    public static int ic_clock_black_24dp = 2131165327;
    public static int ic_expand_less_22px = 2131165328;
    public static int ic_expand_more_22px = 2131165329;
    public static int ic_keyboard_black_24dp = 2131165330;
    /**
     * The value jumps by two after the previous field; from here to ic_search_black_24, each entry
     * is one above the one before.
     */
    public static int ic_m3_chip_check = 2131165332;
    public static int ic_m3_chip_checked_circle = 2131165333;
    public static int ic_m3_chip_close = 2131165334;
    public static int ic_mtrl_arrow_circle = 2131165335;
    public static int ic_mtrl_checked_circle = 2131165336;
    public static int ic_mtrl_chip_checked_black = 2131165337;
    public static int ic_mtrl_chip_checked_circle = 2131165338;
    public static int ic_mtrl_chip_close_circle = 2131165339;
    public static int ic_search_black_24 = 2131165340;
    /**
     * From here to navigation_empty_icon at the end, every entry is exactly one above the previous
     * one.
     */
    public static int m3_action_bar_item_background = 2131165341;
    public static int m3_avd_hide_password = 2131165342;
    public static int m3_avd_show_password = 2131165343;
    public static int m3_bottom_sheet_drag_handle = 2131165344;
    public static int m3_default_action_bar_item_background = 2131165345;
    public static int m3_default_control_background = 2131165346;
    public static int m3_default_item_background = 2131165347;
    public static int m3_default_item_background_borderless = 2131165348;
    public static int m3_default_list_selector_background = 2131165349;
    public static int m3_focus_ring_action_bar_item_background = 2131165350;
    public static int m3_focus_ring_control_background = 2131165351;
    public static int m3_focus_ring_framework_button_background = 2131165352;
    public static int m3_focus_ring_framework_button_background_borderless = 2131165353;
    public static int m3_focus_ring_framework_button_background_shape = 2131165354;
    public static int m3_focus_ring_framework_checkbox_background = 2131165355;
    public static int m3_focus_ring_item_background = 2131165356;
    public static int m3_focus_ring_item_background_borderless = 2131165357;
    public static int m3_focus_ring_list_selector_background = 2131165358;
    public static int m3_focus_ring_toolbar_action_bar_item_background = 2131165359;
    public static int m3_focus_ring_toolbar_selectable_item_background = 2131165360;
    public static int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131165361;
    public static int m3_ic_check_24px = 2131165362;
    public static int m3_overflow_item_checkbox = 2131165363;
    public static int m3_password_eye = 2131165364;
    public static int m3_popupmenu_background_overlay = 2131165365;
    public static int m3_radiobutton_ripple = 2131165366;
    public static int m3_selectable_item_background = 2131165367;
    public static int m3_selectable_item_background_borderless = 2131165368;
    public static int m3_selection_control_ripple = 2131165369;
    public static int m3_split_button_chevron_avd = 2131165370;
    public static int m3_tabs_background = 2131165371;
    public static int m3_tabs_line_indicator = 2131165372;
    public static int m3_tabs_rounded_line_indicator = 2131165373;
    public static int m3_tabs_transparent_background = 2131165374;
    public static int m3_toolbar_navigation_circle_background = 2131165375;
    public static int material_cursor_drawable = 2131165376;
    public static int material_ic_calendar_black_24dp = 2131165377;
    public static int material_ic_clear_black_24dp = 2131165378;
    public static int material_ic_edit_black_24dp = 2131165379;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131165380;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131165381;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131165382;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131165383;
    public static int material_ic_menu_arrow_down_black_24dp = 2131165384;
    public static int material_ic_menu_arrow_up_black_24dp = 2131165385;
    /**
     * The material_shape entries form a run of 35 consecutive values in declaration order.
     */
    public static int material_shape_arch = 2131165386;
    public static int material_shape_arrow = 2131165387;
    public static int material_shape_boom = 2131165388;
    public static int material_shape_bun = 2131165389;
    public static int material_shape_burst = 2131165390;
    public static int material_shape_circle = 2131165391;
    public static int material_shape_clover_4 = 2131165392;
    public static int material_shape_clover_8 = 2131165393;
    public static int material_shape_cookie_12 = 2131165394;
    public static int material_shape_cookie_4 = 2131165395;
    public static int material_shape_cookie_6 = 2131165396;
    public static int material_shape_cookie_7 = 2131165397;
    public static int material_shape_cookie_9 = 2131165398;
    public static int material_shape_diamond = 2131165399;
    public static int material_shape_fan = 2131165400;
    public static int material_shape_flower = 2131165401;
    public static int material_shape_gem = 2131165402;
    public static int material_shape_ghostish = 2131165403;
    public static int material_shape_heart = 2131165404;
    public static int material_shape_hexagon = 2131165405;
    public static int material_shape_oval = 2131165406;
    public static int material_shape_pentagon = 2131165407;
    public static int material_shape_pill = 2131165408;
    public static int material_shape_pixel_circle = 2131165409;
    public static int material_shape_pixel_triangle = 2131165410;
    public static int material_shape_puffy = 2131165411;
    public static int material_shape_puffy_diamond = 2131165412;
    public static int material_shape_semicircle = 2131165413;
    public static int material_shape_slanted_square = 2131165414;
    public static int material_shape_soft_boom = 2131165415;
    public static int material_shape_soft_burst = 2131165416;
    public static int material_shape_square = 2131165417;
    public static int material_shape_sunny = 2131165418;
    public static int material_shape_triangle = 2131165419;
    public static int material_shape_very_sunny = 2131165420;
    /**
     * The drag handle, checkbox, switch and tab entries continue the same consecutive run.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131165421;
    public static int mtrl_checkbox_button = 2131165422;
    public static int mtrl_checkbox_button_checked_unchecked = 2131165423;
    public static int mtrl_checkbox_button_icon = 2131165424;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131165425;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131165426;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131165427;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165428;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131165429;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165430;
    public static int mtrl_checkbox_button_unchecked_checked = 2131165431;
    public static int mtrl_close_24px = 2131165432;
    public static int mtrl_dialog_background = 2131165433;
    public static int mtrl_dropdown_arrow = 2131165434;
    public static int mtrl_ic_arrow_drop_down = 2131165435;
    public static int mtrl_ic_arrow_drop_up = 2131165436;
    public static int mtrl_ic_cancel = 2131165437;
    public static int mtrl_ic_check_mark = 2131165438;
    public static int mtrl_ic_checkbox_checked = 2131165439;
    public static int mtrl_ic_checkbox_unchecked = 2131165440;
    public static int mtrl_ic_error = 2131165441;
    public static int mtrl_ic_indeterminate = 2131165442;
    public static int mtrl_navigation_bar_item_background = 2131165443;
    public static int mtrl_popupmenu_background = 2131165444;
    public static int mtrl_popupmenu_background_overlay = 2131165445;
    public static int mtrl_switch_thumb = 2131165446;
    public static int mtrl_switch_thumb_checked = 2131165447;
    public static int mtrl_switch_thumb_checked_pressed = 2131165448;
    public static int mtrl_switch_thumb_checked_unchecked = 2131165449;
    public static int mtrl_switch_thumb_pressed = 2131165450;
    public static int mtrl_switch_thumb_pressed_checked = 2131165451;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131165452;
    public static int mtrl_switch_thumb_unchecked = 2131165453;
    public static int mtrl_switch_thumb_unchecked_checked = 2131165454;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131165455;
    public static int mtrl_switch_track = 2131165456;
    public static int mtrl_switch_track_decoration = 2131165457;
    public static int mtrl_tabs_default_indicator = 2131165458;
    public static int navigation_empty_icon = 2131165459;

    /**
     * The private constructor keeps this a static holder only.
     */
    private DrawableResIds() {
    }
}
