package fenvelin.toolkit;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Darkens by 10 percent.
     */
    public static int darken(int color) {
        return darken(color, 10);
    }

    /**
     * Lowers each of red, green and blue by the given percent, keeping alpha. darken(WHITE, 6)
     * gives 0xFFF0F0F0.
     */
    public static int darken(int color, int percent) {
        float f = (100 - percent) / 100F;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * f), (int) (Color.green(color) * f),
                (int) (Color.blue(color) * f));
    }
}
