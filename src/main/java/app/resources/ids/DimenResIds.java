/*
 * Gives other code a fixed int for each name listed, such as abc_action_bar_elevation_material, so
 * it can refer to the name rather than the raw number. The class has no methods and no mutable
 * state. Each field is a static final int with a constant initializer, so the compiler copies the
 * number into every class that reads it, and a changed value reaches a caller only when that
 * caller is recompiled. The same rule makes the fields usable as switch case labels. Every value
 * shares the upper sixteen bits 0x7f07, fields are declared in alphabetical order of name, values
 * rise strictly with that order, and no two fields hold the same number.
 */
package app.resources.ids;

/**
 * Being final, the class cannot be subclassed, so no subclass can add constants or hide one of
 * these names, and callers read each one as DimenResIds.name.
 */
public final class DimenResIds
{
	/**
	 * Starts a run of 78 values with no gaps, from 0x7f070006 here up to 0x7f070053 at
	 * abc_text_size_title_material_toolbar, and each line is one more than the line above:
	 * 0x7f070006 + 1 = 0x7f070007. The numbers are literals, so moving or inserting a line
	 * renumbers nothing; any new value has to be picked by hand so that it collides with no other
	 * field.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070006;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070007;
	public static final int abc_action_bar_default_height_material = 0x7f070008;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070009;
	public static final int abc_action_bar_default_padding_start_material = 0x7f07000a;
	public static final int abc_action_bar_elevation_material = 0x7f07000b;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000c;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000d;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000e;
	public static final int abc_action_bar_stacked_max_height = 0x7f07000f;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f070010;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070011;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070012;
	public static final int abc_action_button_min_height_material = 0x7f070013;
	public static final int abc_action_button_min_width_material = 0x7f070014;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070015;
	public static final int abc_alert_dialog_button_bar_height = 0x7f070016;
	public static final int abc_alert_dialog_button_dimen = 0x7f070017;
	public static final int abc_button_inset_horizontal_material = 0x7f070018;
	public static final int abc_button_inset_vertical_material = 0x7f070019;
	public static final int abc_button_padding_horizontal_material = 0x7f07001a;
	public static final int abc_button_padding_vertical_material = 0x7f07001b;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f07001c;
	/**
	 * This is the only name in the file with capital letters. It still sorts between
	 * abc_cascading_menus_min_smallest_width and abc_control_corner_material, because "conf" comes
	 * before "cont", and its value sits between theirs.
	 */
	public static final int abc_config_prefDialogWidth = 0x7f07001d;
	public static final int abc_control_corner_material = 0x7f07001e;
	public static final int abc_control_inset_material = 0x7f07001f;
	public static final int abc_control_padding_material = 0x7f070020;
	public static final int abc_dialog_corner_radius_material = 0x7f070021;
	public static final int abc_dialog_fixed_height_major = 0x7f070022;
	public static final int abc_dialog_fixed_height_minor = 0x7f070023;
	public static final int abc_dialog_fixed_width_major = 0x7f070024;
	public static final int abc_dialog_fixed_width_minor = 0x7f070025;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070026;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070027;
	public static final int abc_dialog_min_width_major = 0x7f070028;
	public static final int abc_dialog_min_width_minor = 0x7f070029;
	public static final int abc_dialog_padding_material = 0x7f07002a;
	public static final int abc_dialog_padding_top_material = 0x7f07002b;
	public static final int abc_dialog_title_divider_material = 0x7f07002c;
	/**
	 * The _dark and _light variants hold neighbouring numbers, 0x7f07002d and 0x7f07002e. Nothing
	 * in this class ties the two together, so code that wants one by theme has to name it
	 * directly.
	 */
	public static final int abc_disabled_alpha_material_dark = 0x7f07002d;
	public static final int abc_disabled_alpha_material_light = 0x7f07002e;
	public static final int abc_dropdownitem_icon_width = 0x7f07002f;
	public static final int abc_dropdownitem_text_padding_left = 0x7f070030;
	public static final int abc_dropdownitem_text_padding_right = 0x7f070031;
	public static final int abc_edit_text_inset_bottom_material = 0x7f070032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070033;
	public static final int abc_edit_text_inset_top_material = 0x7f070034;
	public static final int abc_floating_window_z = 0x7f070035;
	public static final int abc_list_item_height_large_material = 0x7f070036;
	public static final int abc_list_item_height_material = 0x7f070037;
	public static final int abc_list_item_height_small_material = 0x7f070038;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070039;
	public static final int abc_panel_menu_list_width = 0x7f07003a;
	public static final int abc_progress_bar_height_material = 0x7f07003b;
	public static final int abc_search_view_preferred_height = 0x7f07003c;
	public static final int abc_search_view_preferred_width = 0x7f07003d;
	public static final int abc_seekbar_track_background_height_material = 0x7f07003e;
	public static final int abc_seekbar_track_progress_height_material = 0x7f07003f;
	public static final int abc_select_dialog_padding_start_material = 0x7f070040;
	public static final int abc_switch_padding = 0x7f070041;
	/**
	 * The abc_text_size_ names take 0x7f070042 through 0x7f070053, eighteen values in name order.
	 * menu_header_material comes before menu_material because "menu_h" sorts before "menu_m".
	 */
	public static final int abc_text_size_body_1_material = 0x7f070042;
	public static final int abc_text_size_body_2_material = 0x7f070043;
	public static final int abc_text_size_button_material = 0x7f070044;
	public static final int abc_text_size_caption_material = 0x7f070045;
	public static final int abc_text_size_display_1_material = 0x7f070046;
	public static final int abc_text_size_display_2_material = 0x7f070047;
	public static final int abc_text_size_display_3_material = 0x7f070048;
	public static final int abc_text_size_display_4_material = 0x7f070049;
	public static final int abc_text_size_headline_material = 0x7f07004a;
	public static final int abc_text_size_large_material = 0x7f07004b;
	public static final int abc_text_size_medium_material = 0x7f07004c;
	public static final int abc_text_size_menu_header_material = 0x7f07004d;
	public static final int abc_text_size_menu_material = 0x7f07004e;
	public static final int abc_text_size_small_material = 0x7f07004f;
	public static final int abc_text_size_subhead_material = 0x7f070050;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070051;
	public static final int abc_text_size_title_material = 0x7f070052;
	public static final int abc_text_size_title_material_toolbar = 0x7f070053;
	/**
	 * The numbers jump here from 0x7f070053 to 0x7f070061, so 0x7f070054 through 0x7f070060,
	 * thirteen values, have no field in this class. Code that walks a numeric range must not
	 * assume every number in it has a name here.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f070061;
	public static final int compat_button_inset_vertical_material = 0x7f070062;
	public static final int compat_button_padding_horizontal_material = 0x7f070063;
	public static final int compat_button_padding_vertical_material = 0x7f070064;
	public static final int compat_control_corner_material = 0x7f070065;
	public static final int compat_notification_large_icon_max_height = 0x7f070066;
	public static final int compat_notification_large_icon_max_width = 0x7f070067;
	/**
	 * Another jump, from 0x7f070067 to 0x7f070096. These two fields and the highlight_ and hint_
	 * fields after them form short runs of two and seven values separated by gaps.
	 */
	public static final int disabled_alpha_material_dark = 0x7f070096;
	public static final int disabled_alpha_material_light = 0x7f070097;
	public static final int highlight_alpha_material_colored = 0x7f0700a2;
	public static final int highlight_alpha_material_dark = 0x7f0700a3;
	public static final int highlight_alpha_material_light = 0x7f0700a4;
	public static final int hint_alpha_material_dark = 0x7f0700a5;
	public static final int hint_alpha_material_light = 0x7f0700a6;
	public static final int hint_pressed_alpha_material_dark = 0x7f0700a7;
	public static final int hint_pressed_alpha_material_light = 0x7f0700a8;
	/**
	 * The notification_ fields run without gaps from 0x7f07010c to 0x7f07011a, fifteen values,
	 * after a jump from 0x7f0700a8.
	 */
	public static final int notification_action_icon_size = 0x7f07010c;
	public static final int notification_action_text_size = 0x7f07010d;
	public static final int notification_big_circle_margin = 0x7f07010e;
	public static final int notification_content_margin_start = 0x7f07010f;
	public static final int notification_large_icon_height = 0x7f070110;
	public static final int notification_large_icon_width = 0x7f070111;
	public static final int notification_main_column_padding_top = 0x7f070112;
	public static final int notification_media_narrow_margin = 0x7f070113;
	public static final int notification_right_icon_size = 0x7f070114;
	public static final int notification_right_side_padding_top = 0x7f070115;
	public static final int notification_small_icon_background_padding = 0x7f070116;
	public static final int notification_small_icon_size_as_large = 0x7f070117;
	public static final int notification_subtext_size = 0x7f070118;
	public static final int notification_top_pad = 0x7f070119;
	public static final int notification_top_pad_large_text = 0x7f07011a;
	/**
	 * The last run has eight tooltip_ values, 0x7f070128 to 0x7f07012f, and ends on the largest
	 * number in the class.
	 */
	public static final int tooltip_corner_radius = 0x7f070128;
	public static final int tooltip_horizontal_padding = 0x7f070129;
	public static final int tooltip_margin = 0x7f07012a;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f07012b;
	public static final int tooltip_precise_anchor_threshold = 0x7f07012c;
	public static final int tooltip_vertical_padding = 0x7f07012d;
	public static final int tooltip_y_offset_non_touch = 0x7f07012e;
	public static final int tooltip_y_offset_touch = 0x7f07012f;
}
