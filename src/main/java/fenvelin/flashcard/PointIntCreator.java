package fenvelin.flashcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PointInt from the two ints Point writes.
 */
class PointIntCreator implements Parcelable.Creator<PointInt> {
    @Override
    public PointInt createFromParcel(Parcel in) {
        PointInt p = new PointInt();
        p.readFromParcel(in);
        return p;
    }

    @Override
    public PointInt[] newArray(int size) {
        return new PointInt[size];
    }
}
