package fenvelin.imagekit.selector;

import android.widget.Toast;

import fenvelin.imagekit.StringRes;

import rx.functions.Action1;

/**
 * Opens the camera once its permission is granted.
 */
class CameraPermissionConsumer implements Action1<Boolean> {

    final SelectorFragment fragment;

    CameraPermissionConsumer(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean granted) {
        if (!fragment.isAdded()) {
            return;
        }
        if (granted != null && granted) {
            fragment.openCamera();
        } else {
            Toast.makeText(fragment.getActivity(), StringRes.msg_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
