package fenvelin.app.base;

import android.content.Context;

/**
 * Something that holds views and can give their Context.
 */
public interface Holder {

    Context getContext();
}
