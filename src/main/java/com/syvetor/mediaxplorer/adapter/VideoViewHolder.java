/*
 * Holds the views of one file card, looked up once by id when the holder is created so that
 * FileGridAdapter.bindItem can fill them without searching the layout. The layout given to
 * FileGridAdapter must contain every id used here, and thumbnail must be a SquareImageView.
 */
package com.syvetor.mediaxplorer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.mediaxplorer.R;
import com.syvetor.views.SquareImageView;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    SquareImageView thumbnail;
    ImageView videoOverlay;
    ImageView selectedIcon;
    TextView nameView;
    TextView pathView;
    TextView dateView;
    TextView sizeView;

    public VideoViewHolder(View view) {
        super(view);
        thumbnail = (SquareImageView) view.findViewById(R.id.thumbnail);
        videoOverlay = (ImageView) view.findViewById(R.id.videoverlay);
        nameView = (TextView) view.findViewById(R.id.fileName);
        pathView = (TextView) view.findViewById(R.id.filePath);
        dateView = (TextView) view.findViewById(R.id.fileDate);
        sizeView = (TextView) view.findViewById(R.id.fileSize);
        selectedIcon = (ImageView) view.findViewById(R.id.selected);
    }
}
