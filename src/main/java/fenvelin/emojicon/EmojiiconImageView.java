/*
 * Shows one emoji bitmap in an ImageView, chosen either from a single code point by setEmoji or
 * from the first recognizable emoji in a Spannable by setEmojiText. Lookups go to EmojiProvider
 * first, then fall back to hard-coded tables for keycap sequences (a '#' or a digit followed by
 * U+20E3) and for a fixed set of regional-indicator flag pairs, all mapped to EmojiResources ids.
 * A resource id of 0 means nothing was found, and the image changes only when the id is above 0.
 */
package fenvelin.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EmojiiconImageView extends ImageView
{
    /**
     * Last code point passed to setEmoji; setEmojiText does not update it.
     */
    int emojiCode;

    public EmojiiconImageView(Context context) {
        super(context);
        init(context);
    }

    public EmojiiconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiiconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * All three constructors call this; CENTER_INSIDE scales a bitmap down to fit the view but
     * never enlarges it.
     */
    private void init(Context context) {
        setScaleType(ScaleType.CENTER_INSIDE);
    }
    
    public void setEmoji(int e) {
        emojiCode = e;
        int res = 0;
        
        // Only values above 0xFF are sent to the provider; smaller ones, and any the provider
        // returns 0 for, fall through to the table below.
        if (e > 0xFF) res = EmojiProvider.findResource(getContext(), emojiCode);
        
        // A bare '#' or digit 0 to 9 maps to its keycap image here, so setEmoji(0x35) shows
        // emoji_0035 even without U+20E3.
        if (res == 0) {
            switch (emojiCode) {
            case 0x23: res = EmojiResources.emoji_0023;                 break;
            case 0x30: res = EmojiResources.emoji_0030;                 break;
            case 0x31: res = EmojiResources.emoji_0031;                 break;
            case 0x32: res = EmojiResources.emoji_0032;                 break;
            case 0x33: res = EmojiResources.emoji_0033;                 break;
            case 0x34: res = EmojiResources.emoji_0034;                 break;
            case 0x35: res = EmojiResources.emoji_0035;                 break;
            case 0x36: res = EmojiResources.emoji_0036;                 break;
            case 0x37: res = EmojiResources.emoji_0037;                 break;
            case 0x38: res = EmojiResources.emoji_0038;                 break;
            case 0x39: res = EmojiResources.emoji_0039;                 break;
            }
        }
        
        // When nothing matched, the current image is left as it was.
        if (res > 0) {
            setImageResource(res);
        }
    }

    public void setEmojiText(Spannable sp) {
    	setEmojiText(sp, 0, sp.length());
    }
    
    /**
     * Shows the first emoji found between start and end, where a negative len, or one reaching
     * past the text, means the end of the text; for length 10, start 2 and len 3 the scan covers
     * indices 2 to 4. It returns at the first match, so later emoji are ignored.
     */
    public void setEmojiText(Spannable sp, int start, int len) {
        int end = sp.length();
        if (len >= 0 && len < (end - start)) end = start + len;
        
        // Every EmojiSpan is removed from the whole Spannable, not only from the scanned range, so
        // the caller's text is changed as a side effect.
        EmojiSpan spans[] = sp.getSpans(0, sp.length(), EmojiSpan.class);
        for (int i = 0; i < spans.length; ++i) {
            sp.removeSpan(spans[i]);
        }
        
        int cp, cp2, len1, len2;
        int res;
        char c;
        
        while (start < end) {
            res = 0;
            c = sp.charAt(start);
            // First try a single UTF-16 char; a hit consumes exactly one char.
            if (EmojiProvider.isKnownEmoji(c)) {
                res = EmojiProvider.emojiResourceFor(c);
                len1 = res == 0 ? 0 : 1;
            }
            else {
                len1 = 0;
            }
            
            // When the char lookup fails, read a full code point, which spans two chars for a
            // surrogate pair, so len1 is at least 1 and the loop always advances.
            if (res == 0) {
                cp = Character.codePointAt(sp, start);
                len1 = Character.charCount(cp);
                
                if (cp > 0xFF) {
                    res = EmojiProvider.findResource(getContext(), cp);
                }
                
                // Two-code-point sequences are tried only when another code point starts before
                // end.
                if (res == 0 && (start + len1) < end) {
                    cp2 = Character.codePointAt(sp, start + len1);
                    
                    // keycap sequence: digit or '#' followed by U+20E3
                    if (cp2 == 0x20E3) {
                        len2 = Character.charCount(cp2);
                        // Example: '1' then U+20E3 gives emoji_0031 and len1 = 1 + 1 = 2, assuming
                        // the provider lookups returned 0; any other base sets len2 to 0, so only
                        // the first code point is stepped over.
                        switch (cp) {
                        case 0x23: res = EmojiResources.emoji_0023;                 break;
                        case 0x30: res = EmojiResources.emoji_0030;                 break;
                        case 0x31: res = EmojiResources.emoji_0031;                 break;
                        case 0x32: res = EmojiResources.emoji_0032;                 break;
                        case 0x33: res = EmojiResources.emoji_0033;                 break;
                        case 0x34: res = EmojiResources.emoji_0034;                 break;
                        case 0x35: res = EmojiResources.emoji_0035;                 break;
                        case 0x36: res = EmojiResources.emoji_0036;                 break;
                        case 0x37: res = EmojiResources.emoji_0037;                 break;
                        case 0x38: res = EmojiResources.emoji_0038;                 break;
                        case 0x39: res = EmojiResources.emoji_0039;                 break;
                        default: len2 = 0;
                        }
                    }
                    else {
                        // flag: pair of regional indicator symbols
                        len2 = Character.charCount(cp2);
                        // Only these ten pairs are known, and only when findResource returned 0
                        // for the first code point. Example: U+1F1E9 then U+1F1EA, each a
                        // surrogate pair, gives emoji_1f1e9_1f1ea and len1 = 2 + 2 = 4.
                        switch (cp) {
                        case 0x1F1E8:
                            res = cp2 == 0x1F1F3 ? 
                                    EmojiResources.emoji_1f1e8_1f1f3 : 0;
                            break;
                        case 0x1F1E9:
                            res = cp2 == 0x1F1EA ? 
                                    EmojiResources.emoji_1f1e9_1f1ea : 0;
                            break;
                        case 0x1F1EA:
                            res = cp2 == 0x1F1F8 ? 
                                    EmojiResources.emoji_1f1ea_1f1f8 : 0;
                            break;
                        case 0x1F1EB:
                            res = cp2 == 0x1F1F7 ? 
                                    EmojiResources.emoji_1f1eb_1f1f7 : 0;
                            break;
                        case 0x1F1EC:
                            res = cp2 == 0x1F1E7 ? 
                                    EmojiResources.emoji_1f1ec_1f1e7 : 0;
                            break;
                        case 0x1F1EE:
                            res = cp2 == 0x1F1F9 ? 
                                    EmojiResources.emoji_1f1ee_1f1f9 : 0;
                            break;
                        case 0x1F1EF:
                            res = cp2 == 0x1F1F5 ? 
                                    EmojiResources.emoji_1f1ef_1f1f5 : 0;
                            break;
                        case 0x1F1F0:
                            res = cp2 == 0x1F1F7 ? 
                                    EmojiResources.emoji_1f1f0_1f1f7 : 0;
                            break;
                        case 0x1F1F7:
                            res = cp2 == 0x1F1FA ? 
                                    EmojiResources.emoji_1f1f7_1f1fa : 0;
                            break;
                        case 0x1F1FA:
                            res = cp2 == 0x1F1F8 ? 
                                    EmojiResources.emoji_1f1fa_1f1f8 : 0;
                            break;
                        default: len2 = 0;
                        }
                        
                    }
                    
                    // len1 now spans both code points of a matched sequence.
                    len1 += len2;
                }
            }
            
            // Show the first match and stop; with no match, step past the consumed chars.
            if (res > 0) {
                setImageResource(res);
                return;
            }
            else {
                start += len1;
            }
        }
    }
}
