/*
 * Stands in for the EMP OAuth server that com/lge/emp talks to (EMPProxy, HttpProxy). It runs on
 * this machine and serves the four calls the client makes: GET /datetime, POST /oauth2/token
 * (refresh), GET /users/profile and GET /users/emp_session?service_id=N. Each call but /datetime
 * must carry the registered application key, a date that /datetime gave out less than five
 * minutes ago, and lgemp-x-signature = Base64(HmacSHA1(secret, pathAndQuery + "\n" + date)); the
 * token refresh is signed over "/oauth2/token?grant_type=refresh_token&refresh_token=<urlencoded>".
 * signIn plays the EMP login page: it opens an account and gives the callback parameters
 * "a=<access token>&b=<refresh token>&c=<this server's URL>" that EMP.parseToken reads.
 */
package emp.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

public class EmpOAuthServer extends NanoHTTPD {

    private static final long DATE_VALIDITY_SECONDS = 300;

    private final String appKey;
    private final String secretKey;
    private final int serviceId;
    private final SecureRandom random = new SecureRandom();

    /** Account of each valid access token, and the access token of each refresh token. */
    private final Map<String, Account> accountsByAccessToken = new HashMap<>();
    private final Map<String, String> accessTokenByRefreshToken = new HashMap<>();

    private static final class Account {
        final String displayUserId;
        final String userIdType;
        final String thirdPartyId;

        Account(String displayUserId, String userIdType, String thirdPartyId) {
            this.displayUserId = displayUserId;
            this.userIdType = userIdType;
            this.thirdPartyId = thirdPartyId;
        }
    }

    /** Listens on 127.0.0.1 at a free port; call start() to serve. */
    public EmpOAuthServer(String appKey, String secretKey, int serviceId) {
        super("127.0.0.1", 0);
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.serviceId = serviceId;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Opens an account and returns the login page's callback parameters for it. */
    public synchronized String signIn(String displayUserId, String userIdType, String thirdPartyId) {
        // Unlike a real sign-in, no password or other credential is asked for or checked here.
        // Each call only records a new account under a fresh random access token, so signing in
        // twice with the same user id gives two separate accounts.
        return signIn(displayUserId, userIdType, thirdPartyId, newToken());
    }

    /** As signIn, with the refresh token that the login page gives. */
    public synchronized String signIn(String displayUserId, String userIdType, String thirdPartyId,
            String refreshToken) {
        String accessToken = newToken();
        accountsByAccessToken.put(accessToken, new Account(displayUserId, userIdType, thirdPartyId));
        accessTokenByRefreshToken.put(refreshToken, accessToken);
        return "a=" + accessToken + "&b=" + refreshToken + "&c=" + getBaseUrl();
    }

    /** The access token now valid for the account that holds this refresh token, or null. */
    public synchronized String currentAccessToken(String refreshToken) {
        return accessTokenByRefreshToken.get(refreshToken);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            synchronized (this) {
                return handle(session);
            }
        } catch (IOException | ResponseException | JSONException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
    }

    private Response handle(IHTTPSession session) throws IOException, ResponseException, JSONException {
        String path = session.getUri();
        Map<String, String> headers = session.getHeaders();

        if ("/datetime".equals(path) && session.getMethod() == Method.GET) {
            return json(new JSONObject().put("date",
                    DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))));
        }

        if ("/oauth2/token".equals(path) && session.getMethod() == Method.POST) {
            session.parseBody(new HashMap<String, String>());
            String grantType = session.getParms().get("grant_type");
            String refreshToken = session.getParms().get("refresh_token");
            if (refreshToken == null) {
                return error(Response.Status.BAD_REQUEST, "refresh_token missing");
            }
            String signed = "/oauth2/token?grant_type=" + URLEncoder.encode("refresh_token", "UTF-8")
                    + "&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8");
            Response refused = checkSigned(headers, signed);
            if (refused != null) {
                return refused;
            }
            String oldAccessToken = accessTokenByRefreshToken.get(refreshToken);
            if (!"refresh_token".equals(grantType) || oldAccessToken == null) {
                return json(new JSONObject().put("status", 0));
            }
            String newAccessToken = newToken();
            // In this stub an access token has no lifetime of its own. It is refused only after a
            // refresh has replaced it, and the refresh token itself never changes and never
            // expires.
            accountsByAccessToken.put(newAccessToken, accountsByAccessToken.remove(oldAccessToken));
            accessTokenByRefreshToken.put(refreshToken, newAccessToken);
            return json(new JSONObject().put("status", 1).put("access_token", newAccessToken));
        }

        if (("/users/profile".equals(path) || "/users/emp_session".equals(path))
                && session.getMethod() == Method.GET) {
            String query = session.getQueryParameterString();
            Response refused = checkSigned(headers, query == null ? path : path + "?" + query);
            if (refused != null) {
                return refused;
            }
            Account account = accountOf(headers.get("authorization"));
            if (account == null) {
                return error(Response.Status.UNAUTHORIZED, "invalid access token");
            }
            if ("/users/profile".equals(path)) {
                JSONObject userId = new JSONObject().put("userID", account.displayUserId);
                if (account.thirdPartyId != null) {
                    userId.put("thirdPartyIDList", new JSONArray().put(
                            new JSONObject().put("thirdPartyID", account.thirdPartyId)));
                } else {
                    userId.put("thirdPartyIDList", JSONObject.NULL);
                }
                return json(new JSONObject().put("account", new JSONObject()
                        .put("userIDList", new JSONArray().put(userId))
                        .put("userIDType", account.userIdType)
                        .put("displayUserID", account.displayUserId)));
            }
            if (!String.valueOf(serviceId).equals(session.getParms().get("service_id"))) {
                return json(new JSONObject().put("status", 0));
            }
            return json(new JSONObject().put("status", 1).put("emp_session", newToken()));
        }

        return error(Response.Status.NOT_FOUND, "no such call: " + session.getMethod() + " " + path);
    }

    /** Null when key, date and signature are right, else the refusal to send. */
    private Response checkSigned(Map<String, String> headers, String pathAndQuery) {
        if (!appKey.equals(headers.get("lgemp-x-app-key"))) {
            return error(Response.Status.UNAUTHORIZED, "unknown application key");
        }
        String date = headers.get("lgemp-x-date");
        String signature = headers.get("lgemp-x-signature");
        if (date == null || signature == null) {
            return error(Response.Status.UNAUTHORIZED, "unsigned request");
        }
        try {
            ZonedDateTime issued = ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME);
            long age = ZonedDateTime.now(ZoneOffset.UTC).toEpochSecond() - issued.toEpochSecond();
            if (age < -DATE_VALIDITY_SECONDS || age > DATE_VALIDITY_SECONDS) {
                return error(Response.Status.UNAUTHORIZED, "date out of range");
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(
                    mac.doFinal((pathAndQuery + "\n" + date).getBytes("UTF-8")));
            if (!expected.equals(signature)) {
                return error(Response.Status.UNAUTHORIZED, "bad signature");
            }
        } catch (Exception e) {
            return error(Response.Status.UNAUTHORIZED, "bad date or signature: " + e);
        }
        return null;
    }

    private Account accountOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return accountsByAccessToken.get(authorization.substring("Bearer ".length()));
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Response json(JSONObject body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
    }

    private static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, MIME_PLAINTEXT, message);
    }
}
