/*
 * Contract for a drawer row: its view type picks the layout, and isEnabled sets whether it can be
 * tapped.
 */
package com.syvetor.mediaxplorer.adapter;

public interface NavDrawerEntry {
	public int getViewType();
	public boolean isEnabled();
	public int getId();
}
