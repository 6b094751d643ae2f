/*
 * Holds a drawer section row's label, stored as the row tag, plus the adapter that created it.
 */
package com.syvetor.mediaxplorer.adapter;

import android.widget.TextView;

class SectionViewHolder {
	TextView label;
	final NavDrawerAdapter adapter;
	SectionViewHolder(NavDrawerAdapter adapter){
		this.adapter = adapter;
	}
}
