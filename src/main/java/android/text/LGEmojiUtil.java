package android.text;

import com.lge.config.ConfigBuildFlags;
import com.lge.emoji.EmojiUtil;

/**
 * With CAPP_EMOJI off, each method except hasEmoji returns its input unchanged, false, or does
 * nothing.
 */
public class LGEmojiUtil {
    public static final String NO_EMOJI_PRIVATE_IME_OPTION = "com.lge.android.editmode.noEmoji";

    /*
     * Adjust the offset of Textview before input
     */
    public static int adjustOffsetBefore(CharSequence text, int start, char c) {
        if (!ConfigBuildFlags.CAPP_EMOJI) {
            return start;
        }

        // Table hits are tested nearest first, so a match at start - 1 wins over one at start - 4.
        int len_replace = 1;

        if (EmojiUtil.isInCountryCodeTable(text, start - 1)) {
            len_replace = 1;
        } else if (EmojiUtil.isInCountryCodeTable(text, start - 2)) {
            len_replace = 2;
        } else if (EmojiUtil.isInCountryCodeTable(text, start - 3)) {
            len_replace = 3;
        } else if (EmojiUtil.isInCountryCodeTable(text, start - 4)) {
            len_replace = 4;
        } else if (c >= 0xDC00 && c <= 0xDFFF) {
            // Reached only when c is a low surrogate, and then start must be at least 2 or charAt
            // throws.
            char leading = text.charAt(start - 2);
            if (leading >= 0xD800 && leading <= 0xDBFF) {
                len_replace = 2;
            } else {
                len_replace = 1;
            }
        } else if (EmojiUtil.isDiacriticalMark(text, start - 2)) {
            len_replace = 2;
        }

        // Returns the index where the matched unit begins: a table hit at start - 3 returns start
        // - 3.
        return start - len_replace;
    }

    /**
     * Adjust the offset of Textview after input
     */
    public static int adjustOffsetAfter(CharSequence text, int start, char c) {
        if (!ConfigBuildFlags.CAPP_EMOJI) {
            return start;
        }

        int len_replace = 1;
        // A table entry spans four chars; a hit at start - 2 returns start + 2, just past its end.
        if (EmojiUtil.isInCountryCodeTable(text, start)) {
            len_replace = 4;
        } else if (EmojiUtil.isInCountryCodeTable(text, start - 1)) {
            len_replace = 3;
        } else if (EmojiUtil.isInCountryCodeTable(text, start - 2)) {
            len_replace = 2;
        } else if (EmojiUtil.isInCountryCodeTable(text, start - 3)) {
            len_replace = 1;
        } else if (c >= 0xD800 && c <= 0xDBFF) {
            // When c is a high surrogate, start + 1 must be within the text or charAt throws.
            char trailing = text.charAt(start + 1);
            if (trailing >= 0xDC00 && trailing <= 0xDFFF) {
                len_replace = 2;
            }
        } else if (EmojiUtil.isDiacriticalMark(text, start)) {
            len_replace = 2;
        }

        return start + len_replace;
    }

    public static int addOffsetEmoji(int offset, char[] text, int textlenght) {
        // Offsets outside both textlenght and the array are returned unchanged.
        if (!ConfigBuildFlags.CAPP_EMOJI || text == null || offset < 0 || offset >= textlenght
                || offset >= text.length) {
            return offset;
        }

        // Moves offset to just past a four-char table entry: a hit at offset - 1 adds 3.
        if (offset - 1 < textlenght && EmojiUtil.isInCountryCodeTable(text, offset - 1)) {
            offset += 3;
        } else if (offset - 2 < textlenght && EmojiUtil.isInCountryCodeTable(text, offset - 2)) {
            offset += 2;
        } else if (offset - 3 < textlenght && EmojiUtil.isInCountryCodeTable(text, offset - 3)) {
            offset++;
        } else if (offset - 1 >= 0 && EmojiUtil.isDiacriticalMark(text, offset - 1)) {
            offset++;
        } else {
            // A low surrogate at offset is read together with its leading half, so the code point
            // is looked up rather than the lone char.
            if (offset - 1 >= 0 && text[offset] >= 0xDC00 && text[offset] <= 0xDFFF) {
                if (EmojiUtil.isInEmojiUnicodeTable(Character.codePointAt(text, offset - 1))) {
                    offset++;
                }
            } else {
                if (EmojiUtil.isInEmojiUnicodeTable(text[offset])) {
                    offset++;
                }
            }
        }
        return offset;
    }

    public static void adjustEllipsisOffset(int lo, char[] right, int ellipsisStart,
            char ellipsis, int rightStart) {
        if (ConfigBuildFlags.CAPP_EMOJI) {
            // The ellipsis position mapped into right, e.g. lo 10, rightStart 0, ellipsisStart 15
            // gives index 5.
            int rightIndex = ellipsisStart + rightStart - lo;
            boolean isValid = false;
            for (int i = -3; i <= 3; i++) {
                int idx = rightIndex + i;
                // Skips candidates where the four writes below would run past the array.
                if (idx < 0 || idx + 3 >= right.length) {
                    continue;
                }
                if (EmojiUtil.isInCountryCodeTable(right, idx)) {
                    // Replace this with ellipsis and delete the next
                    // characters
                    right[idx] = ellipsis;
                    // The extra slots are filled with 0xfeff instead of removed, so the array
                    // length and later offsets stay the same.
                    right[idx + 1] = 0xfeff;
                    right[idx + 2] = 0xfeff;
                    right[idx + 3] = 0xfeff;
                    isValid = true;
                    break;
                }
            }

            if (!isValid) {
                // rightIndex > 0 keeps rightIndex - 1 inside the array.
                if (rightIndex > 0 && (EmojiUtil.isDiacriticalMark(right, rightIndex - 1) || Character
                        .isSurrogatePair(right[rightIndex - 1], right[rightIndex]))) {
                    // Diacritical mark or surrogate pair
                    right[rightIndex - 1] = ellipsis;
                    right[rightIndex] = 0xfeff;
                    return;
                } else if (rightIndex >= 0 && rightIndex + 1 < right.length
                        && (EmojiUtil.isDiacriticalMark(right, rightIndex) || Character
                                .isSurrogatePair(right[rightIndex],
                                right[rightIndex + 1]))) {
                    // Diacritical mark or surrogate pair
                    right[rightIndex] = ellipsis;
                    right[rightIndex + 1] = 0xfeff;
                    return;
                }

                right[rightIndex] = ellipsis;
            }
        }
    }

    public static int adjustOffsetAtStartOf(int offset, CharSequence cs, char c) {
        if (!ConfigBuildFlags.CAPP_EMOJI) {
            return offset;
        }

        // Same table search as adjustOffsetBefore, but the surrogate branch moves back only one
        // char, to the leading half.
        if (EmojiUtil.isInCountryCodeTable(cs, offset - 1)) {
            // Last space was country code
            offset -= 1;
        } else if (EmojiUtil.isInCountryCodeTable(cs, offset - 2)) {
            offset -= 2;
        } else if (EmojiUtil.isInCountryCodeTable(cs, offset - 3)) {
            offset -= 3;
        } else if (EmojiUtil.isInCountryCodeTable(cs, offset - 4)) {
            offset -= 4;
        } else if (c >= 0xdc00 && c <= 0xdfff) {
            // Requires offset >= 1 when c is a low surrogate.
            char c1 = cs.charAt(offset - 1);
            if (c1 >= 0xd800 && c1 <= 0xdbff) {
                // Last space was surrogate pair
                offset -= 1;
            }
        } else if (c == 0x20E3 && offset - 1 >= 0) {
            if (EmojiUtil.isDiacriticalMark(cs, offset - 1)) {
                // Last space was diacritical mark
                offset -= 1;
            }
        }

        return offset;
    }

    public static int adjustTextRunCursor(char[] text, int contextStart,
            int contextEnd, int cursorOffset, int dir) {
        if (!ConfigBuildFlags.CAPP_EMOJI || text == null) {
            return cursorOffset;
        }

        // 2: cursor before, 0: cursor after
        if (dir == 2) {
            // Cursor is currently at the end of the sequence
            // Check to see if there's a character we can shift by two
            if (cursorOffset - 2 >= contextStart && cursorOffset < contextEnd) {
                if (EmojiUtil.isInCountryCodeTable(text, cursorOffset - 2)) {
                    // Move the cursor to the start
                    cursorOffset -= 2;
                }
            }
        } else if (dir == 0) {
            // Cursor is currently at the start of the sequence
            // Check to see if there's a character we can shift by two
            if (cursorOffset >= contextStart && cursorOffset + 2 < contextEnd) {
                if (EmojiUtil.isInCountryCodeTable(text, cursorOffset + 2)) {
                    // Move the cursor to the end
                    cursorOffset += 2;
                }
            }
        }

        return cursorOffset;
    }

    /**
     * Keep in step with the char[] overload; the logic is identical.
     */
    public static int adjustTextRunCursor(CharSequence text, int contextStart,
            int contextEnd, int cursorOffset, int dir) {
        if (!ConfigBuildFlags.CAPP_EMOJI || text == null) {
            return cursorOffset;
        }
        // 2: cursor before, 0: cursor after
        if (dir == 2) {
            // Cursor is currently at the end of the sequence
            // Check to see if there's a character we can shift by two
            if (cursorOffset - 2 >= contextStart && cursorOffset < contextEnd) {
                if (EmojiUtil.isInCountryCodeTable(text, cursorOffset - 2)) {
                    // Move the cursor to the start
                    cursorOffset -= 2;
                }
            }
        } else if (dir == 0) {
            // Cursor is currently at the start of the sequence
            // Check to see if there's a character we can shift by two
            if (cursorOffset >= contextStart && cursorOffset + 2 < contextEnd) {
                if (EmojiUtil.isInCountryCodeTable(text, cursorOffset + 2)) {
                    // Move the cursor to the end
                    cursorOffset += 2;
                }
            }
        }
        return cursorOffset;
    }

    public static CharSequence filterEmojiIfNeeded(CharSequence text, boolean removeEmoji) {
        if (ConfigBuildFlags.CAPP_EMOJI && removeEmoji) {
            return EmojiUtil.filterEmoji(text);
        }
        return text;
    }

    /**
     * Returns an offset, not a flag: moved back two when a table entry starts there and stays
     * within contextStart.
     */
    public static int isInCountryCodeTable(CharSequence text, int contextStart, int offset) {
        if (ConfigBuildFlags.CAPP_EMOJI) {
            // Check to see if there's a character we can shift by two
            if (offset - 2 >= contextStart
                    && EmojiUtil.isInCountryCodeTable(text, offset - 2)) {
                offset -= 2;
            }
        }
        return offset;
    }

    public static boolean hasNoEmojiEditModeOption(String privateImeOptions) {
        if (ConfigBuildFlags.CAPP_EMOJI && privateImeOptions != null && privateImeOptions
                .contains(NO_EMOJI_PRIVATE_IME_OPTION)) {
            // If option string from system is correct for NoEmojiMode, return true
            return true;
        }
        // In the other case, return false
        return false;
    }

    /**
     * Does not check CAPP_EMOJI, unlike the other methods here.
     */
    public static boolean hasEmoji(CharSequence text) {
        return EmojiUtil.hasEmoji(text);
    }

    public static boolean isEmoji(char[] text, int offset) {
        if (ConfigBuildFlags.CAPP_EMOJI) {
            if (offset < 0 || offset >= text.length) {
                return false;
            }
            // Test the character at offset
            int codePoint = Character.codePointAt(text, offset);
            // The (char) cast keeps only the low 16 bits, e.g. 0x10041 becomes 0x0041, so both the
            // truncated and the full code point are tested.
            if (EmojiUtil.isInEmojiUnicodeTable((char) codePoint)
                    || EmojiUtil.isInEmojiUnicodeTable(codePoint)
                    || EmojiUtil.isInCountryCodeTable(text, offset)
                    || EmojiUtil.isDiacriticalMark(text, offset)) {
                return true;
            }
        }
        return false;
    }
}
