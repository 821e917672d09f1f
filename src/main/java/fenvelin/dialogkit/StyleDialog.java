/*
 * Gives BaseDialog's root view hook the name onCreateContainer, and adds setContentDrawable and
 * setDim as aliases for its setters.
 */
package fenvelin.dialogkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * BaseDialog whose root view hook is onCreateContainer, with setContentDrawable and setDim.
 */
public class StyleDialog extends BaseDialog {

    public StyleDialog(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createRootView(Context context) {
        return onCreateContainer(context);
    }

    public ViewGroup onCreateContainer(Context context) {
        // This calls super.createRootView and not createRootView, since the latter would come back
        // to the override above and recurse.
        return super.createRootView(context);
    }

    public void setContentDrawable(Drawable drawable) {
        setBackgroundShape(drawable);
    }

    public void setDim(float amount) {
        setDimAmount(amount);
    }
}
