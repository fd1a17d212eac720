// Stand-in for the single-file NanoHTTPD 1.x server that the firmware-install code used (a file
// server that starts serving a folder when it is made). Built on nanohttpd-webserver 2.3.1's
// SimpleWebServer: new NanoHTTPD(port, folder) serves the folder's files on that port.
package com.lge.app2.fota;

import java.io.File;
import java.io.IOException;

public class NanoHTTPD extends fi.iki.elonen.SimpleWebServer {

    public NanoHTTPD(int port, File wwwroot) throws IOException {
        super(null, port, wwwroot, true);
        start();
    }
}
