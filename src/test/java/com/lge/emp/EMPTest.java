/*
 * Drives the EMP account client against a local OAuth server started before each test and stopped
 * after. Network calls go through a single worker thread, and off() waits for each one and
 * rethrows its cause. One test signs in, parses the callback, reads the account and a session, and
 * then checks that a stale access token and an unknown refresh token are both refused. Last, it
 * scans the log to make sure the account name never appears in it.
 */
package com.lge.emp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import emp.server.EmpOAuthServer;

/** The EMP account client against the OAuth server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class EMPTest {
    /**
     * The server and ServiceInfo get the same key, secret and id; a mismatch would make the server
     * refuse the client.
     */
    private static final String APP_KEY = "app-key-1";
    private static final String SECRET = "secret-1";
    private static final int SERVICE_ID = 77;

    private EmpOAuthServer server;
    /**
     * One thread, so calls run in the order submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() throws Exception {
        server = new EmpOAuthServer(APP_KEY, SECRET, SERVICE_ID);
        server.start(5000, true);
    }

    @After
    public void stopServer() {
        server.stop();
        // shutdownNow stops the worker even if a call is still blocked.
        worker.shutdownNow();
    }

    /** EMP refuses network calls on the main looper, so they run on a worker as an app would. */
    private <T> T off(Callable<T> call) throws Exception {
        try {
            return worker.submit(call).get();
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so the test catches the EMPException itself.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void signedInAccountRefreshesItsTokenAndGetsASession() throws Exception {
        ServiceInfo info = new ServiceInfo(APP_KEY, SECRET, SERVICE_ID, "SVC01", "remote", "US", "en",
                "TV", ServiceInfo.DevelopmentMode.QA);
        final EMP emp = EMP.getInstance(RuntimeEnvironment.getApplication(), info);
        // A second getInstance with the same info returns the same object.
        assertSame(emp, EMP.getInstance(RuntimeEnvironment.getApplication(), info));

        final String callback = server.signIn("user@example.com", "EMP", "3rd-42", "r+7/Kq=");
        // The callback has the form "a=...&b=...&c=..."; the second field minus its two-character
        // "b=" prefix is the refresh token, so "a=X&b=Y&c=Z" gives "Y".
        String refreshToken = callback.split("&")[1].substring(2);
        off(() -> { emp.parseToken(callback); return null; });

        AccountInfo account = off(emp::getAccountInfo);
        assertEquals("user@example.com", account.getAccount());
        assertEquals("3rd-42", account.getThirdPartyId());
        // The token held now equals the server's current access token for this refresh token, so
        // the first one was refreshed.
        assertEquals(server.currentAccessToken(refreshToken), account.getToken());
        assertEquals(server.getBaseUrl(), account.getOauthUrl());

        String session = off(emp::getEmpSession);
        assertFalse(session.isEmpty());

        // The first access token was replaced by the refresh; the server refuses its profile.
        try {
            off(() -> { emp.parseToken(callback); return null; });
            fail();
        } catch (EMPException e) {
            assertEquals(ErrorCode.EMP_SERVER_INTERNAL_ERROR, e.getErrorCode());
        }

        // A refresh token that the server doesn't know: the refresh is refused, not taken as a token.
        final String unknown = "a=" + server.currentAccessToken(refreshToken) + "&b=unknown&c=" + server.getBaseUrl();
        off(() -> { emp.parseToken(unknown); return null; });
        try {
            off(emp::getAccountInfo);
            fail();
        } catch (EMPException e) {
            // The failure appears at getAccountInfo, after parseToken returned normally.
            assertEquals(ErrorCode.EMP_SERVER_INTERNAL_ERROR, e.getErrorCode());
        }

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("user@example.com")); // the profile stays out of the log
        }
    }
}
