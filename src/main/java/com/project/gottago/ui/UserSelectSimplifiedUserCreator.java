/*
 * Parcelable creator that rebuilds UserSelectPage.SimplifiedUser objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.project.gottago.ui;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

class UserSelectSimplifiedUserCreator implements Parcelable.Creator {
    @Override
    public UserSelectPage.SimplifiedUser createFromParcel(Parcel source) {
        UserSelectPage.SimplifiedUser result = new UserSelectPage.SimplifiedUser();
        // Reads the id, then the name, then the avatar bitmap; a Parcel has no field names, so
        // this order must match the order the object was written in.
        result.id = source.readString();
        result.name = source.readString();
        result.avatar = Bitmap.CREATOR.createFromParcel(source);
        return result;
    }

    @Override
    public UserSelectPage.SimplifiedUser[] newArray(int size) {
        return new UserSelectPage.SimplifiedUser[size];
    }


}
