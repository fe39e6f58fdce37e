/*
 * Holds one row of the registration list: a Friend record plus the four text views it is shown in,
 * with a check box and edit and delete buttons. bindView attaches the row to an inflated layout
 * and tags each control with this item so that shared listeners can recover it. syncViews then
 * copies the four text fields between the record and the views in either direction, and exportData
 * marks the record as an add or an update before reading the latest texts back.
 */
package com.project.gottago.ui.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.util.DisplayUtils;
import com.common.base.util.Logger;
import com.rey.material.widget.CheckBox;
import com.project.gottago.control.IconManager;
import com.project.gottago.model.activity.ChangeType;
import com.project.gottago.model.activity.Friend;

public class CarRegisterItem {
    /**
     * Index of this row in CarRegisterList's items array; the list rewrites it when rows shift
     * after a removal.
     */
    int position;
    RelativeLayout itemView;
    Friend data;
    TextView detailView;
    ImageView deleteButton;
    TextView titleView;
    CheckBox checkBox;
    TextView extraView;
    ImageView editButton;
    TextView subtitleView;

    public CarRegisterItem(Friend data) {
        super();
        this.setData(data);
    }

    public CheckBox getCheckBox() {
        return this.checkBox;
    }

    public ImageView getEditButton() {
        return this.editButton;
    }

    public ImageView getDeleteButton() {
        return this.deleteButton;
    }

    public Friend getData() {
        return data;
    }

    /**
     * Stores a new Friend constructed from the argument rather than the argument reference itself.
     */
    public void setData(Friend data) {
        this.data = new Friend(data);
    }

    /**
     * Must run before syncViews or clearTexts have views to work on; a null layout leaves the item
     * unbound. The four text views are used without checks, while a missing check box or button is
     * skipped.
     */
    public void bindView(RelativeLayout v) {
        if(v != null) {
            v.setTag(this);
            this.itemView = v;

            this.titleView = (TextView)v.findViewById(0x7F0C00D6);
            this.subtitleView = (TextView)v.findViewById(0x7F0C00D8);
            this.detailView = (TextView)v.findViewById(0x7F0C00DA);
            this.extraView = (TextView)v.findViewById(0x7F0C00DC);
            this.checkBox = (CheckBox)v.findViewById(0x7F0C027F);

            if(this.checkBox != null) {
                this.checkBox.setTag(this);
            }

            this.editButton = (ImageView)v.findViewById(0x7F0C00D0);

            if(this.editButton != null) {
                this.editButton.setImageDrawable(IconManager.getInstance().getIconForSize(com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_edit, 0x7F0900C4, 16));
                this.editButton.setTag(this);
            }

            this.deleteButton = (ImageView)v.findViewById(0x7F0C00CF);

            if(this.deleteButton != null) {
                this.deleteButton.setImageDrawable(IconManager.getInstance().getIconForSize(com.mikepenz.google_material_typeface_library.GoogleMaterial.Icon.gmd_delete_forever, 0x7F0900C4, 16));
                this.deleteButton.setTag(this);
            }
        }
    }

    /**
     * With true, pushes nickName, realName, phoneNumber and citizenId into the title, subtitle,
     * extra and detail views; with false, reads them back into the record. An unbound item returns
     * its record untouched, and any exception is only logged, so the record may be partly updated
     * but is still returned.
     */
    public Friend syncViews(boolean dataToView) {
        try {
            if(this.itemView == null) {
                return this.data;
            }

            if(dataToView) {
                this.titleView.setText(this.data.nickName);
                this.subtitleView.setText(this.data.realName);
                this.extraView.setText(this.data.phoneNumber);
                this.detailView.setText(this.data.citizenId);
            }
            else {
                this.data.nickName = DisplayUtils.getText(this.titleView);
                this.data.realName = DisplayUtils.getText(this.subtitleView);
                this.data.phoneNumber = DisplayUtils.getText(this.extraView);
                this.data.citizenId = DisplayUtils.getText(this.detailView);
            }
        }
        catch(Exception e) {
            Logger.log(e);
        }

        return this.data;
    }

    public Friend exportData(boolean clearId) {
        // Decided before the id is cleared: an id of -1 gives add, while 0 or above gives update,
        // even if clearId then sets the id to 0.
        this.data.changeType = this.data.id >= 0 ? ChangeType.update : ChangeType.add;

        if(clearId) {
            this.data.id = 0;
        }

        // Pulls the current texts into the record so the export holds what is on screen.
        this.syncViews(false);
        return this.data;
    }

    /**
     * Needs a bound item; the record keeps its values until the next syncViews(false).
     */
    public void clearTexts() {
        this.titleView.setText(null);
        this.subtitleView.setText(null);
        this.detailView.setText(null);
        this.extraView.setText(null);
    }

    @Override
    public String toString() {
        return "UserRegister: " + this.position;
    }
}
