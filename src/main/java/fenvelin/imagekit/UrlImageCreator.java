package fenvelin.imagekit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a UrlImage back from a Parcel.
 */
class UrlImageCreator implements Parcelable.Creator<UrlImage> {

    @Override
    public UrlImage createFromParcel(Parcel source) {
        return new UrlImage(source);
    }

    @Override
    public UrlImage[] newArray(int size) {
        return new UrlImage[size];
    }
}
