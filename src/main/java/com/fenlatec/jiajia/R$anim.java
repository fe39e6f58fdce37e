/*
 * Gives each animation resource name a fixed int id through a public static final field, so
 * callers can name an animation by symbol instead of by number. The class holds no state and has
 * no methods. Each value is a compile-time constant, and javac copies such constants into every
 * class that reads them, so a changed value here reaches a caller only once that caller is
 * recompiled too.
 */
package com.fenlatec.jiajia;

/**
 * Final, with only static members, so it works purely as a namespace of ids and is never extended.
 */
public final class R$anim {
    /**
     * The ids start here and rise by exactly one per field in the order listed, so the 71 fields
     * cover 2130968576 through 2130968646 with no gap and no repeat. Keeping them distinct matters
     * because a lookup by id cannot tell two equal values apart.
     */
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_grow_fade_in_from_bottom = 2130968578;
    public static final int abc_popup_enter = 2130968579;
    public static final int abc_popup_exit = 2130968580;
    public static final int abc_shrink_fade_out_from_bottom = 2130968581;
    public static final int abc_slide_in_bottom = 2130968582;
    public static final int abc_slide_in_top = 2130968583;
    public static final int abc_slide_out_bottom = 2130968584;
    public static final int abc_slide_out_top = 2130968585;
    public static final int actionsheet_dialog_in = 2130968586;
    public static final int actionsheet_dialog_out = 2130968587;
    public static final int activity_alpha_action_in = 2130968588;
    public static final int albumfolder_dialog_in = 2130968589;
    public static final int albumfolder_dialog_out = 2130968590;
    public static final int anim_scale_in = 2130968591;
    public static final int anim_scale_out = 2130968592;
    public static final int base_slide_remain = 2130968593;
    public static final int base_slide_right_in = 2130968594;
    public static final int base_slide_right_out = 2130968595;
    public static final int design_fab_in = 2130968596;
    public static final int design_fab_out = 2130968597;
    public static final int design_snackbar_in = 2130968598;
    public static final int design_snackbar_out = 2130968599;
    public static final int fab_anim = 2130968600;
    public static final int fab_scale_down = 2130968601;
    public static final int fab_scale_up = 2130968602;
    public static final int fab_slide_in_from_left = 2130968603;
    public static final int fab_slide_in_from_right = 2130968604;
    public static final int fab_slide_out_to_left = 2130968605;
    public static final int fab_slide_out_to_right = 2130968606;
    public static final int fade_in = 2130968607;
    public static final int fade_out = 2130968608;
    public static final int general_ui_drop_down = 2130968609;
    public static final int general_ui_slide_up = 2130968610;
    public static final int head_exist = 2130968611;
    public static final int head_in = 2130968612;
    public static final int head_out = 2130968613;
    public static final int hold = 2130968614;
    public static final int main_in = 2130968615;
    public static final int main_out = 2130968616;
    public static final int pb_default = 2130968617;
    public static final int push_bottom_in = 2130968618;
    public static final int push_bottom_out = 2130968619;
    public static final int push_top_in = 2130968620;
    /**
     * Related to push_top_in by name only: its id, 2130968621, is simply the next value after
     * push_top_in's 2130968620.
     */
    public static final int push_top_in2 = 2130968621;
    public static final int push_top_out = 2130968622;
    public static final int push_top_out2 = 2130968623;
    public static final int rotate_loading = 2130968624;
    public static final int slide_in = 2130968625;
    public static final int slide_in_from_bottom = 2130968626;
    public static final int slide_in_from_left = 2130968627;
    public static final int slide_in_from_right = 2130968628;
    public static final int slide_in_from_top = 2130968629;
    public static final int slide_in_up = 2130968630;
    public static final int slide_out = 2130968631;
    public static final int slide_out_down = 2130968632;
    public static final int slide_out_to_bottom = 2130968633;
    public static final int slide_out_to_left = 2130968634;
    public static final int slide_out_to_right = 2130968635;
    public static final int slide_out_to_top = 2130968636;
    public static final int translate_down = 2130968637;
    public static final int translate_down_current = 2130968638;
    public static final int translate_up = 2130968639;
    public static final int translate_up_current = 2130968640;
    public static final int translucent_zoom_exit = 2130968641;
    public static final int translucent_zoom_exit_2 = 2130968642;
    public static final int translucent_zoom_in = 2130968643;
    public static final int translucent_zoom_out = 2130968644;
    public static final int voice_from_icon = 2130968645;
    /**
     * Highest id in this class, at 2130968576 + 70.
     */
    public static final int voice_to_icon = 2130968646;
    
    /**
     * Public no-argument constructor. An instance carries nothing, since every field is static, so
     * reading an id never needs an object.
     */
    public R$anim() {}
}
