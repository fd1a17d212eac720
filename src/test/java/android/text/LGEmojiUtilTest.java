/*
 * Checks LGEmojiUtil's cursor moves, emoji filtering and detection, the edit-mode option and
 * ellipsis placement on strings that mix plain letters with a two-code-point flag, a
 * digit-plus-keycap pair and a surrogate-pair smiley.
 */
package android.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cursor, deletion and ellipsis keep flags and keycaps whole (CAPP_EMOJI is on). */
@RunWith(RobolectricTestRunner.class)
public class LGEmojiUtilTest {
    private static final String FLAG = "\uD83C\uDDF0\uD83C\uDDF7"; // KR: two regional indicators
    private static final String KEYCAP = "1\u20E3";
    private static final String SMILE = "\uD83D\uDE00";

    @Test
    public void flagsAndKeycapsMoveAsOneCharacter() {
        String text = "a" + FLAG + "b";
        // FLAG is four chars at offsets 1 to 4, so moving on from 1 lands on 5, and moving back
        // from 5 lands on 1.
        assertEquals(5, LGEmojiUtil.adjustOffsetAfter(text, 1, text.charAt(1)));
        assertEquals(1, LGEmojiUtil.adjustOffsetBefore(text, 5, text.charAt(4)));
        String keys = "x" + KEYCAP;
        // Offset 2 is the combining keycap, so the start of the cluster is the digit at 1.
        assertEquals(1, LGEmojiUtil.adjustOffsetAtStartOf(2, keys, keys.charAt(2)));

        assertEquals("Hi  !", LGEmojiUtil.filterEmojiIfNeeded("Hi " + SMILE + FLAG + KEYCAP + " !", true).toString());
        assertTrue(LGEmojiUtil.hasEmoji("ok " + SMILE));
        assertFalse(LGEmojiUtil.hasEmoji("ok 12#"));
        assertTrue(LGEmojiUtil.hasNoEmojiEditModeOption("x;com.lge.android.editmode.noEmoji"));

        // An ellipsis landing inside a flag replaces the whole flag.
        char[] right = ("ab" + FLAG + "cd").toCharArray();
        LGEmojiUtil.adjustEllipsisOffset(0, right, 3, '\u2026', 0);
        // The flag's four chars become the ellipsis plus three U+FEFF, so the array keeps its
        // length.
        assertArrayEquals(("ab\u2026\uFEFF\uFEFF\uFEFFcd").toCharArray(), right);
    }
}
