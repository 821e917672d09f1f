/*
 * Puts an ImagePlugin inside a fixed range and shows the range frame and a placeholder image while
 * the user edits it. Touches reach the superclass only once a bitmap is set. Each touch restarts a
 * three-second timer on the main looper. When it fires with a bitmap present, it hides the frame
 * and placeholder and notifies the observer. setPlaceImage() and setObserver() must run before
 * focus changes or the timer fires, because both paths dereference placeImage and observer.
 */
package fenvelin.flashcard;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * 封装了固定长宽部件和ImagePlugin.
 */
public class FixImageHandlePlugin extends FixHandlePlugin {

    Observer observer;
    ImagePlugin placeImage;

    /**
     * Every public constructor chains to this one, so the wrapped plugin is always an ImagePlugin.
     */
    private FixImageHandlePlugin(ImagePlugin plugin) {
        super(plugin);
    }


    public FixImageHandlePlugin(RectF r) {
        this(r.left, r.top, r.right, r.bottom);
    }

    public FixImageHandlePlugin(float left, float top, float right, float bottom) {
        this(new ImagePlugin());
        // setRange centres the new, still empty image on the range.
        setRange(left, top, right, bottom);
    }


    final Handler handler = new Handler(Looper.getMainLooper());

    public void setImage(Bitmap bitmap) {
        ImagePlugin plugin = getPlugin();
        plugin.setImage(bitmap);
    }

    Runnable timeout = new Runnable() {
        @Override
        public void run() {
            final ImagePlugin plugin = getPlugin();
            if(plugin.bitmap!=null) {
                setShowRange(false);
                placeImage.setVisible(false);
                observer.onObserve();
            }
        }
    };

    /**
     * True when the current gesture's down event reached the superclass.
     */
    private boolean gestureForwarded;

    @Override
    public void onTouch(MotionEvent ev) {
        ImagePlugin plugin = getPlugin();
        if(ev.getActionMasked()==MotionEvent.ACTION_DOWN) {
            // The choice is made once per gesture at its down event. A bitmap set in mid-gesture
            // therefore starts no forwarding, so HandlePlugin never sees moves without the down
            // that sets its first pointer.
            gestureForwarded = plugin.bitmap!=null;
        }
        if(plugin.bitmap!=null && gestureForwarded) {
            super.onTouch(ev);
        }

        // Removing before posting keeps one pending timeout, due 3000 ms after the latest touch
        // event.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, 3000);

    }

    @Override
    public void focus(boolean isCursor) {
        super.focus(isCursor);
        if(isCursor)
        {
            setShowRange(true);
            placeImage.setVisible(true);
            // Posts without removing an earlier pending timeout.
            handler.postDelayed(timeout, 3000);
        }
        else {
            final ImagePlugin plugin = getPlugin();
            if(plugin.bitmap!=null) {
                setShowRange(false);
                placeImage.setVisible(false);
            }
        }
    }

    @Override
    public ImagePlugin getPlugin() {
        // The cast holds because the wrapped plugin always comes from the private constructor.
        return (ImagePlugin) super.getPlugin();
    }

    public void setPlaceImage(ImagePlugin placeImage) {
        this.placeImage = placeImage;
        this.placeImage.centerOn(getRange().centerX(), getRange().centerY());
    }

    @Override
    public void setObserver(Observer observer) {
        this.observer = observer;
    }
}
