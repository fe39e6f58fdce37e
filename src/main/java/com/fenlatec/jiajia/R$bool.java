/*
 * Gives ten boolean resource names fixed int ids as compile-time constants. They run from
 * 2131230720 to 2131230729 without gaps, though not in name order.
 */
package com.fenlatec.jiajia;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131230720;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230722;
    public static final int abc_allow_stacked_button_bar = 2131230724;
    public static final int abc_config_actionMenuItemAllCaps = 2131230726;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230725;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131230727;
    /**
     * Listed last among the abc_config fields but numbered 2131230723, ahead of the three fields
     * listed before it.
     */
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230723;
    public static final int cpv_default_anim_autostart = 2131230729;
    public static final int cpv_default_is_indeterminate = 2131230728;
    
    public R$bool() {}
}
