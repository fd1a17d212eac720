/*
 * Stands in for LG's TV firmware-update server, which fota/popup/FOTAPopups asks whether a newer
 * firmware exists for the TV (a POST to .../CheckSWAutoUpdate.laf; body and reply are base64 of XML,
 * as com/lge/app2/com/lge/app2/httprequests/HTTPPostRequest sends and reads them), and for the
 * download server its reply names (CDN_URL), from which HTTPHeadRequest and fota/DownloadTask fetch
 * the firmware file with HEAD and GET, resuming with a Range header. It runs on this machine
 * (127.0.0.1) as plain HTTP.
 * The firmware it knows comes from the data file stubs/fota-server.json (or -Dfota.server.data=<path>):
 * for a model name (and a country, when given) the latest version and the name and size of its
 * file, whose bytes are made from the name. A check (<REQUEST> with MODEL_NM, COUNTRY, MAJOR_VER,
 * MINOR_VER) for which a newer version is known gets UPDATE_MAJOR_VER, UPDATE_MINOR_VER and the
 * file's CDN_URL on this server; otherwise an empty CDN_URL (no update). bytesPerSecond (0: no
 * limit) slows the file down so that a person can interrupt a download. It prints one
 * "FOTA server: ..." line per request. The app is pointed here with -Dfota.server.url=<getCheckUrl()>.
 */
package fota.server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import fi.iki.elonen.NanoHTTPD;

public class FotaServer extends NanoHTTPD {

    public static final String DATA_FILE_PROPERTY = "fota.server.data";
    public static final String DEFAULT_DATA_FILE = "stubs/fota-server.json";
    public static final String CHECK_PATH = "/CheckSWAutoUpdate.laf";
    public static final String FILE_PATH = "/firmware/";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final JSONArray firmware;
    private final long bytesPerSecond;
    private final Map<String, byte[]> files = new HashMap<>();

    /** Listens on 127.0.0.1 at the given port (0: a free one); call start() to serve. */
    public FotaServer(int port) throws IOException {
        super("127.0.0.1", port);
        String file = System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE);
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            firmware = data.getJSONArray("firmware");
            bytesPerSecond = data.optLong("bytesPerSecond", 0);
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /** The address of the update check, for -Dfota.server.url. */
    public String getCheckUrl() {
        return "http://127.0.0.1:" + getListeningPort() + CHECK_PATH;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (session.getMethod() == Method.POST && uri.endsWith(CHECK_PATH)) {
            return check(readBody(session));
        }
        if ((session.getMethod() == Method.GET || session.getMethod() == Method.HEAD) && uri.startsWith(FILE_PATH)) {
            return file(uri.substring(FILE_PATH.length()), session.getMethod(), session.getHeaders().get("range"));
        }
        say(session.getMethod() + " " + uri + " -> 404");
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }

    // ----- the update check -----

    private Response check(String body) {
        Map<String, String> request = new HashMap<>();
        try {
            byte[] xml = Base64.getMimeDecoder().decode(body.trim());
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
            if (!"REQUEST".equals(doc.getDocumentElement().getTagName())) {
                throw new IllegalArgumentException("no <REQUEST>");
            }
            NodeList fields = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < fields.getLength(); i++) {
                request.put(fields.item(i).getNodeName(), fields.item(i).getTextContent().trim());
            }
        } catch (Exception e) {
            say("check: unreadable request (" + e.getMessage() + ") -> 400");
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Bad request");
        }
        String model = request.getOrDefault("MODEL_NM", "");
        String country = request.getOrDefault("COUNTRY", "");
        String current = request.getOrDefault("MAJOR_VER", "") + "." + request.getOrDefault("MINOR_VER", "");

        JSONObject newer = null;
        for (int i = 0; i < firmware.length(); i++) {
            JSONObject entry = firmware.optJSONObject(i);
            if (entry == null || !model.equals(entry.optString("model_name"))
                    || (entry.has("country") && !country.equals(entry.optString("country")))) {
                continue;
            }
            String version = entry.optString("major_ver") + "." + entry.optString("minor_ver");
            if (compareVersions(version, current) > 0) {
                newer = entry;
            }
        }

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE>");
        if (newer == null) {
            say("check from " + model + " " + current + " (" + country + ") -> no update");
            xml.append("<MSG>No update</MSG><UPDATE_MAJOR_VER></UPDATE_MAJOR_VER><UPDATE_MINOR_VER></UPDATE_MINOR_VER>")
                    .append("<CDN_URL></CDN_URL>");
        } else {
            String url = "http://127.0.0.1:" + getListeningPort() + FILE_PATH + newer.optString("file");
            say("check from " + model + " " + current + " (" + country + ") -> update "
                    + newer.optString("major_ver") + "." + newer.optString("minor_ver") + " at " + url);
            xml.append("<MSG>Success</MSG>")
                    .append("<UPDATE_MAJOR_VER>").append(newer.optString("major_ver")).append("</UPDATE_MAJOR_VER>")
                    .append("<UPDATE_MINOR_VER>").append(newer.optString("minor_ver")).append("</UPDATE_MINOR_VER>")
                    .append("<CDN_URL>").append(url).append("</CDN_URL>");
        }
        xml.append("</RESPONSE>");
        String reply = Base64.getEncoder().encodeToString(xml.toString().getBytes(StandardCharsets.UTF_8));
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, reply);
    }

    /** Compares dotted versions such as "05.30.10" part by part as numbers. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ----- the firmware files -----

    private Response file(String name, Method method, String range) {
        byte[] bytes = bytesOf(name);
        if (bytes == null) {
            say(method + " " + FILE_PATH + name + " -> 404");
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        long size = bytes.length;
        long from = 0;
        long to = size - 1;
        Response.Status status = Response.Status.OK;
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
            }
            if (from >= size || from > to) {
                say(method + " " + FILE_PATH + name + " " + range + " -> 416");
                Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                r.addHeader("Content-Range", "bytes */" + size);
                return r;
            }
            status = Response.Status.PARTIAL_CONTENT;
        }
        long length = to - from + 1;
        say(method + " " + FILE_PATH + name + (range != null ? " " + range : "") + " -> " + status.getRequestStatus()
                + ", " + (method == Method.HEAD ? 0 : length) + " of " + size + " bytes");
        InputStream in = method == Method.HEAD ? new ByteArrayInputStream(new byte[0])
                : new Throttled(new ByteArrayInputStream(bytes, (int) from, (int) length), bytesPerSecond, name);
        Response r = newFixedLengthResponse(status, "application/octet-stream", in, length);
        r.addHeader("Accept-Ranges", "bytes");
        if (status == Response.Status.PARTIAL_CONTENT) {
            r.addHeader("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        if (method == Method.HEAD) {
            r.addHeader("Content-Length", String.valueOf(length));
        }
        return r;
    }

    /** The bytes of a firmware file the data file names, made from its name (same name, same bytes). */
    public synchronized byte[] bytesOf(String name) {
        if (!files.containsKey(name)) {
            byte[] bytes = null;
            for (int i = 0; i < firmware.length(); i++) {
                JSONObject entry = firmware.optJSONObject(i);
                if (entry != null && name.equals(entry.optString("file"))) {
                    bytes = new byte[(int) entry.optLong("size", 1024)];
                    new Random(name.hashCode()).nextBytes(bytes);
                    byte[] magic = "EPK2".getBytes(StandardCharsets.US_ASCII);
                    System.arraycopy(magic, 0, bytes, 0, Math.min(magic.length, bytes.length));
                }
            }
            files.put(name, bytes);
        }
        return files.get(name);
    }

    /**
     * Lets at most bytesPerSecond through (0: no limit), in tenths of a second; tells when the
     * client went away before the end.
     */
    private static final class Throttled extends FilterInputStream {
        private final long bytesPerSecond;
        private final String name;

        Throttled(InputStream in, long bytesPerSecond, String name) {
            super(in);
            this.bytesPerSecond = bytesPerSecond;
            this.name = name;
        }

        @Override
        public void close() throws IOException {
            int left = in.available();
            if (left > 0) {
                say(FILE_PATH + name + ": the client stopped the download, " + left + " bytes not sent");
            }
            super.close();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (bytesPerSecond > 0) {
                len = (int) Math.max(1, Math.min(len, bytesPerSecond / 10));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return super.read(b, off, len);
        }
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

    private static void say(String line) {
        System.out.println("FOTA server: " + line);
    }

    /** Runs the server on the port given (default: a free one) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        // a client that stops a download is told of by Throttled, not as a logged error
        java.util.logging.Logger.getLogger(NanoHTTPD.class.getName()).setLevel(java.util.logging.Level.OFF);
        FotaServer server = new FotaServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("FOTA stand-in serving; point the app at it with -Dfota.server.url=" + server.getCheckUrl());
    }
}
