/*
 * Point subclass that reads x and then y as ints from a Parcel; PointIntCreator supplies the
 * CREATOR.
 */
package fenvelin.flashcard;

import android.graphics.Point;
import android.os.Parcel;

public class PointInt extends Point {

    public PointInt() {}
    
    public static final Creator<PointInt> CREATOR = new PointIntCreator();
    
    @Override
    public void readFromParcel(Parcel in) {
        x = in.readInt();
        y = in.readInt();
    }
}
