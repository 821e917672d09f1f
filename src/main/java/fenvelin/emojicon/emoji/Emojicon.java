package fenvelin.emojicon.emoji;

import java.io.Serializable;

/**
 * One emoji: the text that shows it, built from a char, a char sequence (keycaps) or a code point
 * above U+FFFF.
 */
public class Emojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
