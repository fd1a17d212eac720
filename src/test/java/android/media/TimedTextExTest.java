/*
 * Builds a parcel by hand in the layout that TimedTextEx.parseParcelEx reads, parses it, and
 * checks each value it yields. Most fields are an int key followed by its value, and strings go
 * through the string helper. Two language blocks follow the header, then trailing key/value pairs
 * for the text bounds and the height.
 */
package android.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Parsing of a caption parcel as the LG media player hands it over. */
@RunWith(RobolectricTestRunner.class)
public class TimedTextExTest {

    /**
     * Writes the key, the char count, then the bytes, which writeByteArray prefixes with its own
     * length; the char count equals the byte count only for ASCII text such as these strings.
     */
    private static void string(Parcel p, int key, String s) {
        p.writeInt(key);
        p.writeInt(s.length());
        p.writeByteArray(s.getBytes());
    }

    @Test
    public void parsesLanguagesCommandsAndBounds() {
        Parcel p = Parcel.obtain();
        p.writeInt(402);
        string(p, 1, "text/cea-708");
        p.writeInt(2);
        p.writeInt(1500);
        p.writeInt(3);
        p.writeInt(2);
        // language 0: service 1, text, then a preamble address code (row, color, font, indent)
        p.writeInt(12); p.writeInt(2);
        p.writeInt(11); p.writeInt(1);
        string(p, 4, "eng");
        string(p, 5, "Hello");
        p.writeInt(6);
        p.writeInt(114); p.writeInt(14); p.writeInt(3); p.writeInt(1); p.writeInt(8);
        // language 1: service 0, so no command run is looked for
        p.writeInt(12); p.writeInt(2);
        p.writeInt(11); p.writeInt(0);
        string(p, 4, "spa");
        string(p, 5, "Hola");
        // trailing pairs: bounds as top, left, bottom, right, then the height
        p.writeInt(7); p.writeInt(10); p.writeInt(20); p.writeInt(110); p.writeInt(220);
        p.writeInt(8); p.writeInt(48);

        TimedTextEx t = new TimedTextEx(p);
        assertTrue(t.parseParcelEx(p));
        // The assertions run after recycling, so the parsed values they check are held by t and
        // not read back from the parcel.
        p.recycle();

        assertEquals("text/cea-708", t.getMimeType());
        assertEquals(1500, t.getStartTimeMs());
        assertEquals(2, t.getLanguageCount());
        assertEquals(List.of("eng", "spa"), t.getLanguage());
        assertEquals(List.of("Hello", "Hola"), t.getTextList());
        assertEquals(2, t.getServiceNumberMax());
        // Only two languages were written, so the slot after them holds -1.
        assertArrayEquals(new int[] {1, 0, -1}, java.util.Arrays.copyOf(t.getServiceNumber(), 3));
        List<?> pac = (List<?>) t.getObject(TimedTextEx.KEY_EX_COMMAND_PAC);
        TimedTextEx.PreambleAdressCode first = (TimedTextEx.PreambleAdressCode) pac.get(0);
        assertEquals(14, first.row);
        assertEquals(8, first.indent);
        assertEquals(-1, ((TimedTextEx.PreambleAdressCode) pac.get(1)).row);
        // Written as top 10, left 20, bottom 110, right 220, the bounds come back as Rect(left,
        // top, right, bottom) = (20, 10, 220, 110).
        assertEquals(new Rect(20, 10, 220, 110), t.getObject(TimedTextEx.KEY_EX_STRUCT_TEXT_POS));
        assertEquals(48, t.getObject(TimedTextEx.KEY_EX_HEIGHT));
    }
}
