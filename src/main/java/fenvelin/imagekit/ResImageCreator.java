package fenvelin.imagekit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ResImage back from a Parcel.
 */
class ResImageCreator implements Parcelable.Creator<ResImage> {

    @Override
    public ResImage createFromParcel(Parcel source) {
        return new ResImage(source);
    }

    @Override
    public ResImage[] newArray(int size) {
        return new ResImage[size];
    }
}
