package fenvelin.viewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A horizontal bar of RadioButtons of which one at a time is checked, like RadioGroup. Checking a
 * button (by touch, check or selectTab) first asks the BeforeChangeListener, which may refuse;
 * then the other button is unchecked and the OnCheckedChangeListener is told. Checking the
 * button already checked does nothing.
 */
public class TabGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabGroup group, int checkedId);
    }

    public interface BeforeChangeListener {
        /**
         * @return false to keep the current tab
         */
        boolean beforeChange(int checkedId);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }
    }

    int checkedId = View.NO_ID;
    boolean protectFromCheckedChange;
    OnCheckedChangeListener onCheckedChangeListener;
    BeforeChangeListener beforeChangeListener;

    // A button checked by touch is put back at once and the change goes through check().
    final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            protectFromCheckedChange = true;
            button.setChecked(!isChecked);
            protectFromCheckedChange = false;
            if (isChecked) {
                check(button.getId());
            }
        }
    };

    public TabGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(childListener);
        }
        super.addView(child, index, params);
    }

    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (id != View.NO_ID && beforeChangeListener != null && !beforeChangeListener.beforeChange(id)) {
            return;
        }
        protectFromCheckedChange = true;
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    /**
     * The tab ids are the button ids.
     */
    public void selectTab(int id) {
        check(id);
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setBeforeChange(BeforeChangeListener listener) {
        beforeChangeListener = listener;
    }
}
