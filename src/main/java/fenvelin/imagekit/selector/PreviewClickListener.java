/*
 * Opens the previewer on a copy of the selected images at index 0, and does nothing when none are
 * selected.
 */
package fenvelin.imagekit.selector;

import android.view.View;

import fenvelin.imagekit.Image;
import fenvelin.imagekit.previewer.PreviewActivity;

import java.util.ArrayList;

/**
 * Shows the selected images full screen, from the first.
 */
class PreviewClickListener implements View.OnClickListener {

    final SelectorFragment fragment;

    PreviewClickListener(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedImages.isEmpty()) {
            return;
        }
        // The copy gives a list typed as Image, which a list of FileImage cannot be cast to.
        PreviewActivity.start(fragment.getActivity(), new ArrayList<Image>(fragment.selectedImages), 0);
    }
}
