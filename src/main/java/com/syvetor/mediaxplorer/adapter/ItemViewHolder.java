/*
 * Holds a drawer item row's icon and label views, stored as that row's tag.
 */
package com.syvetor.mediaxplorer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView label;
}
