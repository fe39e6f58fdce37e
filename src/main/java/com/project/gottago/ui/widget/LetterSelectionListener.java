/*
 * Scrolls XUserList to the first user whose name starts with the picked letter's first character;
 * no match (-1) leaves the list where it is.
 */
package com.project.gottago.ui.widget;

class LetterSelectionListener implements TextCallback {
    final XUserList list;

    LetterSelectionListener(XUserList list) {
        this.list = list;
    }

    @Override
    public void onSelected(String letter) {
        int position = this.list.adapter.getPositionForSection(letter.charAt(0));

        if(position != -1) {
            this.list.listView.setSelection(position);
        }
    }
}
