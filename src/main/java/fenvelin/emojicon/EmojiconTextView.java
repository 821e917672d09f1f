package fenvelin.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws the emoji in its text at the emojicon size (the text size until set).
 */
public class EmojiconTextView extends TextView {

    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiconSize = (int) getTextSize();
    }

    /** Size of the emoji in pixels. */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && emojiconSize > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            addEmojis(builder, emojiconSize);
            text = builder;
        }
        super.setText(text, type);
    }

    /**
     * Marks each emoji of the text (code points above U+FFFF, the BMP symbol blocks and keycap
     * sequences) with a size span.
     */
    static void addEmojis(SpannableStringBuilder text, int size) {
        int i = 0;
        while (i < text.length()) {
            int cp = Character.codePointAt(text, i);
            int len = Character.charCount(cp);
            if (i + len < text.length() && text.charAt(i + len) == '\u20E3') {
                len++;
            } else if (!isEmoji(cp)) {
                i += len;
                continue;
            }
            text.setSpan(new AbsoluteSizeSpan(size), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i += len;
        }
    }

    static boolean isEmoji(int cp) {
        return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2190 && cp <= 0x21FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
