/*
 * Empty defaults for both callbacks, so subclasses override only the ones they need.
 */
package com.syvetor.mediaxplorer.adapter;

import android.view.View;

public abstract class SimpleItemClickListener implements ItemClickListener {

    @Override
    public void onItemClick(View view, int position) {   /*ignored*/  }

    @Override
    public void onItemLongClick(View view, int position) {   /*ignored*/  }

}
