package fenvelin.flashcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PointFloat from the two floats PointF writes.
 */
class PointFloatCreator implements Parcelable.Creator<PointFloat> {
    @Override
    public PointFloat createFromParcel(Parcel in) {
        PointFloat p = new PointFloat();
        p.readFromParcel(in);
        return p;
    }

    @Override
    public PointFloat[] newArray(int size) {
        return new PointFloat[size];
    }
}
