package fenvelin.emojicon.emoji;

/**
 * Every emoji group in one table, in the order the keyboards show them.
 */
public class EmojiData {

    public static final Emojicon[] ITEMS = join(People.DATA, Symbols.DATA, Objects.DATA, Places.DATA, Nature.DATA);

    private static Emojicon[] join(Emojicon[]... groups) {
        int length = 0;
        for (Emojicon[] group : groups) {
            length += group.length;
        }
        Emojicon[] all = new Emojicon[length];
        int pos = 0;
        for (Emojicon[] group : groups) {
            System.arraycopy(group, 0, all, pos, group.length);
            pos += group.length;
        }
        return all;
    }
}
