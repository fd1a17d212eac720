/*
 * Declares an abstract AbstractManager subtype that adds only a public no-argument constructor.
 */
package com.lge.app2.media.manager;

public abstract class TMSManager extends AbstractManager {

    public TMSManager() {
    }
}
