package com.syvetor.mediaxplorer.adapter;

public class ListEntry {

    public String path;
    public int depth;
    Boolean internal;

    /**
     * A folder scan request: the storage path, how many levels deep to scan, and whether the
     * storage is the internal one.
     */
    public ListEntry(Boolean internal, String path, int depth) {

        this.path = path;
        this.depth = depth;
        this.internal = internal;
    }

}
