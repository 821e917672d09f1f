/*
 * Turns touch gestures into one transform matrix for a subclass's content. hit records whether a
 * touch landed inside the mapped box. onTouch tracks up to two pointers: one finger drags, and two
 * fingers translate, rotate and scale, each only while the last hit marked a move. draw applies
 * matrix, lets the subclass paint in its own width-by-height space, outlines that space, then
 * outlines the mapped box in screen coordinates.
 */
package fenvelin.flashcard;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * matrix is the transform used for drawing, and getBounds maps through it. dx, dy, scale and rotate
 * accumulate the same gestures.
 */
public abstract class TransformPlugin extends BasePlugin {
    /**
     * Pixels per dp from the system display metrics, used as the outline stroke width.
     */
    static final float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,
            Resources.getSystem().getDisplayMetrics());
    /**
     * Bit set of gestures pointerMove may apply; all three by default.
     */
    public int action_ev = ACTION_SCALE | ACTION_TRANSLATE | ACTION_ROTATE;

    /**
     * Set by hit and read by onTouch to decide whether gestures apply.
     */
    int hit = HIT_NONE;
    final Paint paint;
    public TransformPlugin() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF3385FF);
        paint.setStrokeWidth(dp);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // setMatrix replaces the canvas's current matrix rather than combining with it, and
        // restore puts the previous one back before the screen-space box is drawn.
        canvas.setMatrix(getMatrix());
        onDraw(canvas);
        RectF r = new RectF(0,0,getWidth(),getHeight());
        paint.setColor(0xFF3385FF);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r,paint);
        canvas.restore();
        r = getBounds();
        canvas.drawRect(r,paint);
    }


    @Override
    public boolean hit(float x, float y) {
        boolean hit = false;
        if (isFocusable()) {
            this.hit = HIT_NONE;
            RectF bounds = getBounds();
            if (bounds.contains(x, y)) {
                this.hit = HIT_MOVE;
                return true;
            }
        }
        return hit;
    }
    /**
     * Returns a new RectF on each call, so changing it does not move the plugin. The box is the
     * drawing matrix applied to the plugin rectangle. For example, 100x50 rotated 90 gives a
     * 50x100 box, and scale 2 then gives 100x200.
     */
    public final RectF getBounds(){
        RectF r = new RectF(0,0,getWidth(),getHeight());
        Matrix m = new Matrix(matrix);
        m.mapRect(r);
        return r;
    }

    private float dx = 0;
    private float dy = 0;
    private float scale = 1;
    private float rotate = 0;
    @Override
    public void translate(float x, float y) {
        matrix.postTranslate(x,y);
        dx += x;
        dy += y;
    }


    public void scale(float scale) {
        RectF bounds = getBounds();
        scale(scale,bounds.centerX(),bounds.centerY());
    }

    public void scale(float scale, PointF point) {
        scale(scale,point.x,point.y);
    }

    public void scale(float scale, float cx, float cy) {
        matrix.postScale(scale,scale,cx,cy);
        // Example: scaling by 2 then 1.5 leaves a total of 3.
        this.scale = this.scale*scale;
    }

    /**
     * Last seen positions of the first two fingers and the action indices they were recorded
     * under.
     */
    PointFloat p1;
    int p1Idx;
    PointFloat p2;
    int p2Idx;
    @Override
    public void onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (p1 == null){
                    p1Idx = ev.getActionIndex();
                    p1 = new PointFloat(ev.getX(p1Idx),ev.getY(p1Idx));
                }else if (p2 == null){
                    p2Idx = ev.getActionIndex();
                    p2 = new PointFloat(ev.getX(p2Idx),ev.getY(p2Idx));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                int up = ev.getActionIndex();
                // If the first finger lifts while a second is tracked, the second's position moves
                // into p1 so a one-finger drag can continue.
                if (up == p1Idx){
                    if (p2 == null){
                        p1 = null;
                    }else{
                        p1.set(p2.x,p2.y);
                        p2 = null;
                    }
                }else if (up == p2Idx){
                    p2 = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // A down event must have set p1 first, since it is read here; each move drags by
                // the change from the last position.
                if (ev.getPointerCount() == 1){
                    int idx = ev.getActionIndex();
                    float x = ev.getX(idx);
                    float y = ev.getY(idx);
                    pointerMove(p1,x,y);
                    p1.set(x,y);
                }else if (hit == HIT_MOVE) {
                    float x1 = ev.getX(p1Idx);
                    float y1 = ev.getY(p1Idx);
                    float x2 = ev.getX(p2Idx);
                    float y2 = ev.getY(p2Idx);
                    pointerMove(p1,p2,x1,y1,x2,y2);
                    p1.set(x1,y1);
                    p2.set(x2,y2);
                }
                break;
            }
        }
    }

    private void pointerMove(PointFloat p1, PointFloat p2, float x1, float y1, float x2, float y2) {
        // Example: fingers going from 0,0 and 100,0 to 0,0 and 0,200 move the midpoint from 50,0
        // to 0,100, giving translate -50,100, rotate 90 and scale 2, the last two about the new
        // midpoint.
        float oldcx = (p1.x+p2.x)*0.5f;
        float oldcy = (p1.y+p2.y)*0.5f;
        float nowcx = (x1+x2)*0.5f;
        float nowcy = (y1+y2)*0.5f;
        if ((action_ev & ACTION_TRANSLATE)!=0) {
            float x = nowcx - oldcx;
            float y = nowcy - oldcy;
            translate(x, y);
        }
        if ((action_ev & ACTION_ROTATE)!=0) {
            int old = angle(p1, p2);
            int now = angle(x1, y1, x2, y2);
            // Angles come from atan2 in -180 to 180, so 170 to -170 yields -340, which turns the
            // matrix the same way as 20.
            float r = now - old;
            rotate(r, nowcx, nowcy);
        }
        if ((action_ev & ACTION_SCALE)!=0) {
            float old = distance(p1, p2);
            float now = distance(x1, y1, x2, y2);
            float scale = now / old;
            scale(scale, nowcx, nowcy);
        }
    }

    void pointerMove(PointF p1, float x, float y) {
        // Single-finger drags only translate, and only in the move zone.
        switch (hit){
            case HIT_MOVE:{
                if ((action_ev & ACTION_TRANSLATE)!=0) {
                    float mx = x - p1.x;
                    float my = y - p1.y;
                    translate(mx,my);
                }
                break;
            }
            default:
        }
    }
    public void rotate(float rotate, float cx, float cy) {
        matrix.postRotate(rotate,cx,cy);
        this.rotate = this.rotate + rotate;
    }
    float sqrt(float p){
        Double pd = (double)p;
        pd = Math.sqrt(pd);
        return pd.floatValue();
    }
    float distance(PointFloat p1,PointFloat p2){
        return distance(p1.x,p1.y,p2.x,p2.y);
    }
    float distance(float x1,float y1,float x2,float y2){
        float v = distanceSqure(x1, y1, x2, y2);
        return sqrt(v);
    }
    float distanceSqure(PointFloat p1,PointFloat p2){
        return distanceSqure(p1.x,p1.y,p2.x,p2.y);
    }
    float distanceSqure(float x1,float y1,float x2,float y2){
        float dx = (x1-x2);
        float dy = (y1-y2);
        return dx*dx+dy*dy;
    }
    boolean pointInCircle(float cx,float cy,float r,float x,float y){
        // Compares squared distances, so no root is taken and a point on the edge counts as
        // inside.
        return distanceSqure(cx,cy,x,y)<=r*r;
    }
    /**
     * Angle at edgeStart between edgeEnd and end, in whole degrees from 0 to 180. Example: 0,0
     * with 1,0 and 0,1 gives c2 1, a2 2, b2 1, cos 0 and 90. If either point sits on edgeStart,
     * the result is NaN, which the int cast turns into 0.
     */
    int angle(float edgeStartX,float edgeStartY,float edgeEndX,float edgeEndY,float endX,float endY){
        float c2 = distanceSqure(edgeStartX,edgeStartY,edgeEndX,edgeEndY);
        //cos = (b2+c2-a2)/2*b*c
        float a2 = distanceSqure(endX,endY,edgeEndX,edgeEndY);
        float b2 = distanceSqure(endX,endY,edgeStartX,edgeStartY);
        float cDistance = sqrt(c2);
        float b2Distance = sqrt(b2);
        float cos = (b2+c2-a2)/(2*b2Distance*cDistance);
        Double acos = Math.acos(cos);
        return (int) (acos * 180 / Math.PI);
    }
    /**
     * @return 0-180
     */
    int angle(PointFloat edgeStart,PointFloat edgeEnd,PointFloat end){
        return angle(edgeStart.x,edgeStart.y,edgeEnd.x,edgeEnd.y,end.x,end.y);
    }

    public void setAction(int action){
        this.action_ev = action;
    }
    int angle(float x,float y){
        // An x of 0 is answered directly as 90 or -90; otherwise atan2 gives -180 to 180,
        // truncated toward zero, so 1,2 gives 63.
        if (x==0) {
            return y >= 0 ? 90 : -90;
        }else{
            Double atan = Math.atan2(y,x);
            return (int) (atan * 57.29577951308232 /*(180/PI)*/);
        }
    }

    int angle(float x1,float y1,float x2,float y2){
        float dx = x2-x1;
        float dy = y2-y1;
        return angle(dx,dy);
    }
    int angle(PointFloat p1,PointFloat p2){
        return angle(p1.x,p1.y,p2.x,p2.y);
    }

    /**
     * getMatrix returns this object itself, so changes made through it move the drawing and bounds
     * but not the running totals.
     */
    private Matrix matrix = new Matrix();
    public Matrix getMatrix() {
        return matrix;
    }

    protected abstract float getWidth();
    protected abstract float getHeight();

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public float getScale() {
        // Product of all scale factors applied, not read back from matrix.
        return scale;
    }
}
