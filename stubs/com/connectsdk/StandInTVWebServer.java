// Stands in for the TV and Connect SDK: the TV's own web server, from which the phone loads what the
// TV names by URL (the icons of its launch points). A path in the data file (for instance "icon":
// "tv-icons/livetv.png") is a file beside the data file; the TV hands it out as
// http://<TV address>:<port>/<path> and serves it from there on a free port while the stand-in runs.
// Full URLs in the data file are handed out as they are. StandInTV.reset() stops the server.
package com.connectsdk;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StandInTVWebServer {
    private static HttpServer server;

    private StandInTVWebServer() {
    }

    /** The URL under which the TV at address serves path ("" stays ""). */
    public static synchronized String url(String address, String path) {
        if (path.isEmpty() || path.contains("://")) {
            return path;
        }
        try {
            if (server == null) {
                server = start(address);
            }
        } catch (IOException e) {
            StandInTV.print("web server cannot start: " + e);
            return "";
        }
        return "http://" + address + ":" + server.getAddress().getPort() + "/" + path;
    }

    static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static HttpServer start(String address) throws IOException {
        Path data = Paths.get(System.getProperty(StandInTV.DATA_FILE_PROPERTY, StandInTV.DEFAULT_DATA_FILE));
        final Path root = data.toAbsolutePath().getParent().normalize();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), 0), 0);
        http.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            if (found) {
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            }
            exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return http;
    }
}
