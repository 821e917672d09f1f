/*
 * Wraps an image address string, parsing it into a Uri on demand and parceling it as a single
 * string.
 */
package fenvelin.imagekit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UrlImage implements Image {

    final String url;

    protected UrlImage(Parcel in) {
        this.url = in.readString();
    }

    public UrlImage(String url) {
        this.url = url;
    }

    @Override
    public Uri getUri() {
        // The string is parsed on each call, so the stored value stays exactly as given.
        return Uri.parse(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        try {
            UrlImage url = (UrlImage) o;
            // Addresses compare ignoring case, so the same address with differently cased letters
            // is one image.
            return this.url.equalsIgnoreCase(url.url);
        } catch (ClassCastException ignore) {
            ignore.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<UrlImage> CREATOR = new UrlImageCreator();
}
