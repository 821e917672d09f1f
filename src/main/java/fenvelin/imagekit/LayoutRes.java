package fenvelin.imagekit;

import com.fenvelin.user.R;

/**
 * The layouts of the selector and previewer.
 */
public final class LayoutRes {
    public static final int selector_activity_default = R.layout.selector_activity_default;
    public static final int selector_fragment_multi_image = R.layout.selector_fragment_multi_image;
    public static final int previewer_activity_gallery = R.layout.previewer_activity_gallery;

    private LayoutRes() {
    }
}
