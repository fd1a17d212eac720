/*
 * Forwards execute() calls to an implementation class that is loaded at run time from a signed
 * jar. On the first call, or each later call while nothing is loaded, loadImpl() runs
 * verifyJarFile(), which reads classes.dex from the jar and checks its signer against a built-in
 * certificate. On success, loadImpl() builds a class loader from those same bytes and reflectively
 * gets the implementation's singleton and its execute method. Failures are only logged, and
 * execute() then returns false. sendInt() and sendString() write length-prefixed replies to a
 * stream.
 */
package android.view;

import android.util.Base64;
import android.util.Log;

import dalvik.system.InMemoryDexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

// The view root that calls execute() (through an interface nested in the LG view root) is not
// part of this tree; the class stands alone.
public class ObjectFinderEngineProxy {

    public static final String VERSION = "1.0";

    /**
     * A Base64 encoded X.509 certificate, decoded in verifyJarFile() and used both to check the
     * signatures and to compare against the entry's signer certificates.
     */
    private static final String BASE64_ENCODED_CLAYBOX_CERTIFICATE = "MIIDJDCCAgygAwIBAgIET9A5qzANBgkqhkiG9w0BAQUFADBTMQswCQYDVQQGEwJrbzEMMAoGA1UECBMDbGdlMQwwCgYDVQQHEwNsZ2UxDDAKBgNVBAoTA2xnZTEMMAoGA1UECxMDbGdlMQwwCgYDVQQDEwNsZ2UwIBcNMTIwNjA3MDUxODM1WhgPMjI4NjAzMjMwNTE4MzVaMFMxCzAJBgNVBAYTAmtvMQwwCgYDVQQIEwNsZ2UxDDAKBgNVBAcTA2xnZTEMMAoGA1UEChMDbGdlMQwwCgYDVQQLEwNsZ2UxDDAKBgNVBAMTA2xnZTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOZe8xG85261iyweZIbTu/0oFFlTLGqCF5CRXS+jcs8eHgpEO6H07XX9gVlQ2da5SEjjJeDoEUQhDlygR/z1kSmEDwYwX/s3bDhghKpXHPkOsXIWKj7/hO76e4kPlKtck2KzhdSbjkQEktCXkRRTpNB+mlUc1BQsRFGVKCEyIEiypP0jwtR9+yLjUfsBhgI9V3EWsRP5Af0WJ07wPONgr7rZqBBWzIc3lQP1jX8jk8ycJG22+j5wlAJ5je+gdvxX4JyI9QPlDYQEsExeV8kHopjkL6bGDjmoBLP5h5Z6Q+ht2oBkRrstSm7oXGaBsBZd9Hid3Dx3FGwEixcp9BaQqZ8CAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAX3grEnXhx/QapiBK0FMTRwQXnODncpM7Mqq++DiyTfRC0Yh8ARr2TySRdT8wLKH/bsgwIV/GGKArYUvvvI3bmLsKYskYO38U1PHedBvpKLVHLkTVJ0qVJHpRVPGYOaXzb82MOzxzm9Hn5rg4HQf6k4Wwl5jU8ofwczicdcf/CSQb0SnzJKZJhO1okYqanFTm5WBbb+9WoWlHyQDt7GEm3akDwVd/gdQ8LItmbPGv1gI3Yax+ww0CJVoCvkdtWwwcjCpq0Wb3q+HAEGzbQNOJHLnKBzF/bNdVne3aTkEHpTKjWxnDDms7d/nrqK+Vz2IKLt1Izy3OMvH7OlbC1UZiRA==";

    /**
     * Public and not final, so a new value takes effect only on a load attempt made after the
     * change.
     */
    public static String CLAYBOX_OFEIMPL_PATH = "/data/data/com.lge.art/files/claybox/clayboxofeimpl.jar";

    private static final ObjectFinderEngineProxy instance = new ObjectFinderEngineProxy();

    private static final String TAG = "ObjectFinderEngineProxy";
    /**
     * Null means not loaded; execute() retries loading while it stays null.
     */
    Object mObjectFinderImpl;
    Method mExecuteMethod;
    /**
     * Reused by every sendInt() call, so its contents are overwritten each time.
     */
    byte mRetSize[] = new byte[4];
    /** The classes.dex that verifyJarFile read and checked, so that the file can't change in between. */
    private static byte[] sVerifiedDex;

    private ObjectFinderEngineProxy() {

    }

    public static ObjectFinderEngineProxy getInstance() {
        return instance;
    }

    public boolean execute(String command, View target, String parameters,
            OutputStream result) {

        Log.d(TAG, "execute() - command: " + command + ", parameters: "
                + parameters);

        if (mObjectFinderImpl == null) {
            loadImpl();

            if (mObjectFinderImpl == null) {
                return false;
            }
        }

        try {
            // The reflected result is unboxed; any throwable, including one from the
            // implementation or from unboxing a null result, is printed and false is returned.
            return (Boolean) mExecuteMethod.invoke(mObjectFinderImpl, command,
                    target, parameters, result);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    private void loadImpl() {

        if (verifyJarFile(CLAYBOX_OFEIMPL_PATH)) {

            try {
                // Uses the bytes verifyJarFile() checked rather than reopening the path, with the
                // system class loader as parent.
                ClassLoader paClassloader = new InMemoryDexClassLoader(
                        ByteBuffer.wrap(sVerifiedDex), ClassLoader.getSystemClassLoader());

                Log.d(TAG, "certificate compare ok!");

                Class<?> implClass = paClassloader
                        .loadClass("android.view.ObjectFinderEngineImpl");
                if (implClass != null) {

                    Method m = implClass.getMethod("getInstance");
                    if (m != null) {
                        // Invoked with a null receiver because getInstance is called as a static
                        // method.
                        mObjectFinderImpl = m.invoke(null);
                    }

                    // The parameter types must match exactly, or NoSuchMethodException is thrown
                    // and mObjectFinderImpl stays set while mExecuteMethod is null.
                    mExecuteMethod = implClass.getMethod("execute",
                            new Class[] { String.class, View.class,
                                    String.class, OutputStream.class });
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void sendInt(int leng, OutputStream os) throws IOException {

        // Writes the length big-endian, e.g. 300 = 0x0000012C gives bytes 00 00 01 2C.
        mRetSize[3] = (byte) (leng & 0xff);
        mRetSize[2] = (byte) ((leng >> 8) & 0xff);
        mRetSize[1] = (byte) ((leng >> 16) & 0xff);
        mRetSize[0] = (byte) ((leng >> 24) & 0xff);

        os.write(mRetSize);
    }

    public void sendString(String retStr, OutputStream os) {

        try {
            // The prefix counts bytes in the platform default charset, not characters, and the
            // same encoding is written after it; an IOException is printed, not rethrown.
            sendInt(retStr.getBytes().length, os);
            os.write(retStr.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the classes.dex entry of the jar file is signed with the
     * built-in trusted certificate, and keeps the bytes it checked in sVerifiedDex.
     * 
     * @param packagePath
     *            path to the jar file.
     * @return true if and only if the certificate matches.
     */
    private static boolean verifyJarFile(String packagePath) {

        JarFile jf = null;
        InputStream is = null;
        try {
            jf = new JarFile(packagePath);
            JarEntry je = jf.getJarEntry("classes.dex");
            is = jf.getInputStream(je);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream dex = new ByteArrayOutputStream();
            int n;
            // the entry must be read fully before its certificates are available
            while ((n = is.read(buf)) >= 0) {
                dex.write(buf, 0, n);
            }

            try {
                byte[] decodedByte = Base64.decode(
                        BASE64_ENCODED_CLAYBOX_CERTIFICATE, Base64.DEFAULT);
                CertificateFactory stdX509Factory = CertificateFactory
                        .getInstance("X.509");
                Certificate certYouTrust = stdX509Factory
                        .generateCertificate(new ByteArrayInputStream(
                                decodedByte));

                // Null when the entry is unsigned, which leads to returning false.
                Certificate[] CAs = je.getCertificates();
                is.close();
                if (CAs != null) {

                    for (int i = 0; i < CAs.length; i++) {
                        // verify() throws when this certificate wasn't signed by the trusted key,
                        // which ends the check through the inner catch with false.
                        CAs[i].verify(certYouTrust.getPublicKey());

                        if (Arrays.equals(CAs[i].getEncoded(),
                                certYouTrust.getEncoded())) {
                            Log.d(TAG, "certificate compare ok!");
                            // The only place sVerifiedDex is set, so loadImpl() can rely on it
                            // after a true result.
                            sVerifiedDex = dex.toByteArray();

                            if (jf != null) {
                                jf.close();
                            }

                            return true;
                        } else {
                            Log.d(TAG, "certificate compare fail!");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jf != null) {
                jf.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (jf != null) {
                    jf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached on every failure: a missing file or entry, no certificates, no matching
        // certificate, or any exception.
        return false;
    }

}
