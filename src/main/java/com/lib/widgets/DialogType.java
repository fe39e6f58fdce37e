/*
 * Kinds of dialog: text variants, custom content, choice lists, time and date.
 */
package com.lib.widgets;

public enum DialogType {

        TitleOnly(),
        MessageOnly(),
        TitleAndMessage(),

        Custom(),
        Choice(),
        MultiChoice(),
        Time(),
        Date();
}
