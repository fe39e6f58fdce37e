/*
 * Receives row clicks and editable-row count changes from CarRegisterList.
 */
package com.project.gottago.ui.widget;

public interface CarRegisterCallback  {
    public void onItemClicked(int position, int count, int readonlyCount);
    public void onCountChanged(int editableCount);
}
