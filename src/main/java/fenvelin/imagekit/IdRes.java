package fenvelin.imagekit;

import com.fenvelin.user.R;

/**
 * The view ids of the selector and previewer layouts.
 */
public final class IdRes {
    public static final int image_grid = R.id.image_grid;
    public static final int commit = R.id.commit;
    public static final int btn_back = R.id.btn_back;
    public static final int container = R.id.container;
    public static final int footer = R.id.footer;
    public static final int timeline_area = R.id.timeline_area;
    public static final int category_btn = R.id.category_btn;
    public static final int preview = R.id.preview;
    public static final int grid = R.id.grid;

    private IdRes() {
    }
}
