/*
 * Stacks Element layers in a View, draws them from bottom to top, and sends touch input to the
 * single selected layer. A touch picks the topmost layer under the finger, selects it, and may
 * swap it upward if it is a RaisableLayer. Movement and release timing decide whether a short
 * press calls onDoubleTap on the selected layer. Refreshable callers redraw the view through
 * refresh, which posts an invalidate.
 */
package fenvelin.flashcard;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class LayerView extends View implements OnTouchListener, Refreshable {
    
    public LayerView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    /**
     * Index 0 is drawn first, and the last element is on top.
     */
    Element layers[] = new Element[]{};
    Element selected;
    /**
     * Pointer-0 position from the previous touch event, used to measure movement between events.
     */
    float lastX, lastY;
    
    /**
     * Time of the last ACTION_DOWN in ms; 0 marks a press already cancelled by movement or ended
     * by ACTION_UP.
     */
    long pressTime = 0;
    
    /**
     * Searches from top to bottom, so the topmost layer containing the point wins; returns null
     * when none does.
     */
    private Element findLayerAt(float x, float y) {
        for (int i = layers.length-1; i >= 0; --i) {
            if (layers[i].contains(x, y)) {
                return layers[i];
            }
        }
        
        return null;
    }
    
    /**
     * Swaps the layer with the topmost RaisableLayer above it and leaves the other layers in
     * place: for [A, B, C, D] with B and D raisable, raising B gives [A, D, C, B]. Nothing changes
     * if no raisable layer is above it.
     */
    private void raiseLayer(Element layer) {
        if (!(layer instanceof RaisableLayer)) return;
        
        for (int i = layers.length-1; i >= 0; --i) {
            if (layer == layers[i]) {
                Element e = layers[i];
                
                for (int j = layers.length-1; j > i; --j) {
                    Element e1 = layers[j];
                    
                    if (!(e1 instanceof RaisableLayer)) continue;
                    
                    layers[i] = e1;
                    layers[j] = e;
                    
                    return;
                }
                
                return;
            }
        }
        
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    /**
     * Grows the array by one and appends, so the new layer is on top; attach runs after the layer
     * is stored.
     */
    public void addLayer(Element layer) {
        int n = layers.length;
        Element newLayers[] = new Element[n + 1];
        System.arraycopy(layers, 0, newLayers, 0, n);
        layers = newLayers;
        
        layers[n] = layer;
        layer.attach(this);
        
        postInvalidate();
    }
    
    /**
     * The new layer is selected before the old one is cleared, and the identity check stops a
     * re-selection of the same layer from turning it off.
     */
    public void selectLayer(Element layer) {
        layer.setSelected(true);
        
        if (selected != null && layer != selected) {
            selected.setSelected(false);
        }
        
        raiseLayer(layer);
        
        selected = layer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // All bodies are drawn before any overlay, so every overlay appears above every body.
        for (Element ele : layers) {
            ele.drawBody(canvas);
        }
        
        for (Element ele : layers) {
            ele.drawOverlay(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX(0);
        float y = event.getY(0);
        
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        
        switch (action) {
        // Falls through into ACTION_POINTER_DOWN after stamping the press time, so both run the
        // same hit test at pointer 0's position.
        case MotionEvent.ACTION_DOWN:
            pressTime = System.currentTimeMillis();
            
        case MotionEvent.ACTION_POINTER_DOWN:
            Element ele = findLayerAt(x, y);
            
            if (ele != null) {
                selectLayer(ele);
            }
            else if (selected != null) {
                selected.setSelected(false);
                selected = null;
            }
            
            break;
       
        case MotionEvent.ACTION_MOVE:
            float dx = x - lastX;
            float dy = y - lastY;
            
            // More than 6 px between two events (36 is 6 squared) cancels the tap.
            if (dx*dx + dy*dy > 36) pressTime = 0;
            
            break;
            
        case MotionEvent.ACTION_UP:
            // Only a press released within 300 ms without moving counts; a pressTime of 0 gives a
            // huge difference and fails this test.
            if (System.currentTimeMillis() - pressTime <= 300) {
                if (selected != null) selected.onDoubleTap();
            }
            
            pressTime = 0;
            
            break;
        }
        
        // The selected layer gets every event, including the down that just selected it; returning
        // true keeps the rest of the gesture coming to this view.
        if (selected != null) selected.onTouchEvent(event);
        
        lastX = x;
        lastY = y;
        
        postInvalidate();
        
        return true;
    }

}
