/*
 * Wraps another Plugin so that the user can move, scale and rotate it by touch. hit() maps the
 * touch point into the plugin's unrotated frame and records which part was struck: the body, or
 * one of four corner handles, which count only while focused. onTouch() tracks up to two pointers
 * in p1/p2. Each single-finger move acts on the hit code from the last hit() call; two-finger
 * moves pan, rotate and scale together, each gated by action_ev. Translation and scaling go to the
 * wrapped plugin, while rotation is kept here as an angle that draw() applies.
 */
package fenvelin.flashcard;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;

public class HandlePlugin implements Plugin {

    // bit flags: scale, translate and rotate
    public int action_ev = ACTION_SCALE | ACTION_TRANSLATE | ACTION_ROTATE;
    /**
     * One density-independent pixel in screen pixels, from the system display metrics; handle
     * offset, radius and stroke widths are multiples of it.
     */
    static final float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            1, Resources.getSystem().getDisplayMetrics());
    /**
     * How far each corner handle's centre sits outside the bounds on both axes.
     */
    static final float offsetHandle = 20 * dp;
    /**
     * Touch radius of a handle in hit() and its drawn radius in drawHanle().
     */
    static final float radius = 10 * dp;

    /**
     * Hit codes: HIT_NONE, HIT_TOP_LEFT, HIT_TOP_RIGHT, HIT_BOTTOM_LEFT, HIT_BOTTOM_RIGHT and
     * HIT_MOVE (body).
     */
    int hit = HIT_NONE;
    Plugin plugin;
    /**
     * Previous positions of the first and second tracked pointers, or null when that slot is free;
     * every move overwrites them, so deltas are per event.
     */
    PointFloat p1, p2;
    /**
     * MotionEvent pointer indexes of p1 and p2, kept in step as pointers lift.
     */
    int p1Idx, p2Idx;
    /**
     * Accumulated rotation in degrees, used only at draw and hit-test time.
     */
    float rotate;
    private final Paint barPaint;
    /**
     * Mirrors the focus passed to the wrapped plugin; handles hit-test only while it is true.
     */
    boolean focus;
    Object tag;

    public HandlePlugin(Plugin plugin) {
        this.plugin = plugin;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(0xFF3385FF);
        barPaint.setStrokeWidth(dp);
        barPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Rotating the canvas rather than the plugin keeps the plugin's bounds axis-aligned.
     * save/restore keeps the rotation out of later drawing.
     */
    public void draw(Canvas canvas) {
        RectF r = plugin.getBounds();
        canvas.save();
        canvas.rotate(rotate, r.centerX(), r.centerY());
        plugin.draw(canvas);
        canvas.restore();
    }

    public void onDraw(Canvas canvas) {
        // nothing
    }

    /**
     * Draws a line from (x, y) to the point offset by (rx, ry), ending in a white disc with a blue
     * outline. The paint is left as a blue stroke afterwards.
     */
    private void drawHanle(Canvas canvas, float x, float y, float rx, float ry) {
        float brx = x + rx;
        float bry = y + ry;
        barPaint.setColor(0xFF3385FF);
        barPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(x, y, brx, bry, barPaint);
        barPaint.setColor(Color.WHITE);
        barPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(brx, bry, radius, barPaint);
        barPaint.setColor(0xFF3385FF);
        barPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(brx, bry, radius, barPaint);
    }

    /**
     * Applies the inverse rotation about the bounds' centre, so the test runs against unrotated
     * bounds. Example: with rotate at 90, a point that appears right of the centre maps to above
     * it, since y grows downward.
     */
    public boolean hit(float x, float y) {
        this.hit = HIT_NONE;
        float a[] = new float[]{x, y};
        RectF bounds = new RectF(getBounds());
        Matrix m = new Matrix();
        m.postRotate(-rotate, bounds.centerX(), bounds.centerY());
        m.mapPoints(a);

        float xx = a[0];
        float yy = a[1];

        // The body is tested first, so where body and handle overlap, a touch moves rather than
        // resizes.
        if (plugin.hit(xx, yy)) {
            this.hit = HIT_MOVE;
            return true;
        }

        if (focus) {
            // A negative inset grows the bounds by offsetHandle on every side, so its corners are
            // the handle centres.
            bounds.inset(-offsetHandle, -offsetHandle);

            if (pointInCircle(bounds.left, bounds.top, radius, xx, yy)) {
                this.hit = HIT_TOP_LEFT;
                return true;
            } else if (pointInCircle(bounds.right, bounds.top, radius, xx, yy)) {
                this.hit = HIT_TOP_RIGHT;
                return true;
            } else if (pointInCircle(bounds.left, bounds.bottom, radius, xx, yy)) {
                this.hit = HIT_BOTTOM_LEFT;
                return true;
            } else if (pointInCircle(bounds.right, bounds.bottom, radius, xx, yy)) {
                this.hit = HIT_BOTTOM_RIGHT;
                return true;
            }

        }

        return false;
    }

    public void translate(float offsetX, float offsetY) {
        plugin.translate(offsetX, offsetY);
    }

    public void scale(float scale) {
        plugin.scale(scale);
    }

    @Override
    public void scale(float scale, PointF pf) {
        plugin.scale(scale, pf);
    }

    public void scale(float scale, float x, float y) {
        plugin.scale(scale, x, y);
    }

    public RectF getBounds() {
        return plugin.getBounds();
    }

    public void focus(boolean focus) {
        plugin.focus(focus);
        this.focus = focus;
    }

    @Override
    public void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The first finger down fills p1 and the second fills p2; any further finger is
                // ignored.
                if (p1 == null) {
                    p1Idx = event.getActionIndex();
                    p1 = new PointFloat(event.getX(p1Idx), event.getY(p1Idx));
                } else if (p2 == null) {
                    p2Idx = event.getActionIndex();
                    p2 = new PointFloat(event.getX(p2Idx), event.getY(p2Idx));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // ACTION_UP and ACTION_CANCEL are handled like a single pointer lifting.
            case MotionEvent.ACTION_POINTER_UP:
                int idx = event.getActionIndex();
                if (idx == p1Idx) {
                    if (p2 != null) {
                        // When p1's finger lifts, p2 takes its place. Its index drops by one if it
                        // was above the lifted index, because later pointers shift down: with
                        // p1Idx 0 and p2Idx 1, lifting 0 leaves p1Idx 0.
                        p1Idx = p2Idx > idx ? p2Idx - 1 : p2Idx;
                        p1.set(p2.x, p2.y);
                        p2 = null;
                    } else {
                        p1 = null;
                    }
                } else if (idx == p2Idx) {
                    p2 = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int pc = event.getPointerCount();
                // p1 holds the previous position here and must have been set by an earlier down
                // event.
                if (pc == 1) {
                    idx = event.getActionIndex();
                    float x = event.getX(idx);
                    float y = event.getY(idx);

                    switch (hit) {
                        case HIT_TOP_LEFT:
                            if((action_ev & ACTION_SCALE) == 0) break;
                            break;
                        case HIT_TOP_RIGHT:
                            if((action_ev & ACTION_SCALE) == 0) break;
                            break;
                        case HIT_BOTTOM_RIGHT: {
                            if((action_ev & ACTION_ROTATE) == 0) break;
                            RectF rect = getBounds();
                            float cx = rect.centerX();
                            float cy = rect.centerY();
                            // Rotates by the change in the finger's direction from the centre.
                            // Moving from (10, 0) to (0, 10) relative to the centre takes the
                            // angle from 0 to 90, adding 90 degrees.
                            int old = angle(p1.x - cx, p1.y - cy);
                            int now = angle(x - cx, y - cy);
                            int r = now - old;

                            rotate(r, cx, cy);
                        }
                        break;

                        case HIT_BOTTOM_LEFT: {
                            if((action_ev & ACTION_SCALE) == 0) break;
                            RectF rect = getBounds();
                            float old = distance(p1.x, p1.y, rect.centerX(), rect.centerY());
                            float now = distance(x, y, rect.centerX(), rect.centerY());
                            // The ratio of the finger's distances from the centre: moving from 50
                            // to 75 pixels away scales by 1.5.
                            float scale = now / old;
                            scale(scale);
                        }
                        break;

                        case HIT_MOVE: {
                            if((action_ev & ACTION_TRANSLATE) == 0) break;
                            float dx = x - p1.x;
                            float dy = y - p1.y;
                            translate(dx, dy);
                        }
                        break;

                        case HIT_NONE: {
                        }
                        break;
                    }

                    // Storing the current point keeps the next delta incremental.
                    p1.set(x, y);
                }
                else if (p1 != null && p2 != null && pc == 2) {
                    // Positions are read by the stored indexes, and the hit code is not consulted
                    // for two fingers.
                    float x1 = event.getX(p1Idx);
                    float y1 = event.getY(p1Idx);
                    float x2 = event.getX(p2Idx);
                    float y2 = event.getY(p2Idx);

                    float op1x = p1.x;
                    float op1y = p1.y;
                    float op2x = p2.x;
                    float op2y = p2.y;

                    float ocx = (op1x + op2x) * 0.5f;
                    float ocy = (op1y + op2y) * 0.5f;
                    float ncx = (x1 + x2) * 0.5f;
                    float ncy = (y1 + y2) * 0.5f;

                    if((action_ev & ACTION_TRANSLATE) != 0) {
                        float dcx = ncx - ocx;
                        float dcy = ncy - ocy;
                        // Pans by the midpoint's shift between events.
                        translate(dcx, dcy);
                    }

                    if((action_ev & ACTION_ROTATE) != 0) {
                        int pr = angle(p1, p2);
                        int r = angle(x1, y1, x2, y2);
                        rotate(r - pr, ncx, ncy);
                    }

                    if((action_ev & ACTION_SCALE) != 0) {
                        float opd = distance(p1, p2);
                        float npd = distance(x1, y1, x2, y2);
                        // Example: fingers 100 pixels apart that spread to 120 scale by 1.2.
                        scale(npd / opd);
                    }

                    p1.set(x1, y1);
                    p2.set(x2, y2);
                }

                break;
        }
    }

    public void rotate(float rotate,float centerX,float centerY) {
        // Java's remainder keeps the sign, so the value stays within (-360, 360): 350 plus 20
        // gives 10, and -350 minus 20 gives -10. The centre arguments are not used; draw() always
        // rotates about the bounds' centre.
        this.rotate = (this.rotate + rotate) % 360;
    }

    public void click() {
        System.out.println("===========");
    }

    public void setObserver(Observer observer) {

    }

    public float getScale() {
        return getPlugin().getScale();
    }

    float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    float distance(PointFloat a, PointFloat b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    float distance(float aX, float aY, float bX, float bY) {
        return sqrt(distanceSqure(aX, aY, bX, bY));
    }

    float distanceSqure(PointFloat a, PointFloat b) {
        return distanceSqure(a.x, a.y, b.x, b.y);
    }

    float distanceSqure(float aX, float aY, float bX, float bY) {
        float dx = aX - bX;
        float dy = aY - bY;
        return (dx * dx + dy * dy);
    }

    /**
     * Compares squared distances, so no square root is taken; a point on the circle counts as
     * inside.
     */
    boolean pointInCircle(float cx, float cy, float radius, float px, float py) {
        return (distanceSqure(cx, cy, px, py) <= radius * radius);
    }

    /**
     * Uses the law of cosines to get the angle at pc between the rays to pa and pb, in whole
     * degrees 0..180. Example: pa (1, 0) and pb (0, 1) about the origin give (1 + 1 - 2) / 2 = 0,
     * so 90.
     */
    int angle(float pcX, float pcY, float paX, float paY, float pbX, float pbY) {
        float a2 = distanceSqure(pbX, pbY, pcX, pcY);
        float b2 = distanceSqure(paX, paY, pcX, pcY);
        float c2 = distanceSqure(pbX, pbY, paX, paY);
        float a = sqrt(a2);
        float b = sqrt(b2);
        return (int) ((Math.acos((a2 + b2 - c2) / (2 * a * b)) * 180) / Math.PI);
    }

    int angle(PointFloat pc, PointFloat pa, PointFloat pb) {
        return angle(pc.x, pc.y, pa.x, pa.y, pb.x, pb.y);
    }

    /**
     * Replaces all three flags at once; for example, ACTION_SCALE | ACTION_TRANSLATE disables
     * rotation.
     */
    public void setAction(int action) {
        this.action_ev = action;
    }

    /**
     * Direction of (aX, aY) from the positive x axis, truncated toward zero to whole degrees in
     * -180..180; with y down, (1, 1) gives 45. A zero x returns directly, so (0, 0) gives 90.
     */
    int angle(float aX, float aY) {
        if (aX == 0) {
            return aY >= 0 ? 90 : -90;
        }

        return (int) ((Math.atan2(aY, aX) * 180) / Math.PI);
    }

    /**
     * Direction of the vector from the first point to the second.
     */
    int angle(float p1X, float p1Y, float p2X, float p2Y) {
        float aX = p2X - p1X;
        float aY = p2Y - p1Y;
        return angle(aX, aY);
    }

    int angle(PointFloat p1, PointFloat p2) {
        return angle(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Example: bounds centred at (50, 50) with target (80, 20) translate by (30, -30).
     */
    public void centerOn(float x, float y) {
        RectF r = getBounds();
        translate(x - r.centerX(), y - r.centerY());
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }
}
