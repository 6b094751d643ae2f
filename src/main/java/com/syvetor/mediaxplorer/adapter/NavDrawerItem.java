/*
 * Drawer menu entry holding an id, a title, an icon drawable name and a selected flag. Because the
 * constructor is private, instances come from the static create factory. It always reports view
 * type 1 and enabled, so NavDrawerAdapter renders it with the item layout.
 */
package com.syvetor.mediaxplorer.adapter;

import android.content.Context;

public class NavDrawerItem implements NavDrawerEntry {

	private int id;
	private String title;
	private String iconName;
	private boolean selected;

	private NavDrawerItem() {
	}

	/**
	 * The context argument is not read; each field is filled through its public setter.
	 */
	public static NavDrawerItem create(int id, String title, String iconName,
			boolean selected, Context context) {
		NavDrawerItem item = new NavDrawerItem();

		item.setId(id);
		item.setTitle(title);
		item.setIconName(iconName);
		item.setSelected(selected);

		return item;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
