package fenvelin.imagekit;

import com.fenvelin.user.R;

/**
 * The texts of the selector.
 */
public final class StringRes {
    public static final int preview = R.string.selector_preview;
    public static final int folder_all = R.string.selector_folder_all;
    public static final int msg_amount_limit = R.string.selector_msg_amount_limit;
    public static final int msg_no_camera = R.string.selector_msg_no_camera;
    public static final int msg_no_permission = R.string.selector_msg_no_permission;

    private StringRes() {
    }
}
