/*
 * Gathers string resource ids as int constants in the nested Strings class. The share handlers
 * pass share_cancel, share_success and share_failed to Context.getString for their toasts.
 * TencentLogin passes share_install_qq_tips to the int overload of Toast.makeText, which treats
 * the value as a resource id.
 */
package com.valvivio.pay;

public final class ResourceIds {
	/**
	 * Each value is a fixed literal, not a reference to a generated resource class, so it must
	 * equal the id that the packaged app gives that name. If no string resource has the id,
	 * getString throws Resources.NotFoundException.
	 */
	public static final class Strings {
        public static final int abc_action_bar_home_description = 2131820617;
        public static final int abc_action_bar_up_description = 2131820618;
        public static final int abc_action_menu_overflow_description = 2131820619;
        public static final int abc_action_mode_done = 2131820620;
        public static final int abc_activity_chooser_view_see_all = 2131820621;
        public static final int abc_activitychooserview_choose_application = 2131820622;
        public static final int abc_capital_off = 2131820623;
        public static final int abc_capital_on = 2131820624;
        public static final int abc_menu_alt_shortcut_label = 2131820625;
        public static final int abc_menu_ctrl_shortcut_label = 2131820626;
        public static final int abc_menu_delete_shortcut_label = 2131820627;
        public static final int abc_menu_enter_shortcut_label = 2131820628;
        public static final int abc_menu_function_shortcut_label = 2131820629;
        public static final int abc_menu_meta_shortcut_label = 2131820630;
        public static final int abc_menu_shift_shortcut_label = 2131820631;
        public static final int abc_menu_space_shortcut_label = 2131820632;
        public static final int abc_menu_sym_shortcut_label = 2131820633;
        public static final int abc_prepend_shortcut_label = 2131820634;
        public static final int abc_search_hint = 2131820635;
        public static final int abc_searchview_description_clear = 2131820636;
        public static final int abc_searchview_description_query = 2131820637;
        public static final int abc_searchview_description_search = 2131820638;
        public static final int abc_searchview_description_submit = 2131820639;
        public static final int abc_searchview_description_voice = 2131820640;
        public static final int abc_shareactionprovider_share_with = 2131820641;
        public static final int abc_shareactionprovider_share_with_application = 2131820642;
        public static final int abc_toolbar_collapse_description = 2131820643;
		/**
		 * Code looks these entries up only by name, never by position, so declaration order and
		 * ascending values carry no meaning.
		 */
		public static final int share_failed = 2131822862;
		public static final int share_cancel = 2131822859;
		public static final int share_success = 2131822875;
		public static final int share_install_qq_tips = 2131822863;
		public static final int share_install_wechat_tips = 2131822864;
		public static final int status_bar_notification_info_overflow = 2131822984;
		public static final int search_menu_title = 2131822773;
		public static final int share_pic_empty = 2131822871;
		public static final int app_name = 2131820740;
	}
}
