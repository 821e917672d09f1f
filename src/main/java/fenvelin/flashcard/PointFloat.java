/*
 * PointF subclass that reads x and then y as floats from a Parcel, with a CREATOR supplied by
 * PointFloatCreator.
 */
package fenvelin.flashcard;

import android.graphics.PointF;
import android.os.Parcel;

public class PointFloat extends PointF {
    public PointFloat() {}

    public PointFloat(float x, float y) {
        super(x, y);
    }
    
    public static final Creator<PointFloat> CREATOR = new PointFloatCreator();
    
    @Override
    public void readFromParcel(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }
}
