/*
 * Gives each array resource name a fixed int id as a public static final compile-time constant, so
 * code can refer to an array by symbol. The class has no state or logic. Because javac copies such
 * constants into each class that reads them, a value changed here reaches a caller only when that
 * caller is recompiled as well.
 */
package com.fenlatec.jiajia;

public final class R$array {
    /**
     * The fields are listed by name, but their ids follow a different order. For example, this one
     * is 2131689477 while the next field, bg_toolbar, is 2131689480.
     */
    public static final int activity_publish_price_array = 2131689477;
    public static final int bg_toolbar = 2131689480;
    public static final int bg_window = 2131689479;
    public static final int button_flat = 2131689483;
    public static final int button_flat_color = 2131689484;
    public static final int button_flat_wave = 2131689485;
    public static final int button_flat_wave_color = 2131689486;
    public static final int button_raise = 2131689487;
    public static final int button_raise_color = 2131689488;
    public static final int button_raise_wave = 2131689489;
    public static final int button_raise_wave_color = 2131689490;
    public static final int checkbox = 2131689491;
    /**
     * Lowest id in this class. The 50 fields take every value from 2131689472 to 2131689521
     * exactly once, so the range has no gaps or duplicates.
     */
    public static final int data = 2131689472;
    public static final int edittext = 2131689506;
    public static final int edittext_contact = 2131689507;
    public static final int edittext_no_divider = 2131689508;
    public static final int fab = 2131689496;
    public static final int fab_color = 2131689497;
    public static final int fab_icon = 2131689494;
    public static final int fab_line = 2131689495;
    public static final int fab_wave = 2131689498;
    public static final int fab_wave_color = 2131689499;
    public static final int in_colors_dark = 2131689476;
    public static final int in_colors_light = 2131689475;
    public static final int jazzy_effects = 2131689478;
    public static final int listview = 2131689520;
    /**
     * Highest id here, 2131689472 + 49.
     */
    public static final int navigation_drawer = 2131689521;
    public static final int progress_colors_dark = 2131689474;
    public static final int progress_colors_light = 2131689473;
    public static final int pv_circular = 2131689509;
    public static final int pv_circular_colors = 2131689510;
    public static final int pv_circular_determinate = 2131689513;
    public static final int pv_circular_determinate_in = 2131689514;
    public static final int pv_circular_in = 2131689511;
    public static final int pv_circular_in_colors = 2131689512;
    public static final int pv_linear = 2131689515;
    public static final int pv_linear_buffer = 2131689519;
    public static final int pv_linear_color = 2131689516;
    public static final int pv_linear_determinate = 2131689517;
    public static final int pv_linear_query = 2131689518;
    public static final int radio_button = 2131689492;
    public static final int slider = 2131689500;
    public static final int slider_discrete = 2131689501;
    public static final int spinner = 2131689502;
    public static final int spinner_item = 2131689504;
    public static final int spinner_no_arrow = 2131689503;
    public static final int switches = 2131689493;
    public static final int tab_indicator = 2131689505;
    public static final int text_body = 2131689482;
    public static final int text_title = 2131689481;
    
    /**
     * Public no-argument constructor; every field is static, so no instance is needed to read
     * them.
     */
    public R$array() {}
}
