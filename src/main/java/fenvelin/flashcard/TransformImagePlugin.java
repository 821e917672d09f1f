/*
 * Bitmap whose drawing, outline and bounds follow the gestures in TransformPlugin; its pixel size
 * is the rectangle the parent maps through its matrix.
 */
package fenvelin.flashcard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class TransformImagePlugin extends TransformPlugin {
    final Bitmap bitmap;
    Matrix matrix;
    public TransformImagePlugin(Bitmap bitmap){
        this.bitmap = bitmap;
        matrix = new Matrix();
    }
    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null){
            // Drawn at local coordinates, since draw has already set the transform on the canvas.
            canvas.drawBitmap(bitmap,matrix,null);
        }
    }

    @Override
    public void click() {

    }

    @Override
    protected float getWidth() {
        return bitmap.getWidth();
    }

    @Override
    protected float getHeight() {
        return bitmap.getHeight();
    }
}
