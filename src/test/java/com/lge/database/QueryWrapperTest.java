/*
 * Runs QueryWrapper over an in-memory SQLite table with three songs, created fresh before each
 * test and released and closed after it. The same SQL must follow its arguments and rows inserted
 * later, and a second getInstance in another mode is refused. A separate test checks that numeric
 * collation is reported unavailable.
 */
package com.lge.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueryWrapperTest {
    private SQLiteDatabase db;
    private QueryWrapper wrapper;

    @Before
    public void open() {
        // A null path gives an in-memory database, discarded on close.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE song (title TEXT, artist TEXT)");
        db.execSQL("INSERT INTO song VALUES ('Hello', 'A'), ('Rain', 'B'), ('Sun', 'A')");
        wrapper = QueryWrapper.getInstance(db, 4);
    }

    @After
    public void close() {
        // The wrapper is released before the database it wraps is closed.
        wrapper.releaseQueryWrapper();
        db.close();
    }

    /**
     * Drains the cursor's first column, then closes it, so tests leave no open cursors.
     */
    private static List<String> titles(Cursor c) {
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    @Test
    public void cachedQueryFollowsItsArgumentsAndLaterWrites() {
        String sql = "SELECT title FROM song WHERE artist=? ORDER BY title";
        assertEquals(List.of("Hello", "Sun"), titles(wrapper.rawQuery(db, sql, new String[] {"A"})));
        // Same SQL, other argument: results must not carry over from the "A" query.
        assertEquals(List.of("Rain"), titles(wrapper.rawQuery(db, sql, new String[] {"B"})));

        db.execSQL("INSERT INTO song VALUES ('Moon', 'A')");
        // After the insert, "A" gives three titles, so the earlier result for these arguments is
        // not reused.
        assertEquals(List.of("Hello", "Moon", "Sun"), titles(wrapper.rawQuery(db, sql, new String[] {"A"})));

        // Only one mode at a time.
        assertNull(QueryWrapper.getInstance(db, new String[] {"SELECT title FROM song"}));
    }

    @Test
    public void numericCollationIsNotOfferedOnThisPlatform() {
        // Setting numeric mode on a standard Collator is reported as not done.
        assertFalse(LGCollatorManager.setNumeric(Collator.getInstance(), LGCollatorManager.VALUE_ON));
        assertEquals(17, LGCollatorManager.VALUE_ON);
    }
}
