/*
 * Shows a bitmap that can be moved and scaled: matrix positions it when drawn, while bounds tracks
 * the same box in canvas coordinates for hit tests and scale readings. translate and scale update
 * both together, so hit and getScale follow what is drawn. setImage swaps the bitmap and recenters
 * it on the old box.
 */
package fenvelin.flashcard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ImagePlugin implements Plugin{
    Bitmap bitmap;
    Matrix matrix;
    boolean focus;
    boolean focusable = true;
    /**
     * Live box in canvas coordinates; getBounds hands out this same object, so editing it moves
     * the hit area but not the drawn bitmap.
     */
    RectF bounds;
    float rotate;
    private ClickAction onClickAction;
    private boolean visible = true;

    Object tag;
    public ImagePlugin(){
        matrix = new Matrix();
        bounds = new RectF();
    }
    public ImagePlugin(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix = new Matrix();
        bounds = new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap!=null&&!bitmap.isRecycled()&&visible)
            canvas.drawBitmap(bitmap,matrix,null);
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public boolean hit(float x, float y) {
        return visible&&focusable&&bounds.contains(x,y);
    }

    @Override
    public void translate(float dx, float dy) {
        bounds.offset(dx,dy);
        matrix.postTranslate(dx,dy);
    }

    @Override
    public void scale(float scale) {
        scale(scale,bounds.centerX(),bounds.centerY());
    }

    @Override
    public void scale(float scale, float cx, float cy) {
        // Keeps bounds matching matrix: inset by half the size change, then shift the center as
        // the pivot pulls it. Example: box 0,0,100,50 scaled 2 about 0,0 insets by -50,-25 to
        // -50,-25,150,75, then shifts by 50,25 to 0,0,200,100.
        float width = bounds.width();
        float height = bounds.height();
        float dx = (1-scale)*width*0.5f;
        float dy = (1-scale)*height*0.5f;
        matrix.postScale(scale,scale,cx,cy);
        bounds.inset(dx,dy);
        bounds.offset((bounds.centerX()-cx)*(scale-1),(bounds.centerY()-cy)*(scale-1));
    }

    @Override
    public void scale(float scale, PointF point) {
        scale(scale,point.x,point.y);
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public void focus(boolean focus) {
        this.focus = focus;
    }

    @Override
    public void onTouch(MotionEvent ev) {

    }

    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setFocusable(boolean focusable){
        this.focusable= focusable;
    }
    /**
     * Java's % keeps the running angle between -360 and 360 with the sign of the sum, so 350 plus
     * 20 gives 10.
     */
    public void rotate(float rotate, float cx, float cy) {
        matrix.postRotate(rotate,cx,cy);
        this.rotate = (this.rotate+ rotate)%360;
    }

    @Override
    public void click() {
        if (onClickAction != null && visible)
            onClickAction.onClick(this);
    }

    @Override
    public void setObserver(Observer observer) {

    }


    @Override
    public float getScale() {
        if (bitmap==null||bitmap.isRecycled())
            return 1;
        // Displayed width over pixel width: a 100-pixel bitmap in a 200-wide box reports 2.
        return bounds.width()/bitmap.getWidth();
    }

    public void centerOn(float cx, float cy) {
        RectF bounds = getBounds();
        float x = cx - bounds.centerX();
        float y = cy - bounds.centerY();
        translate(x,y);
    }

    public void setOnClickAction(ClickAction onClickAction) {
        this.onClickAction = onClickAction;
    }
    /**
     * Shrinks only the hit box by px on each side; the drawn bitmap stays put, and a negative
     * value enlarges the box.
     */
    public void setPadding(int px) {
        bounds.inset(px,px);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap =bitmap;
        // setScale replaces the whole matrix, so after these two calls it is the identity. The new
        // bitmap is placed at 0,0 at its own size, and centerOn then moves both it and the box to
        // the old center. bitmap must not be null, since its size is read.
        matrix.setTranslate(0,0);
        matrix.setScale(1,1);
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        bounds.set(0,0,bitmap.getWidth(),bitmap.getHeight());
        centerOn(cx,cy);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
