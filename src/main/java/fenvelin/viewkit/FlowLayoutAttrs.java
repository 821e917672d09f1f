package fenvelin.viewkit;

/**
 * The attributes FlowLayout reads from XML: lineSpacing, the attribute the material library
 * declares for its own flow layout.
 */
class FlowLayoutAttrs {

    static final int[] FlowLayout = {com.google.android.material.R.attr.lineSpacing};
    static final int FlowLayout_lineSpacing = 0;
}
