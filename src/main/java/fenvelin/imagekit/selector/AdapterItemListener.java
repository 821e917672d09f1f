package fenvelin.imagekit.selector;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.selector.adapter.ImageGridAdapter;

/**
 * The camera cell asks for the camera; an image cell toggles that image.
 */
class AdapterItemListener implements ImageGridAdapter.ItemListener {

    final SelectorFragment fragment;

    AdapterItemListener(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraClick() {
        fragment.requestCameraPermission();
    }

    @Override
    public void onImageClick(FileImage image) {
        fragment.selectImage(image);
    }
}
