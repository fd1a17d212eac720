/*
 * Checks AspSessionList's keying and port rules and AspSession's Parcel round trip. The first test
 * builds three sessions, two served from one MAC, and shows that a session is identified by its
 * session MAC and id, that a port number is bound to at most one session, that lookup by service
 * MAC ignores letter case and that removal by MAC drops every session served from it. The second
 * writes two sessions and a marker int into one Parcel and reads them back in order, so any field
 * written but not read, or read but not written, would misplace the marker.
 */
package com.lge.wfds.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ASP session bookkeeping: sessions by MAC and id, their ports, and their Parcel form. */
@RunWith(RobolectricTestRunner.class)
public class AspSessionListTest {
    private static final String ADVERTISER = "0a:1b:2c:3d:4e:5f";
    private static final String SEEKER = "66:77:88:99:aa:bb";

    @Test
    public void sessionsAreKeptByMacAndIdAndEachPortIsBoundOnce() {
        AspSessionList list = new AspSessionList();
        assertTrue(list.addSession(new AspSession(ADVERTISER, ADVERTISER, 1, 5, "print")));
        assertTrue(list.addSession(new AspSession(ADVERTISER, SEEKER, 2, 5, null)));
        assertTrue(list.addSession(new AspSession(SEEKER, SEEKER, 3, 7, null)));
        // Same session MAC and id as the second session, so it is refused as a duplicate even
        // though its other fields differ.
        assertFalse(list.addSession(new AspSession(SEEKER, 2)));

        assertTrue(list.addSessionPort(SEEKER, 2, new AspServicePort(8080, 6)));
        // Port 8080 is already bound to session 2, so binding it to session 3 fails even with a
        // different second value.
        assertFalse(list.addSessionPort(SEEKER, 3, new AspServicePort(8080, 17)));
        assertEquals(8080, list.getSessionPort(SEEKER, 2).next().port);

        // The upper-case form still finds the two sessions served from ADVERTISER.
        Iterator<AspSession> served = list.getSession(ADVERTISER.toUpperCase());
        int count = 0;
        while (served.hasNext()) {
            assertEquals(ADVERTISER, served.next().service_mac);
            count++;
        }
        assertEquals(2, count);
        // Both sessions served from ADVERTISER go, leaving only the one served from SEEKER.
        list.removeSession(ADVERTISER);
        assertEquals(1, list.getSessionSize());
        assertEquals(7, list.getSession(SEEKER, 3).advertise_id);
    }

    @Test
    public void sessionWithoutPortsKeepsTheParcelAligned() {
        AspSession session = new AspSession(ADVERTISER, SEEKER, 4, 9, "scan");
        Parcel parcel = Parcel.obtain();
        session.writeToParcel(parcel, 0);
        // The second write carries one port, so the Parcel holds a port-less and a one-port form
        // back to back.
        session.addPort(631, 6);
        session.writeToParcel(parcel, 0);
        // Reading this marker back as 42 shows each session consumed exactly what was written for
        // it.
        parcel.writeInt(42);
        parcel.setDataPosition(0);

        AspSession plain = AspSession.CREATOR.createFromParcel(parcel);
        AspSession withPort = AspSession.CREATOR.createFromParcel(parcel);
        // A session written without ports reads back with ports null, not an empty list.
        assertNull(plain.ports);
        assertEquals("scan", plain.session_information);
        assertEquals(631, withPort.ports.get(0).port);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
