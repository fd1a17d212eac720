package com.lge.fota;

/**
 * Receives the update progress that the native update engine reports through Native.Progress.
 */
public interface DmcFotaNativeInterface {
    void Progress(int Value);
}
