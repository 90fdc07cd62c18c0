package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit type: no registry serves Fabric; a kit here is only a marker
 * handed to {@link Fabric#with}.
 */
public abstract class Kit {
}
