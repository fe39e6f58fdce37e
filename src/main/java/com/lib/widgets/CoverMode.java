/*
 * Chooses how ContentLoader styles its overlay and whether content hides during loading.
 */
package com.lib.widgets;

public enum CoverMode {
    Cover,
    NoCover,
    SameBackground;
}
