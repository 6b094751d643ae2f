/*
 * Callbacks for a tap or long press on a list item, given its adapter position.
 */
package com.syvetor.mediaxplorer.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
