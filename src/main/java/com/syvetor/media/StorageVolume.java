package com.syvetor.media;

/**
 * Immutable volume record. mountIndex is -1 for the primary volume and 1 upward for the others.
 * The constructor takes internal before readOnly.
 */
public class StorageVolume
{
    public final String path;
    public final boolean readOnly;
    public final boolean internal;
    public final int mountIndex;
    public final String device;

    StorageVolume(String path, boolean internal, boolean readOnly, int mountIndex, String device)
    {
        this.path = path;
        this.internal = internal;
        this.readOnly = readOnly;
        this.mountIndex = mountIndex;
        this.device = device;
    }
}
