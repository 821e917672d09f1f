/*
 * Common type for image sources that yield a Uri and can be parceled.
 */
package fenvelin.imagekit;

import android.net.Uri;
import android.os.Parcelable;

public interface Image extends Parcelable {

    Uri getUri();

}
