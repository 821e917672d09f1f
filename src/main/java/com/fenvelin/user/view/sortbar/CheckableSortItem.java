package com.fenvelin.user.view.sortbar;

/**
 * An item of a SortBarView that can be the checked one.
 */
public interface CheckableSortItem {

    boolean isChecked();

    void setChecked(boolean checked);

    void setOnCheckedListener(OnCheckedListener listener);
}
