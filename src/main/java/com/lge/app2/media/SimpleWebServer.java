package com.lge.app2.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lge.app2.media.manager.GalleryManager;
import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageListener;
import com.lge.app2.util.LLog;
import com.lge.app2.util.WebServerUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The phone's web server that the TV fetches from: the phone's photos, videos, music, lyrics,
 * subtitles and icons on its shared storage, under /v1/&lt;mime&gt;/type-sep/&lt;path&gt; (see
 * WebServerUtil), and the "My Page" web app from the assets under /uac/. A photo asked for with
 * ?id=&lt;image id&gt;&amp;resize=1 comes back as a thumbnail, any other photo scaled to the TV's
 * resolution.
 */
public class SimpleWebServer extends TmsWebServer {

    private static final String TAG = "SimpleWebServer";

    private final Context context;

    private final MessageListener galleryListener = new MessageListener() {
        @Override
        public void onMessage(Message message) {
        }
    };

    public SimpleWebServer(String ip, Context context) {
        super(ip);
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() throws IOException {
        super.start();
        GalleryManager.getInstance().bind(context, galleryListener);
    }

    @Override
    public void stop() {
        GalleryManager.getInstance().unbind(galleryListener);
        super.stop();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        LLog.d(TAG, "serve: uri=" + uri + ", query=" + session.getQueryParameterString());
        if (uri.startsWith("/uac/")) {
            return serveAsset(uri.substring(1));
        }
        if (!uri.contains(WebServerUtil.TYPE_SEP)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found");
        }
        String[] typePath = WebServerUtil.getTypePathFromUrl(uri);
        String mime = typePath[0];
        String path = typePath[1];
        Map<String, String> params = session.getParms();
        if (params.containsKey("broken")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "No picture");
        }
        if (!new File(path).isFile() || !isSharedStorage(new File(path))) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found");
        }
        if (mime.startsWith("image")) {
            Bitmap bitmap;
            if ("1".equals(params.get("resize")) && params.containsKey("id")) {
                bitmap = GalleryManager.getInstance().getResizedBitmap(Long.parseLong(params.get("id")), path);
            } else {
                bitmap = GalleryManager.getInstance().getOriginalBitmap(path);
            }
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                byte[] jpeg = out.toByteArray();
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(jpeg), jpeg.length);
            }
        }
        return serveFile(session.getHeaders(), new File(path), mime);
    }

    /**
     * Whether the file, links resolved, lies on the phone's shared storage, where the media, their
     * thumbnails and subtitles and the app's icon folder are: the primary volume, or a removable
     * one mounted beside it under /storage.
     */
    private static boolean isSharedStorage(File file) {
        try {
            String path = file.getCanonicalPath() + "/";
            return path.startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + "/")
                    || path.startsWith("/storage/");
        } catch (IOException e) {
            return false;
        }
    }

    private Response serveAsset(String name) {
        try {
            InputStream in = context.getAssets().open(name);
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(name), in, in.available());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found");
        }
    }
}
