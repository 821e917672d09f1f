package fenvelin.uikit;

import android.content.res.ColorStateList;

import fenvelin.drawable.TextColorBuilder;

/**
 * Builds a ColorStateList (checked, then normal); the work is done by TextColorBuilder.
 */
public class ColorStateListBuilder {

    final TextColorBuilder builder = new TextColorBuilder();

    public ColorStateListBuilder addCheckedState(int color) {
        builder.setCheckedColor(color);
        return this;
    }

    public ColorStateListBuilder addNormalState(int color) {
        builder.setNormalColor(color);
        return this;
    }

    public ColorStateList build() {
        return builder.build();
    }
}
