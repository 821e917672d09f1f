package fenvelin.dialogkit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog without title or frame whose content subclasses build in two hooks: the root view
 * (createRootView, or createContentView), then the content put into it (onCreateContent, or
 * bindContent). Each hook's default passes the call on to its other name. The root view carries
 * the background given with setBackgroundShape/setContentBackground.
 */
public class BaseDialog extends Dialog {

    ViewGroup rootView;
    Drawable background;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        rootView = createRootView(context);
        setContentView(rootView);
        if (background != null) {
            rootView.setBackgroundDrawable(background);
        }
        onCreateContent(context, rootView, savedInstanceState);
    }

    public ViewGroup createRootView(Context context) {
        return createContentView(context);
    }

    public ViewGroup createContentView(Context context) {
        return new FrameLayout(context);
    }

    public void onCreateContent(Context context, ViewGroup root, Bundle savedInstanceState) {
        bindContent(context, root, savedInstanceState);
    }

    public void bindContent(Context context, ViewGroup root, Bundle savedInstanceState) {
    }

    public void setBackgroundShape(Drawable drawable) {
        background = drawable;
        if (rootView != null) {
            rootView.setBackgroundDrawable(drawable);
        }
    }

    public void setContentBackground(Drawable drawable) {
        setBackgroundShape(drawable);
    }

    /**
     * How dark the screen behind the dialog gets: 0 none, 1 black.
     */
    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }
}
