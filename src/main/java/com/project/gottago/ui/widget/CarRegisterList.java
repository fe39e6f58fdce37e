/*
 * Builds and maintains a vertical list of person rows inside a container taken from the activity,
 * filled from a subscription's organizer cars (list type 0) or friends (list type 1). Rows live in
 * a fixed 512-slot array; setData must run first to allocate it and reset the counts, after which
 * addItem appends rows and removeItem shifts later rows down. Rows below readonlyCount are treated
 * as read-only; each change in the number of the others is reported to the callback, which also
 * receives row clicks through the shared ItemClickDispatcher.
 */
package com.project.gottago.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.base.util.Logger;
import com.project.gottago.control.AccountManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.activity.ApplyUserCache;
import com.project.gottago.model.activity.Friend;
import com.project.gottago.model.activity.SubscriptionResult;

public class CarRegisterList {
    private static final int[] resourceIds = new int[]{0x7F0900E2, 0x7F0900C4};

    /**
     * Number of used slots in items; rows 0 to count-1 are live and each one's position field
     * equals its index.
     */
    private int count = 0;
    /**
     * Leading rows that removeItem refuses to delete and that the data getters skip.
     */
    private int readonlyCount = 0;
    private int listType = 0;
    private LayoutInflater inflater;
    private boolean editable = false;
    private LinearLayout container;
    private Activity activity;
    private CarRegisterItem[] items;
    /**
     * One listener for all rows; it finds the clicked row through the view's tag.
     */
    private View.OnClickListener clickListener = new ItemClickDispatcher(this);
    private CarRegisterCallback listener;

    public CarRegisterList(Activity activity, int listType, CarRegisterCallback listener) {
        super();

        // Any value other than 0 or 1 falls back to 0.
        this.listType = (listType < 0 || listType > 1) ? 0 : listType;

        this.listener = listener;

        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.container = (LinearLayout)this.activity.findViewById(0x7F0C00CC);
    }

    /**
     * The tag is the CarRegisterItem set by bindView; a view whose tag was cleared by
     * removeItemView yields a null item, and the resulting failure is only logged.
     */
    void dispatchItemClick(View v) {
        if (this.listener != null && v != null) {
            try {
                CarRegisterItem item = (CarRegisterItem)v.getTag();

                this.listener.onItemClicked(item.position, this.count, this.readonlyCount);
            }
            catch(Exception e) {
                Logger.log(e);
            }
        }
    }

    /**
     * bindView must come first because setItemEditable(item, true) calls syncViews(true), which
     * does nothing until the item has views; the masking and prefill steps run afterwards so they
     * overwrite the texts just pushed.
     */
    private void bindItem(RelativeLayout v, int position) {
        CarRegisterItem item = this.items[position];

        v.setOnClickListener(this.clickListener);

        item.bindView(v);
        this.setItemEditable(item, true);

        // Read-only rows hide the phone and citizen texts behind placeholder characters unless the
        // whole list is editable.
        if(position < this.readonlyCount) {
            if(!this.editable) {
                item.extraView.setText("XXXXXXXXXXX");
                item.detailView.setText("XXXXXXXXXXXXXXXXXX");
            }
        }
        else if(item.data.id < 0 && this.readonlyCount == position) {
            // Only the first editable row, and only when its record id is negative, is prefilled
            // with the current user's details; this fills the views alone, and the record picks
            // the values up at the next syncViews(false).
            Friend user = this.createCurrentUserItem();

            if(user != null) {
                item.extraView.setText(user.phoneNumber);
                item.titleView.setText(user.nickName);
                item.subtitleView.setText(user.realName);
                item.detailView.setText(user.citizenId);
            }
        }
    }

    private boolean appendItem(Object item) {
        // 0x200 is the array length, 512 rows; later appends are dropped and return false.
        if(this.count >= 0x200) {
            return false;
        }

        this.items[this.count] = new CarRegisterItem((Friend)item);
        this.items[this.count].position = this.count;

        this.showItem(this.items[this.count].position);
        ++this.count;

        this.notifyCountChanged();
        return true;
    }

    private void notifyCountChanged() {
        if(this.listener != null) {
            this.listener.onCountChanged(this.count - this.readonlyCount);
        }
    }

    /**
     * Prefers the cached applying user; otherwise builds one from the signed-in account plus the
     * cached self citizen id, and returns null when neither source exists.
     */
    private Friend createCurrentUserItem() {
        AccountManager currentUser = AppModel.getInstance().getUserModel();
        Friend user = ApplyUserCache.getCurrentUser();

        if(user == null && currentUser != null) {
            user = new Friend();
            user.nickName = currentUser.user.nickName;
            user.realName = currentUser.user.realName;
            user.phoneNumber = currentUser.user.phoneNumber;
            user.citizenId = ApplyUserCache.getSelfCitizenId();
        }

        return user;
    }

    public CarRegisterItem getItem(int position) {
        CarRegisterItem result = null;

        if (position >= 0 && position < this.count) {
            // Editable rows read their views first so the caller gets current texts; read-only
            // rows are returned as stored. An out-of-range position gives null.
            if(position >= this.readonlyCount) {
                this.items[position].syncViews(false);
            }

            result = this.items[position];
        }

        return result;
    }

    public void removeItemView(RelativeLayout v) {
        this.container.removeView(v);
        v.setTag(null);
    }

    public void setData(SubscriptionResult subscription, boolean editable) {
        this.editable = editable;
        this.items = new CarRegisterItem[0x200];

        Object[] itemsData = null;
        boolean addBlank = true;

        this.readonlyCount = 0;
        this.count = 0;

        if(this.container != null) {
            this.container.removeAllViews();
        }

        if (subscription != null) {
            if(this.listType == 0) {
                itemsData = subscription.organizer.cars;
            }
            else {
                itemsData = subscription.organizer.friends;
            }
        }

        if (itemsData != null) {
            int length = itemsData.length;

            for(int i = 0; i < length; ++i) {
                Object iitem = itemsData[i];

                if(iitem != null) {
                    this.appendItem(iitem);
                    addBlank = false;
                }
            }
        }

        // Guarantees at least one row: with no data, or only null entries, one row built from null
        // is appended.
        if (addBlank) {
            this.appendItem(null);
        }
    }

    /**
     * Only the first editable row is exported with clearId true, so its id becomes 0; for example,
     * editable ids -1 and 5 export as (add, 0) and (update, 5). After an exception the log is
     * written and the array built so far, possibly with null slots, is returned.
     */
    public Friend[] getEditableData() {
        boolean first = true;
        Friend[] result = null;

        try {
            result = new Friend[this.count - this.readonlyCount];

            for(int i = this.readonlyCount; i < this.count; ++i) {
                result[i - this.readonlyCount] = this.items[i].exportData(first);
                first = false;
            }
        }
        catch(Exception e) {
            Logger.log(e, "e: getDataArray");
        }

        return result;
    }

    /**
     * Like getEditableData but only syncs texts, leaving each record's id and change type as they
     * are.
     */
    public Friend[] getAllData() {
        Friend[] result = null;

        try {
            result = new Friend[this.count - this.readonlyCount];

            for(int i = this.readonlyCount; i < this.count; ++i) {
                result[i - this.readonlyCount] = this.items[i].syncViews(false);
            }
        }
        catch(Exception e) {
            Logger.log(e, "e: getDataArray");
        }

        return result;
    }

    public void removeItem(CarRegisterItem item) {
        if(item == null) {
            Logger.log(1, "UserCarRegisterUI delItem  failed");
        }
        else {
            int position = item.position;

            if(position < this.readonlyCount) {
                Logger.log(1, "UserCarRegisterUI delItem readonly item failed: " + position + "/" + this.readonlyCount);
            }
            else {
                item.clearTexts();

                // The last editable row is never removed: with count 3 and no read-only rows,
                // removing position 1 moves items[2] to index 1 with position 1, sets count to 2
                // and nulls items[2]; with a single editable row only its texts are cleared and
                // the count stays.
                if(this.count > this.readonlyCount + 1) {
                    this.removeItemView(item.itemView);

                    while(position < this.count - 1) {
                        this.items[position] = this.items[position + 1];
                        this.items[position].position = position;
                        ++position;
                    }

                    --this.count;
                    this.items[this.count] = null;
                    this.notifyCountChanged();
                    return;
                }
            }
        }
    }

    public void addItem(Object data) {
        this.appendItem(data);
    }

    public void setItemEditable(CarRegisterItem item, boolean editable) {
        if (item != null) {
            item.syncViews(editable);
        }
    }

    /**
     * Reuses an item's view if it has one, else inflates and binds a new row; either way the view
     * is appended at the end of the container, so rows must be shown in position order.
     */
    public void showItem(int position) {
        if(position != this.items[position].position) {
            Logger.log(1, "UserCarRegisterUI instantiateItem error: " + position + "v.s." + this.items[position].position);
        }

        RelativeLayout v = this.items[position].itemView;

        if(v == null) {
            v = (RelativeLayout)this.inflater.inflate(0x7F03009B, null);

            this.bindItem(v, position);
        }

        this.container.addView(v);
    }
}
