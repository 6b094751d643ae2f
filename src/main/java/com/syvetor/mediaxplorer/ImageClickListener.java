/*
 * Maps taps on the image grid. Outside action mode a tap opens ActivityImages at the tapped
 * position; inside action mode a tap toggles selection. A long press always toggles selection,
 * which can start action mode.
 */
package com.syvetor.mediaxplorer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvetor.mediaxplorer.adapter.SimpleItemClickListener;

class ImageClickListener extends SimpleItemClickListener {

    final ImageFileFragment parent;

    ImageClickListener(ImageFileFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(View childView, int position) {
        if (parent.activity.actionMode == null) {
            Intent intent = new Intent(parent.getActivity(), ActivityImages.class);
            Bundle data = new Bundle();
            // The list goes to MyApplication rather than into the intent, and loadImages reuses
            // any stored list instead of reading the folder again.
            MyApplication.setSlideshowItems(parent.images);
            data.putString("path", parent.path);
            data.putInt("position", position);
            intent.putExtras(data);
            parent.getActivity().startActivity(intent);
        } else {
            parent.toggleSelection(position, childView);
        }
    }

    @Override
    public void onItemLongClick(View childView, int position) {
        parent.toggleSelection(position, childView);
    }
}
