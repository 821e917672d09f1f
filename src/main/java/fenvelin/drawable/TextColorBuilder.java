/*
 * Collects optional colours in nullable fields through chained setters, and build turns each set
 * colour into one state row and one colour, in a fixed order. It then passes the two parallel
 * arrays to ColorStateList, which uses the first row whose states match the view.
 */
package fenvelin.drawable;

import android.content.res.ColorStateList;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a ColorStateList from one colour per state, matched in the order disabled, checked,
 * selected, pressed, then normal for every other state. The several names of each setter do the
 * same.
 */
public class TextColorBuilder {

    /**
     * Each field stays null until its setter runs, and a null colour adds no row in build.
     */
    Integer disabled;
    Integer checked;
    Integer selected;
    Integer pressed;
    Integer normal;

    public TextColorBuilder setDisabled(int color) {
        disabled = color;
        return this;
    }

    public TextColorBuilder setDisabledColor(int color) {
        return setDisabled(color);
    }

    public TextColorBuilder setCheckedColor(int color) {
        checked = color;
        return this;
    }

    public TextColorBuilder checked(int color) {
        return setCheckedColor(color);
    }

    public TextColorBuilder setSelectedColor(int color) {
        selected = color;
        return this;
    }

    public TextColorBuilder setPressed(int color) {
        pressed = color;
        return this;
    }

    public TextColorBuilder pressed(int color) {
        return setPressed(color);
    }

    public TextColorBuilder setNormal(int color) {
        normal = color;
        return this;
    }

    public TextColorBuilder setNormalColor(int color) {
        return setNormal(color);
    }

    public TextColorBuilder normal(int color) {
        return setNormal(color);
    }

    public TextColorBuilder setDefaultColor(int color) {
        return setNormal(color);
    }

    public ColorStateList build() {
        List<int[]> states = new ArrayList<int[]>();
        List<Integer> colors = new ArrayList<Integer>();
        // A negative attribute id matches a view that is not enabled. Order matters because the
        // first matching row wins, so a disabled view that is also pressed gets the disabled
        // colour.
        add(states, colors, -android.R.attr.state_enabled, disabled);
        add(states, colors, android.R.attr.state_checked, checked);
        add(states, colors, android.R.attr.state_selected, selected);
        add(states, colors, android.R.attr.state_pressed, pressed);
        // An empty state array matches every state, so normal must come last; any row added after
        // it would never be reached.
        if (normal != null) {
            states.add(new int[]{});
            colors.add(normal);
        }
        // Unboxes the colours into the plain int array the constructor takes. Both lists grow
        // together, so index i pairs state row i with colour i.
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[states.size()][]), colorArray);
    }

    /**
     * Adds a row only when a colour was set, which keeps the two lists the same length.
     */
    private static void add(List<int[]> states, List<Integer> colors, int state, Integer color) {
        if (color != null) {
            states.add(new int[]{state});
            colors.add(color);
        }
    }
}
