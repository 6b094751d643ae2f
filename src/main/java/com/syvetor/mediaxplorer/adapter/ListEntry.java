package com.syvetor.mediaxplorer.adapter;

public class ListEntry {

    public String label;
    public int count;
    Boolean flag;

    /**
     * The enabled argument is stored in flag.
     */
    public ListEntry(Boolean enabled, String label, int count) {

        this.label = label;
        this.count = count;
        this.flag = enabled;
    }

}
