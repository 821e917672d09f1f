package fenvelin.imagekit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a FileImage back from a Parcel.
 */
class FileImageCreator implements Parcelable.Creator<FileImage> {

    @Override
    public FileImage createFromParcel(Parcel source) {
        return new FileImage(source);
    }

    @Override
    public FileImage[] newArray(int size) {
        return new FileImage[size];
    }
}
