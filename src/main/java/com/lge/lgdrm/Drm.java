package com.lge.lgdrm;

/**
 * Switch of the LG DRM agent. It is off in this build, which carries no DRM agent library, as on
 * a device without one: every public entry of this package then answers with its neutral value
 * (0, null, false or -1) before any native call.
 */
public final class Drm {
    public static final boolean LGDRM = false;

    private Drm() {}
}
