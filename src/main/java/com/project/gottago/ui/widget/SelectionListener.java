/*
 * Receives the current selection count and the maximum after each change.
 */
package com.project.gottago.ui.widget;

public interface SelectionListener {
    void onSelectionChanged(int selected, int max);
}
