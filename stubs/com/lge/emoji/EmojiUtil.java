// Stands in for the emoji tables of LG's framework (package com.lge.emoji) that
// android.text.LGEmojiUtil consults: national flags (two regional indicator symbols, four chars),
// keycaps (a digit, '#' or '*' followed by U+20E3) and the emoji code points. The emoji table is
// the Unicode Emoji property of the platform's ICU data.
package com.lge.emoji;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

public final class EmojiUtil {

    private static final int KEYCAP = 0x20E3;
    private static final int VARIATION_SELECTOR_EMOJI = 0xFE0F;
    private static final int ZERO_WIDTH_JOINER = 0x200D;

    private EmojiUtil() {
    }

    private static boolean isRegionalIndicator(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    /** True when a flag (two regional indicators, four chars) starts at index. */
    public static boolean isInCountryCodeTable(CharSequence text, int index) {
        if (text == null || index < 0 || index + 3 >= text.length()) {
            return false;
        }
        return isRegionalIndicator(Character.codePointAt(text, index))
                && isRegionalIndicator(Character.codePointAt(text, index + 2));
    }

    public static boolean isInCountryCodeTable(char[] text, int index) {
        return text != null && isInCountryCodeTable(new String(text), index);
    }

    /** True when a keycap base at index is followed by the combining enclosing keycap. */
    public static boolean isDiacriticalMark(CharSequence text, int index) {
        if (text == null || index < 0 || index + 1 >= text.length()) {
            return false;
        }
        char base = text.charAt(index);
        return text.charAt(index + 1) == KEYCAP
                && ((base >= '0' && base <= '9') || base == '#' || base == '*');
    }

    public static boolean isDiacriticalMark(char[] text, int index) {
        return text != null && isDiacriticalMark(new String(text), index);
    }

    public static boolean isInEmojiUnicodeTable(int codePoint) {
        // ASCII digits, '#' and '*' carry the Emoji property only as keycap bases.
        return codePoint > 0x7F && UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI);
    }

    public static boolean isInEmojiUnicodeTable(char c) {
        return isInEmojiUnicodeTable((int) c);
    }

    /** The text without its emoji, flags, keycaps and the joiners and selectors between them. */
    public static CharSequence filterEmoji(CharSequence text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int cp = Character.codePointAt(text, i);
            int len = Character.charCount(cp);
            if (isDiacriticalMark(text, i)) {
                len = 2;
            } else if (!isInEmojiUnicodeTable(cp) && !isRegionalIndicator(cp) && cp != KEYCAP
                    && cp != VARIATION_SELECTOR_EMOJI && cp != ZERO_WIDTH_JOINER) {
                out.append(text, i, i + len);
            }
            i += len;
        }
        return out.toString();
    }

    public static boolean hasEmoji(CharSequence text) {
        return text != null && filterEmoji(text).length() != text.length();
    }
}
