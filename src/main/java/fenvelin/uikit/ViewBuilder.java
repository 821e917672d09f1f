package fenvelin.uikit;

import android.content.Context;
import android.view.View;

/**
 * Base of the builders that dress a given view; subclasses apply their look in build.
 */
public class ViewBuilder {

    protected final Context context;

    public ViewBuilder(Context context) {
        this.context = context;
    }

    public View build(View view) {
        return view;
    }
}
