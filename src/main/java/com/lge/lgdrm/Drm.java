package com.lge.lgdrm;

/**
 * Switch of the LG DRM agent. It is on, as in a build that carries this library: the agent is the
 * device's, behind the natives of this package. Off, every public entry of this package answers
 * with its neutral value (0, null, false or -1) before any native call.
 */
public final class Drm {
    public static final boolean LGDRM = true;

    private Drm() {}
}
