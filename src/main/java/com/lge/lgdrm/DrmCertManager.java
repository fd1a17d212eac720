/*
 * Static, non-instantiable wrapper over native certificate routines. Each public method runs the
 * same sequence. It returns a neutral value (-1, null or false) when Drm.LGDRM is false, throws
 * SecurityException when nativeAuthCaller refuses the caller, validates arguments, then forwards
 * to a native call. Most operations share nativeManageCertificate, selected by an integer command:
 * 1 verify, 2 test check, 3 and 4 load, 5 reset, 6 set index, 7 get index.
 */
package com.lge.lgdrm;

public final class DrmCertManager {

    public static int write(int mediaType, byte[] buffer) throws SecurityException, IllegalArgumentException, NullPointerException {

		// This check runs before permission and argument checks, so when it fails the method
		// returns -1 without throwing, even for an out-of-range mediaType or a null buffer.
		if (Drm.LGDRM == false) return(-1);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Accepts mediaType 1 to 4, a wider range than the 1 to 2 allowed by getInformation.
        if (mediaType < 1 ||
            mediaType > 4) {
            throw new IllegalArgumentException("Invalid type");
        }

        if (buffer == null) {
            throw new NullPointerException("Parameter buf is null");
        }

        return nativeWriteCertificate(mediaType, buffer);
    }

    public static int verify() throws SecurityException {

		if (Drm.LGDRM == false) return(-1);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        return nativeManageCertificate(1, 0, null);
    }

    public static int setIndex(int index) throws SecurityException {

		if (Drm.LGDRM == false) return(-1);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // The index travels as the certIndex argument; every other command sends 0 there.
        return nativeManageCertificate(6, index, null);
    }

    public static int getIndex() throws SecurityException {

		if (Drm.LGDRM == false) return(-1);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        return nativeManageCertificate(7, 0, null);
    }

    public static int reset() throws SecurityException {

		if (Drm.LGDRM == false) return(-1);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        return nativeManageCertificate(5, 0, null);
    }

    public static String getInformation(int mediaType) throws SecurityException, IllegalArgumentException {

		if (Drm.LGDRM == false) return(null);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        if (mediaType < 1 ||
            mediaType > 2) {
            throw new IllegalArgumentException("Invalid type");
        }

        return nativeGetCertificateInformation(mediaType);
    }

    public static boolean isTestSet() throws SecurityException {

		if (Drm.LGDRM == false) return(false);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Any nonzero native result, including an error code, maps to false.
        if (nativeManageCertificate(2, 0, null) == 0) { // 0 = true
            return true;
        } else {
            return false;
        }
    }

    public static int load(boolean isVerify, String path) throws SecurityException {

		if (Drm.LGDRM == false) return(-1);

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Only the verifying load forwards path, with command 4; otherwise command 3 runs with
        // null and path is ignored, so it may be null.
        if (isVerify) {
            return nativeManageCertificate(4, 0, path);
        } else {
            return nativeManageCertificate(3, 0, null);
        }
    }

    private DrmCertManager() {}
    private static native boolean nativeAuthCaller();
    private static native int nativeWriteCertificate(int type, byte[] buf);
    private static native int nativeManageCertificate(int command, int certIndex, String strValue);
    private static native String nativeGetCertificateInformation(int type);
}
