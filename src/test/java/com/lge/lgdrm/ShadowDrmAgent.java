package com.lge.lgdrm;

import static java.nio.charset.StandardCharsets.US_ASCII;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's DRM agent in the DRM tests: the natives of com.lge.lgdrm that their paths call. It
 * recognises an OMA DRM v1 DCF by its header (version 1, content type, content URI), keeps the
 * tests' rights (uses left by content URI) and stores a downloaded DCF where the download asks.
 */
public final class ShadowDrmAgent {
    /** The DRM content type the agent gives a DCF. */
    static final int DCF = 0x100;
    /** Uses left by content URI; a content without an entry has no right. */
    public static final Map<String, Integer> RIGHTS = new HashMap<>();

    /** A DCF of this content type and content URI, with no headers and no data. */
    public static byte[] dcf(String contentType, String cid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(contentType.length());
        out.write(cid.length());
        out.writeBytes(contentType.getBytes(US_ASCII));
        out.writeBytes(cid.getBytes(US_ASCII));
        out.write(0);
        out.write(0);
        return out.toByteArray();
    }

    /** {content type, content URI} of a whole DCF (lengths under 128), null for other data. */
    static String[] header(byte[] b) {
        int at = b.length < 3 ? 0 : 3 + b[1] + b[2];
        if (at == 0 || b[0] != 1 || b.length < at + 2 || b.length != at + 2 + b[at] + b[at + 1]) {
            return null;
        }
        return new String[] {new String(b, 3, b[1], US_ASCII), new String(b, 3 + b[1], b[2], US_ASCII)};
    }

    static String cid(String filename) {
        try {
            String[] header = header(Files.readAllBytes(Paths.get(filename)));
            return header == null ? null : header[1];
        } catch (IOException e) {
            return null;
        }
    }

    /** The agent's call back into the Java object, to its private method of that name and arity. */
    static void callBack(Object target, String name, Object... args) {
        try {
            for (Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(target, args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(name);
    }

    @Implements(DrmManager.class)
    public static class Manager {
        @Implementation
        protected static int nativeIsDRM(String filename) {
            return cid(filename) == null ? 0 : DCF;
        }
    }

    @Implements(DrmContent.class)
    public static class Content {
        @Implementation
        protected static int nativeIsDRM(String filename) {
            return cid(filename) == null ? 0 : DCF;
        }

        /** Info 3 is the content URI. */
        @Implementation
        protected static String nativeGetContentInfo(int logicalType, String filename, int index, int previewContent) {
            return logicalType == 3 ? cid(filename) : null;
        }
    }

    @Implements(DrmContentSession.class)
    public static class ContentSession {
        @Implementation
        protected static int nativeIsDRM(String filename) {
            return cid(filename) == null ? 0 : DCF;
        }

        @Implementation
        protected static int nativeGetContentBasicInfo(DrmContent content, String filename, int index) {
            if (cid(filename) == null) {
                return -1;
            }
            callBack(content, "setBasicInfo", index, DCF, null, null, 0);
            return 0;
        }

        /** 0: a use is left, 1: none. */
        @Implementation
        protected int nativeJudgeRight(String filename, int index, int previewFlag, int permission) {
            return RIGHTS.getOrDefault(cid(filename), 0) > 0 ? 0 : 1;
        }

        @Implementation
        protected int nativeGetRightInfo(DrmRight right, String filename, int index, int previewContent,
                int permission) {
            Integer left = RIGHTS.get(cid(filename));
            if (left == null) {
                return -1;
            }
            callBack(right, "setRightInfo", false, false, String.valueOf(left), null, null, null, null, null,
                    null, null, null, null);
            return 0;
        }

        @Implementation
        protected int nativeConsumeRight(String filename, int index, int previewContent, int permission,
                long time, long count) {
            String cid = cid(filename);
            int left = RIGHTS.getOrDefault(cid, 0);
            if (left < count) {
                return -1;
            }
            RIGHTS.put(cid, left - (int) count);
            return 0;
        }

        /** The test app is not a DRM client that the agent trusts. */
        @Implementation
        protected static boolean nativeAuthCaller() {
            return false;
        }

        /** 0: the settings action is available, to a content with a use left. */
        @Implementation
        protected int nativeIsSettingsAvailable(String filename, int index, int action) {
            return RIGHTS.getOrDefault(cid(filename), 0) > 0 ? 0 : -1;
        }

        @Implementation
        protected int nativeSetDecryptionInfo(boolean api, int agentType, String filename, int index,
                int previewContent) {
            return 0;
        }
    }

    /** A download: the received data, stored at the session's target once it is a whole DCF. */
    @Implements(DrmObjectSession.class)
    public static class ObjectSession {
        @RealObject
        private DrmObjectSession session;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private String target;

        /** DrmDldClient passes the response's mime type and its file. */
        @Implementation
        protected long[] nativeProcessInit(int nativeSession, String mimeType, String target, int unused,
                int agentType) {
            this.target = target;
            return new long[] {1, 0};
        }

        @Implementation
        protected int nativeProcessUpdate(long handle, byte[] buf, int off, int len) {
            received.write(buf, off, len);
            return 0;
        }

        @Implementation
        protected int nativeProcessStatus(long handle) {
            return header(received.toByteArray()) == null ? -1 : 0;
        }

        @Implementation
        protected int nativeProcessEnd(long handle, int response, String resultReceiver) {
            try {
                Files.write(Paths.get(target), received.toByteArray());
            } catch (IOException e) {
                return -1;
            }
            callBack(session, "setStoredFilename", target);
            return 0;
        }
    }
}
