/*
 * Stands in for LG's TMS cloud content server (its TMS, SDP and IBS parts), which
 * com/lge/tms/loader/TmsLoader calls. It runs on this machine (127.0.0.1) as plain HTTP and answers,
 * under /rest/tms/v1.0/remoteapp/, each path the loader calls with JSON in the shapes TmsParser reads,
 * built from the data file stubs/tms-server.json (or -Dtms.server.data=<path>):
 * auth/register, auth/login, auth/unregister; content/authentication (SDP session) and
 * ibs/authentication (IBS session); content/page_menu, content/item_detail, content/conts_cp,
 * search/metadata, content/item_pinup, content/page_pinup (the wish list), search/retrieval,
 * search/auto_keyword; service/getnotice, service/getnoticemeta; ibs/getEPGTimeSegmentFile and the
 * TV-guide zip files it names (schedule.json and program.json, made from the data file's lineups).
 * Sessions: login gives a TMS session to a registered user number, the two authentication calls
 * give SDP and IBS sessions to a logged-in user, each lasting the data file's sessionMinutes.
 * Content and search calls need the TMS and SDP sessions, the TV-guide call the TMS and IBS ones.
 * A missing or expired one gets the error reply on which the loader renews it: TMS code T2001
 * (T2003 for an unknown user), SDP "Device Authentication Failed", IBS error_code 616.
 * Times are UTC. The loader is pointed here with -Dtms.loader.host=<getBaseUrl()>.
 */
package tms.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;

public class TmsServer extends NanoHTTPD {

    public static final String DATA_FILE_PROPERTY = "tms.server.data";
    public static final String DEFAULT_DATA_FILE = "stubs/tms-server.json";
    public static final String BASE_PATH = "/rest/tms/v1.0/remoteapp/";

    private static final String EPG_FILES = "ibs/epgfile/";
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    /** Each TV-guide file holds three hours, starting at 0, 3, ..., 21 h. */
    private static final int FILE_HOURS = 3;
    /** Live TV picks: programmes on air now or starting within three hours. */
    private static final long LIVE_AHEAD = 3 * HOUR;
    /** Search and programme tabs look one day ahead in the guide. */
    private static final long GUIDE_AHEAD = DAY;

    private static final String[] SCHEDULE_FLAGS = {"rebrdcstFlag", "capFlag", "liveFlag",
            "dataBrdcstFlag", "scExplnBrdcstFlag", "signBrdcstFlag", "threeDFlag"};
    private static final String[] SCHEDULE_TEXTS = {"timeType", "scQualityGbn",
            "voiceMultiBrdcstCount", "schdAdultClassCode", "schdSubTtl"};
    private static final String[] PROGRAM_TEXTS = {"realEpsdNo", "pgmGrId", "connectorId", "serId",
            "serNo", "seasonId", "seasonNo", "genreImgUrl", "orgGenreType", "orgGenreCode",
            "oGenreCode", "subGenreType", "subGenreCode", "makeCom", "makeCntry", "makeYear",
            "audLang", "dataLang", "audQlty", "usrPplrSt", "pplrSt"};

    private final JSONObject data;
    private final long sessionMillis;
    private final SecureRandom random = new SecureRandom();

    /** User number of each registered device uuid. */
    private final Map<String, String> userByDevice = new HashMap<>();
    /**
     * The users, sessions and wish lists live only in this process's memory, so restarting the
     * stub drops every registration. A client that still holds an old user number then gets T2003
     * on its next call.
     */
    private final Map<String, Session> tmsSessions = new HashMap<>();
    private final Map<String, Session> sdpSessions = new HashMap<>();
    private final Map<String, Session> ibsSessions = new HashMap<>();
    /** Wish list of each user number: item id -> when it was pinned (ms), oldest first. */
    private final Map<String, LinkedHashMap<String, Long>> wishes = new HashMap<>();
    /** Calls received, by the first two path segments (e.g. "content/page_menu"). */
    private final Map<String, Integer> calls = new HashMap<>();
    private int busyCalls;
    private int lastUser = 100000;

    private static final class Session {
        final String user;
        final long expires;

        Session(String user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    /** One showing of a programme on a channel, in ms since the epoch. */
    private static final class Airing {
        final String chanCode;
        final String programId;
        final JSONObject program;
        final long start;
        final long end;

        Airing(String chanCode, String programId, JSONObject program, long start, long end) {
            this.chanCode = chanCode;
            this.programId = programId;
            this.program = program;
            this.start = start;
            this.end = end;
        }

        /** The schedule id, e.g. "N0002_202405021800"; it is also the item id of the event. */
        String id() {
            return chanCode + "_" + format("yyyyMMddHHmm", start);
        }

        String title() {
            return program.optString("title", programId);
        }
    }

    /** Listens on 127.0.0.1 at the given port (0: a free one); call start() to serve. */
    public TmsServer(int port) throws IOException {
        super("127.0.0.1", port);
        String file = System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE);
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            sessionMillis = data.optLong("sessionMinutes", 60) * 60_000L;
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /** The base URL the loader is given (system property tms.loader.host). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + BASE_PATH;
    }

    /** How many calls came for a path such as "auth/login" or "content/page_menu". */
    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    /** Ends every TMS, SDP and IBS session at once, as their lifetime running out would. */
    public synchronized void expireSessions() {
        tmsSessions.clear();
        sdpSessions.clear();
        ibsSessions.clear();
    }

    /** The next n calls are refused as by an overloaded server (the loader retries these). */
    public synchronized void refuseNext(int n) {
        // Only calls that reach the dispatch in serve are refused. Paths outside BASE_PATH and
        // TV-guide file downloads are answered normally and do not use up the count.
        busyCalls = n;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String body = readBody(session);
        String uri = session.getUri();
        if (!uri.startsWith(BASE_PATH)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        String path = uri.substring(BASE_PATH.length());
        try {
            // TV-guide files are served here without any session check. Their path carries the
            // channel codes and start time from which epgFile rebuilds their content.
            if (path.startsWith(EPG_FILES)) {
                return epgFile(path.substring(EPG_FILES.length()));
            }
            String[] seg = path.split("/");
            String name = seg.length > 1 ? seg[0] + "/" + seg[1] : path;
            Integer n = calls.get(name);
            calls.put(name, n == null ? 1 : n + 1);
            Map<String, String> q = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                q.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            Map<String, String> h = session.getHeaders();
            if (busyCalls > 0) {
                busyCalls--;
                return name.startsWith("ibs/") ? ibsError("600", "internal server error")
                        : json(Response.Status.INTERNAL_ERROR, new JSONObject()
                        .put("status", "INTERNAL_SERVER_ERROR").put("message", "server busy"));
            }
            switch (name) {
                case "auth/register":
                    return register(q);
                case "auth/login":
                    return login(q);
                case "auth/unregister":
                    return unregister(h.get("x-login-usernum"));
                case "service/getnotice":
                    return notices("notice_list", true);
                case "service/getnoticemeta":
                    return notices("notice_meta_list", false);
                default:
                    break;
            }
            String user = h.get("x-login-usernum");
            if (user == null || !userByDevice.containsValue(user)) {
                return tmsError("T2003", "user not registered");
            }
            if (!valid(tmsSessions, h.get("x-tms-session"), user)) {
                return tmsError("T2001", "invalid session");
            }
            switch (name) {
                case "content/authentication": {
                    String id = newSession(sdpSessions, user);
                    Response r = json(Response.Status.OK, new JSONObject()
                            .put("authentication", new JSONObject().put("sessionID", id)));
                    r.addHeader("Set-Cookie", "SDPSESSIONID=" + id + "; Path=/");
                    return r;
                }
                case "ibs/authentication": {
                    String id = newSession(ibsSessions, user);
                    Response r = json(Response.Status.OK, new JSONObject().put("authentication_id", id));
                    r.addHeader("Set-Cookie", "IBSSESSIONID=" + id + "; Path=/");
                    return r;
                }
                case "ibs/getEPGTimeSegmentFile":
                    if (!valid(ibsSessions, h.get("x-authentication"), user)) {
                        return ibsError("616", "authentication failed");
                    }
                    return segmentFiles(q);
                default:
                    break;
            }
            if (!valid(sdpSessions, h.get("x-authentication"), user)) {
                return sdpError(uri, "SDP.401", "Device Authentication Failed");
            }
            String type = seg.length > 2 ? seg[2] : "";
            switch (name) {
                case "content/page_menu":
                    return pageMenu(type, seg.length > 3 ? seg[3] : "", q);
                case "content/item_detail":
                    return detail(uri, user, type, q, false);
                case "search/metadata":
                    return detail(uri, user, type, q, true);
                case "content/conts_cp":
                    return detail(uri, user, "CONTS", q, false);
                case "content/item_pinup":
                    return pinup(uri, user, type, seg.length > 3 && seg[3].equalsIgnoreCase("true"), q);
                case "content/page_pinup":
                    return wishList(user);
                case "search/retrieval":
                    return search(body, false);
                case "search/auto_keyword":
                    return search(body, true);
                default:
                    return sdpError(uri, "SDP.404", "Not Found");
            }
        } catch (JSONException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "error: " + e);
        }
    }

    // ----- sessions -----

    private Response register(Map<String, String> q) throws JSONException {
        String device = q.get("device_uuid");
        if (device == null || device.isEmpty()) {
            return tmsError("T1001", "no device_uuid");
        }
        String user = userByDevice.get(device);
        if (user == null) {
            user = String.valueOf(++lastUser);
            userByDevice.put(device, user);
        }
        return json(Response.Status.OK, new JSONObject().put("emp_user_number", user));
    }

    private Response login(Map<String, String> q) throws JSONException {
        String user = q.get("user_number");
        if (user == null || !user.equals(userByDevice.get(q.get("device_uuid")))) {
            return tmsError("T2003", "user not registered");
        }
        return json(Response.Status.OK, new JSONObject().put("tms_session_id", newSession(tmsSessions, user)));
    }

    private Response unregister(String user) throws JSONException {
        if (user == null || !userByDevice.values().remove(user)) {
            return tmsError("T2003", "user not registered");
        }
        for (Map<String, Session> sessions : Arrays.asList(tmsSessions, sdpSessions, ibsSessions)) {
            sessions.values().removeIf(s -> s.user.equals(user));
        }
        wishes.remove(user);
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "success");
    }

    private String newSession(Map<String, Session> sessions, String user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) {
            id.append(String.format("%02x", x));
        }
        sessions.put(id.toString(), new Session(user, System.currentTimeMillis() + sessionMillis));
        return id.toString();
    }

    private static boolean valid(Map<String, Session> sessions, String id, String user) {
        Session s = id == null ? null : sessions.get(id);
        return s != null && s.user.equals(user) && s.expires > System.currentTimeMillis();
    }

    // ----- content -----

    private Response pageMenu(String kind, String menu, Map<String, String> q) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        JSONObject filters = null;
        if (menu.equals("ME2110")) {
            long now = System.currentTimeMillis();
            // Live picks here are every showing on the requested channels that overlaps the next
            // three hours, in start order, with no ranking or curation.
            for (Airing a : airings(valuelist(q.get("ibis_valuelist")), now, now + LIVE_AHEAD)) {
                entries.add(eventEntry(a));
            }
        } else {
            String order;
            if (menu.equals("ME2212") || menu.equals("ME2312")) {
                order = "POPULAR";
            } else if (menu.equals("ME2214") || menu.equals("ME2314")) {
                order = "NEW";
            } else if (menu.equals("ME2220") || menu.equals("ME2320")) {
                order = q.get("FILTER_ORDER");
            } else {
                order = null;
                kind = "";
            }
            List<JSONObject> items = items(kind.equals("TS") ? "tvshow" : kind.equals("MV") ? "movie" : "");
            filters = filterList(items);
            String genre = q.get("FILTER_GENRE");
            if (genre != null && !genre.isEmpty() && !genre.equals("null") && !genre.equals("ALL")) {
                items.removeIf(it -> !it.optString("genre").equalsIgnoreCase(genre));
            }
            if ("POPULAR".equals(order)) {
                items.sort(Comparator.comparingDouble((JSONObject it) -> it.optDouble("item_rated_score", 0)).reversed());
            } else if ("NEW".equals(order)) {
                items.sort(Comparator.comparing((JSONObject it) -> it.optString("conts_make_year")).reversed());
            }
            for (JSONObject it : items) {
                entries.add(contsEntry(it));
            }
        }
        int index = Math.max(0, number(q.get("index"), 0));
        int max = Math.max(0, number(q.get("max"), entries.size()));
        List<JSONObject> page = entries.subList(Math.min(index, entries.size()),
                (int) Math.min((long) index + max, entries.size()));
        JSONObject reply = new JSONObject().put("item_list", itemList(page));
        if (filters != null) {
            reply.put("filter_list", filters);
        }
        return json(Response.Status.OK, reply);
    }

    /** item_detail, search/metadata and conts_cp; metadata adds the live TV showings to the execs. */
    private Response detail(String uri, String user, String type, Map<String, String> q, boolean metadata)
            throws JSONException {
        String id = lastPart(q.get("item_id"));
        JSONObject item;
        JSONObject detail = new JSONObject().put("pinup_state", isWished(user, id) ? "TRUE" : "FALSE");
        JSONArray execs = new JSONArray();
        List<String> channels = valuelist(q.get("ibis_valuelist"));
        long now = System.currentTimeMillis();
        if (type.equals("EVENT")) {
            Airing a = airing(id);
            if (a == null) {
                return sdpError(uri, "SDP.404", "Item Not Found");
            }
            item = eventEntry(a).put("item_rating_disp", a.program.optString("rating"));
            JSONObject shown = item(a.programId);
            if (shown != null) {
                offers(shown, execs);
            }
            if (metadata) {
                execs.put(liveExec(a));
            }
        } else {
            JSONObject it = item(id);
            if (it == null) {
                return sdpError(uri, "SDP.404", "Item Not Found");
            }
            JSONArray offers = it.optJSONArray("offers");
            item = contsEntry(it)
                    .put("item_provider_name", offers == null || offers.length() == 0 ? ""
                            : offers.getJSONArray(0).getString(0))
                    .put("item_rating_disp", it.optString("item_rating_disp"))
                    .put("item_rating", it.optString("item_rating"))
                    .put("item_genre_disp", it.optString("genre"))
                    .put("conts_make_year", it.optString("conts_make_year"))
                    .put("conts_duration", it.optString("conts_duration"))
                    .put("item_rated_score", it.optString("item_rated_score"));
            offers(it, execs);
            List<Airing> showings = new ArrayList<>();
            for (Airing a : airings(channels, now, now + GUIDE_AHEAD)) {
                if (a.programId.equals(it.getString("item_id"))) {
                    showings.add(a);
                    if (metadata) {
                        execs.put(liveExec(a));
                    }
                }
            }
            JSONArray cast = new JSONArray();
            JSONArray people = it.optJSONArray("cast");
            for (int i = 0; people != null && i < people.length(); i++) {
                JSONArray p = people.getJSONArray(i);
                cast.put(new JSONObject().put("@type", "PERSON").put("item_id", id + "_CAST" + i)
                        .put("item_name", p.getString(1)).put("item_img", "").put("item_desc", "")
                        .put("person_role_type", p.getString(0)).put("person_role_name", p.getString(2)));
            }
            JSONArray vod = new JSONArray();
            for (JSONObject other : items(it.getString("code"))) {
                if (!other.getString("item_id").equals(id) && other.optString("genre").equals(it.optString("genre"))) {
                    vod.put(contsEntry(other).put("item_rating", other.optString("item_rating")));
                }
            }
            JSONArray tv = new JSONArray();
            for (Airing a : showings) {
                tv.put(eventEntry(a));
            }
            detail.put("tab_cast", new JSONObject().put("items", cast))
                    .put("tab_vod", new JSONObject().put("items", vod))
                    .put("tab_tv", new JSONObject().put("items", tv));
        }
        detail.put("exec_list", new JSONObject().put("execs", execs));
        return json(Response.Status.OK, new JSONObject().put("item", item.put("item_detail", detail)));
    }

    private void offers(JSONObject it, JSONArray execs) throws JSONException {
        JSONArray offers = it.optJSONArray("offers");
        JSONObject providers = data.optJSONObject("providers");
        for (int i = 0; offers != null && i < offers.length(); i++) {
            String provider = offers.getJSONArray(i).getString(0);
            execs.put(exec(it.getString("item_id"), it.getString("item_name"), "APP",
                    providers == null ? "" : providers.optString(provider), provider,
                    it.getString("item_id"), offers.getJSONArray(i).getString(1)));
        }
    }

    private static JSONObject liveExec(Airing a) throws JSONException {
        return exec(a.id(), a.title(), "LIVE", "com.webos.app.livetv", "Live TV", a.chanCode, "");
    }

    private static JSONObject exec(String itemId, String name, String type, String appId, String appName,
                                   String execId, String price) throws JSONException {
        return new JSONObject().put("item_id", itemId).put("cp_conts_name", name).put("exec_type", type)
                .put("exec_app_id", appId).put("exec_app_name", appName).put("exec_id", execId)
                .put("plex_flag", "N").put("price_disp", price).put("img_url_cp", "")
                .put("add_info_disp", "").put("premium_app_flag", "N");
    }

    private Response pinup(String uri, String user, String type, boolean pin, Map<String, String> q)
            throws JSONException {
        String id = lastPart(q.get("item_id"));
        if (type.equals("EVENT") ? airing(id) == null : item(id) == null) {
            return sdpError(uri, "SDP.404", "Item Not Found");
        }
        LinkedHashMap<String, Long> list = wishes.computeIfAbsent(user, u -> new LinkedHashMap<>());
        list.remove(id);
        if (pin) {
            list.put(id, System.currentTimeMillis());
        }
        return json(Response.Status.OK, new JSONObject().put("pinup_state", pin ? "TRUE" : "FALSE"));
    }

    private Response wishList(String user) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        Map<String, Long> list = wishes.containsKey(user) ? wishes.get(user) : Collections.<String, Long>emptyMap();
        for (Map.Entry<String, Long> w : list.entrySet()) {
            JSONObject it = item(w.getKey());
            JSONObject entry;
            if (it != null) {
                entry = contsEntry(it).put("conts_duration", it.optString("conts_duration"))
                        .put("item_genre_disp", it.optString("genre"))
                        .put("item_rating_disp", it.optString("item_rating_disp"));
            } else {
                Airing a = airing(w.getKey());
                if (a == null) {
                    continue;
                }
                entry = eventEntry(a).put("item_genre_disp", a.program.optString("genre"))
                        .put("item_rating_disp", a.program.optString("rating"));
            }
            entries.add(0, entry.put("item_last_use_date", format("yyyyMMddHHmmss", w.getValue())));
        }
        return json(Response.Status.OK, new JSONObject().put("item_list", itemList(entries)));
    }

    private boolean isWished(String user, String id) {
        return wishes.containsKey(user) && wishes.get(user).containsKey(id);
    }

    /** search/retrieval and search/auto_keyword; the body is the form field params=<JSON>. */
    private Response search(String body, boolean keywords) throws JSONException {
        JSONObject p = new JSONObject(body.startsWith("params=") ? body.substring(7) : body);
        String query = p.optString("query").toLowerCase(Locale.ROOT);
        int start = Math.max(1, number(p.optString("startindex"), 1));
        int max = Math.max(0, number(p.optString("maxresults"), 10));
        List<String> domains = strings(p.optJSONArray("domain"));
        List<String> epg = strings(p.optJSONArray("epgcode"));

        List<JSONObject> docs = new ArrayList<>();
        for (String domain : domains) {
            if (domain.equals("livetv")) {
                long now = System.currentTimeMillis();
                Set<String> seen = new HashSet<>();
                for (Airing a : airings(epg, now, now + GUIDE_AHEAD)) {
                    // Matching here is a plain case-insensitive substring test on the title, so an
                    // empty query matches every showing. Each channel and programme pair is listed
                    // once, at its earliest showing in the next day.
                    if (a.title().toLowerCase(Locale.ROOT).contains(query) && seen.add(a.chanCode + "/" + a.programId)) {
                        docs.add(new JSONObject().put("code", "livetv").put("title", a.title())
                                .put("thumbnail", a.program.optString("img"))
                                .put("contentssetid", data.optString("contentSetId")).put("contentsid", a.id())
                                .put("epgstarttime", format("yyyy-MM-dd'T'HH:mm:ss'Z'", a.start))
                                .put("epgendtime", format("yyyy-MM-dd'T'HH:mm:ss'Z'", a.end))
                                .put("epgchannelcode", a.chanCode));
                    }
                }
            } else {
                for (JSONObject it : items(domain)) {
                    if (it.getString("item_name").toLowerCase(Locale.ROOT).contains(query)) {
                        docs.add(new JSONObject().put("code", domain).put("title", it.getString("item_name"))
                                .put("thumbnail", it.optString("item_img"))
                                .put("contentssetid", "VOD").put("contentsid", it.getString("item_id")));
                    }
                }
            }
        }
        List<JSONObject> page = docs.subList(Math.min(start - 1, docs.size()),
                (int) Math.min((long) start - 1 + max, docs.size()));
        JSONArray results = new JSONArray();
        if (keywords) {
            Set<String> words = new LinkedHashSet<>();
            for (JSONObject d : docs) {
                words.add(d.getString("title"));
            }
            List<String> list = new ArrayList<>(words);
            for (String w : list.subList(Math.min(start - 1, list.size()),
                    (int) Math.min((long) start - 1 + max, list.size()))) {
                results.put(new JSONObject().put("keyword", w));
            }
        } else {
            Map<String, JSONArray> byDomain = new LinkedHashMap<>();
            for (JSONObject d : page) {
                byDomain.computeIfAbsent(d.getString("code"), c -> new JSONArray()).put(d);
            }
            for (Map.Entry<String, JSONArray> e : byDomain.entrySet()) {
                results.put(new JSONObject().put("domain", e.getKey()).put("doc", e.getValue()));
            }
        }
        return json(Response.Status.OK, new JSONObject().put("response", new JSONObject().put("results", results)));
    }

    private Response notices(String listName, boolean withContent) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray notices = data.optJSONArray("notices");
        for (int i = 0; notices != null && i < notices.length(); i++) {
            JSONObject n = new JSONObject(notices.getJSONObject(i).toString());
            if (!withContent) {
                n.remove("content");
            }
            out.put(n);
        }
        return json(Response.Status.OK, new JSONObject().put(listName, out));
    }

    // ----- TV guide -----

    private Response segmentFiles(Map<String, String> q) throws JSONException {
        Long start = parse("yyyyMMddHHmmss", q.get("requestStartTime"));
        if (start == null) {
            return ibsError("601", "invalid requestStartTime");
        }
        long term = Math.max(1, number(q.get("epgRequestTerm"), 6)) * HOUR;
        List<String> codes = new ArrayList<>();
        for (String code : valuelist(q.get("chanCodeList"))) {
            if (data.getJSONObject("lineups").has(code)) {
                codes.add(code);
            }
        }
        if (codes.isEmpty()) {
            return ibsError("615", "no file");
        }
        String prefix;
        try {
            prefix = getBaseUrl() + EPG_FILES + URLEncoder.encode(String.join(",", codes), "UTF-8") + "/tvg_"
                    + q.getOrDefault("dvcSrcType", "1").replace("_", "") + "_"
                    + q.getOrDefault("msoCode", "0").replace("_", "") + "_";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JSONArray files = new JSONArray();
        long block = FILE_HOURS * HOUR;
        // Files start at UTC multiples of three hours and cover the requested term. For example,
        // start 04:30 with term 6 gives t = 03:00, 06:00 and 09:00, because 09:00 is still before
        // 10:30. So three file URLs are listed.
        for (long t = start - Math.floorMod(start, block); t < start + term; t += block) {
            files.put(new JSONObject().put("fileAccessUrl",
                    prefix + format("yyyyMMddHHmmss", t) + "_" + FILE_HOURS + "_X.zip"));
        }
        return json(Response.Status.OK, new JSONObject().put("fileAccessUrlList", files)
                .put("timeStamp", format("yyyyMMddHHmmss", System.currentTimeMillis())));
    }

    /** "<codes>/tvg_<src>_<mso>_<start>_<hours>_X.zip": the showings overlapping those hours. */
    private Response epgFile(String rest) throws JSONException {
        int slash = rest.indexOf('/');
        String[] parts = rest.substring(slash + 1).split("_");
        Long start = slash < 0 || parts.length < 5 ? null : parse("yyyyMMddHHmmss", parts[3]);
        if (start == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such file");
        }
        List<Airing> showings = airings(Arrays.asList(rest.substring(0, slash).split(",")), start,
                start + number(parts[4], FILE_HOURS) * HOUR);
        JSONArray schedules = new JSONArray();
        JSONArray programs = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (Airing a : showings) {
            JSONObject p = a.program;
            JSONObject s = new JSONObject().put("schdId", a.id()).put("contentId", a.programId)
                    .put("seqNo", p.optString("seqNo", "1")).put("chanCode", a.chanCode)
                    .put("strtTime", format("yyyy,MM,dd,HH,mm,ss", a.start))
                    .put("endTime", format("yyyy,MM,dd,HH,mm,ss", a.end))
                    .put("schdSummary", p.optString("summary")).put("schdPgmTtl", a.title())
                    .put("schdAgeGrdCode", p.optString("rating"))
                    .put("strtTimeLong", a.start / 1000).put("endTimeLong", a.end / 1000);
            for (String key : SCHEDULE_FLAGS) {
                s.put(key, p.optString(key, "N"));
            }
            for (String key : SCHEDULE_TEXTS) {
                s.put(key, p.optString(key, ""));
            }
            schedules.put(s);
            if (seen.add(a.programId)) {
                JSONObject g = new JSONObject().put("contentId", a.programId)
                        .put("seqNo", p.optString("seqNo", "1")).put("summary", p.optString("summary"))
                        .put("pgmImgUrlName", p.optString("img")).put("oGenreType", p.optString("genre"));
                for (String key : PROGRAM_TEXTS) {
                    g.put(key, p.optString(key, ""));
                }
                programs.put(g);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("schedule.json"));
            zip.write(new JSONObject().put("scheduleList", schedules).toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("program.json"));
            zip.write(new JSONObject().put("pgmCount", String.valueOf(programs.length()))
                    .put("contentSetId", data.optString("contentSetId")).put("programList", programs)
                    .toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] zip = bytes.toByteArray();
        return newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(zip), zip.length);
    }

    /** The showings on these channels that overlap [from, to), by start time. */
    private List<Airing> airings(Collection<String> chanCodes, long from, long to) throws JSONException {
        List<Airing> out = new ArrayList<>();
        JSONObject lineups = data.getJSONObject("lineups");
        for (String code : chanCodes) {
            JSONArray cycle = lineups.optJSONArray(code);
            if (cycle == null || cycle.length() == 0) {
                continue;
            }
            // Unlike a real guide, every day is the same here. Each channel's cycle restarts at
            // UTC midnight and repeats until the day ends, and the last slot is cut at midnight.
            // For example, the cycle [["A",90],["B",30]] gives A 00:00-01:30, B 01:30-02:00, A
            // 02:00-03:30 and so on. A slot length below one minute counts as one.
            for (long day = from - Math.floorMod(from, DAY); day < to; day += DAY) {
                long t = day;
                for (int i = 0; t < day + DAY; i = (i + 1) % cycle.length()) {
                    JSONArray slot = cycle.getJSONArray(i);
                    long end = Math.min(t + Math.max(1, slot.getLong(1)) * 60_000L, day + DAY);
                    if (end > from && t < to) {
                        out.add(new Airing(code, slot.getString(0), program(slot.getString(0)), t, end));
                    }
                    t = end;
                }
            }
        }
        out.sort(Comparator.comparingLong(a -> a.start));
        return out;
    }

    /** The showing with this schedule id, or null. */
    private Airing airing(String id) throws JSONException {
        int cut = id.lastIndexOf('_');
        Long start = cut < 0 ? null : parse("yyyyMMddHHmm", id.substring(cut + 1));
        if (start == null) {
            return null;
        }
        for (Airing a : airings(Collections.singletonList(id.substring(0, cut)), start, start + 1)) {
            if (a.start == start) {
                return a;
            }
        }
        return null;
    }

    /** A programme of the guide; a catalogue item shown on a channel takes its data from the item. */
    private JSONObject program(String id) throws JSONException {
        JSONObject programs = data.optJSONObject("programs");
        JSONObject p = programs == null ? null : programs.optJSONObject(id);
        if (p != null) {
            return p;
        }
        JSONObject it = item(id);
        JSONObject fromItem = new JSONObject().put("title", id);
        if (it != null) {
            fromItem.put("title", it.getString("item_name")).put("summary", it.optString("item_desc"))
                    .put("genre", it.optString("genre")).put("rating", it.optString("item_rating_disp"))
                    .put("makeYear", it.optString("conts_make_year")).put("img", it.optString("item_img"));
        }
        return fromItem;
    }

    // ----- catalogue and replies -----

    private JSONObject item(String id) throws JSONException {
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("item_id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private List<JSONObject> items(String code) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("code").equals(code)) {
                out.add(items.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject contsEntry(JSONObject it) throws JSONException {
        return new JSONObject().put("@type", "CONTS").put("item_id", it.getString("item_id"))
                .put("item_name", it.getString("item_name")).put("item_img", it.optString("item_img"))
                .put("item_desc", it.optString("item_desc")).put("conts_type", it.getString("conts_type"));
    }

    private static JSONObject eventEntry(Airing a) throws JSONException {
        return new JSONObject().put("@type", "EVENT").put("item_id", a.id()).put("item_name", a.title())
                .put("item_img", a.program.optString("img")).put("item_desc", a.program.optString("summary"))
                .put("event_start_time", format("yyyyMMddHHmmss", a.start))
                .put("event_end_time", format("yyyyMMddHHmmss", a.end))
                .put("event_channel_code", a.chanCode);
    }

    private static JSONObject itemList(List<JSONObject> entries) throws JSONException {
        return new JSONObject().put("@total_item_cnt", entries.size()).put("items", new JSONArray(entries));
    }

    private static JSONObject filterList(List<JSONObject> items) throws JSONException {
        JSONArray genres = new JSONArray().put(new JSONObject().put("code", "ALL").put("name", "All"));
        Set<String> seen = new HashSet<>();
        for (JSONObject it : items) {
            String genre = it.optString("genre");
            if (!genre.isEmpty() && seen.add(genre)) {
                genres.put(new JSONObject().put("code", genre).put("name", genre));
            }
        }
        JSONArray orders = new JSONArray().put(new JSONObject().put("code", "POPULAR").put("name", "Popular"))
                .put(new JSONObject().put("code", "NEW").put("name", "Newest"));
        return new JSONObject().put("filters", new JSONArray()
                .put(new JSONObject().put("key", "FILTER_GENRE").put("values", genres))
                .put(new JSONObject().put("key", "FILTER_ORDER").put("values", orders)));
    }

    private static Response tmsError(String code, String message) throws JSONException {
        return json(Response.Status.UNAUTHORIZED, new JSONObject().put("code", code).put("message", message));
    }

    private static Response sdpError(String uri, String code, String message) throws JSONException {
        return json(Response.Status.UNAUTHORIZED, new JSONObject().put("request", uri).put("code", code)
                .put("message", message));
    }

    private static Response ibsError(String code, String message) throws JSONException {
        return json(Response.Status.BAD_REQUEST, new JSONObject().put("error_code", code)
                .put("error_message", message));
    }

    private static Response json(Response.Status status, JSONObject body) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }

    // ----- small helpers -----

    private static String readBody(IHTTPSession session) {
        String length = session.getHeaders().get("content-length");
        if (length == null) {
            return "";
        }
        try {
            byte[] b = new byte[Integer.parseInt(length.trim())];
            new DataInputStream(session.getInputStream()).readFully(b);
            return new String(b, StandardCharsets.UTF_8);
        } catch (IOException | NumberFormatException e) {
            return "";
        }
    }

    /** "A;B" (the valuelist the loader sends) as a list of channel codes. */
    private static List<String> valuelist(String value) {
        List<String> out = new ArrayList<>();
        for (String code : (value == null ? "" : value).split(";")) {
            if (!code.trim().isEmpty()) {
                out.add(code.trim());
            }
        }
        return out;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getString(i));
        }
        return out;
    }

    /** The part after the last '|' of an id such as "VOD|MV0001" (search ids carry a set id). */
    private static String lastPart(String id) {
        return id == null ? "" : id.substring(id.lastIndexOf('|') + 1);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        return f;
    }

    private static String format(String pattern, long millis) {
        return utc(pattern).format(millis);
    }

    private static Long parse(String pattern, String text) {
        if (text == null || text.length() != pattern.replace("'", "").length()) {
            return null;
        }
        try {
            return utc(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** Runs the server on the port given (default: a free one) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        TmsServer server = new TmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("TMS stand-in serving; point the loader at it with -Dtms.loader.host=" + server.getBaseUrl());
    }
}
