package fenvelin.imagekit.selector;

import android.widget.PopupWindow;

/**
 * The folder button shows the popup closed again.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final SelectorFragment fragment;

    PopupDismissListener(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.categoryButton.setSelected(false);
    }
}
