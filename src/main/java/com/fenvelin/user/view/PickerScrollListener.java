package com.fenvelin.user.view;

/**
 * Once a PickerView rests, glides it so that the nearest item sits in the middle.
 */
class PickerScrollListener implements ScrollListener {

    final PickerView pickerView;

    PickerScrollListener(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onScrolled(int offset) {
    }

    @Override
    public void onScrollStopped(int offset) {
        int height = pickerView.getItemHeight();
        int center = pickerView.mCenterOffsetY;
        int target = center + Math.round((offset - center) / (float) height) * height;
        if (target != offset) {
            pickerView.mScroller.startScroll(0, offset, 0, target - offset, 200);
            pickerView.invalidate();
        }
    }
}
