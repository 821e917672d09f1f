/*
 * Points to an image stored as an app resource, named by resource id and package name, and turns
 * it into an android.resource Uri.
 */
package fenvelin.imagekit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ResImage implements Image {

    final int resId;
    final String packageName;

    /**
     * Parcel order is resId, then packageName, matching writeToParcel.
     */
    protected ResImage(Parcel in) {
        this.resId = in.readInt();
        this.packageName = in.readString();
    }

    @Override
    public Uri getUri() {
        return Uri.parse("android.resource://" + packageName + "/" + resId);
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        try {
            ResImage res = (ResImage) o;
            // Two resources match when the ids are equal and the package names match ignoring
            // case.
            return (this.resId == res.resId) &&
                    (this.getPackageName().equalsIgnoreCase(res.getPackageName()));
        } catch (ClassCastException ignore) {
            ignore.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resId);
        dest.writeString(this.packageName);
    }

    public static final Parcelable.Creator<ResImage> CREATOR = new ResImageCreator();

}
