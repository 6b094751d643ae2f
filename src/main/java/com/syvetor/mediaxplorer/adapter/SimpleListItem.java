/*
 * Navigation-drawer entry that holds a display name. It can only be built through create, because
 * the constructor is private. It always reports view type 0 and isEnabled false.
 */
package com.syvetor.mediaxplorer.adapter;

public class SimpleListItem implements NavDrawerEntry {

    private int id;
    private String name;

    private SimpleListItem() {}

    public static SimpleListItem create(int id, String name) {
        SimpleListItem item = new SimpleListItem();
        item.setName(name);
        return item;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
