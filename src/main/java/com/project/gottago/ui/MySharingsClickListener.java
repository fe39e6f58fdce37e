/*
 * Handles clicks on the my-sharings page. A click on an AdjustableImage opens that image by its
 * item index and position. Every click, image or not, is then also matched by id to finish the
 * page, show the popup, pick from the album or take a photo.
 */
package com.project.gottago.ui;

import android.view.View;

import com.project.gottago.ui.widget.AdjustableImage;

class MySharingsClickListener implements View.OnClickListener {
    final UserManagementMySharingsListPage page;

    MySharingsClickListener(UserManagementMySharingsListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {


        if(view instanceof AdjustableImage) {
            AdjustableImage image = (AdjustableImage) view;
            int itemIndex = image.getItemIndex();
            int position = image.getPosition();
            this.page.openImage(itemIndex, position);
        }

        switch(view.getId()) {
        case 2131493202:
            this.page.finish();
            break;
        case 2131493285:
            this.page.showPopup();
            break;
        case 2131493355:
            // page.popup must be set here, because it is dismissed right after the album pick or
            // photo capture is started.
            this.page.pickFromAlbum();
            this.page.popup.dismiss();
            break;
        case 2131493356:
            this.page.takePhoto();
            this.page.popup.dismiss();
            break;
        default:
        }
    }
}
