/*
 * Holds the views of one folder row, looked up once by id when the holder is created so that
 * FolderListAdapter.bindItem can fill them without searching the layout. The layout given to
 * FolderListAdapter must contain every id used here, and fd_Icon1 must be a SquareImageView.
 */
package com.syvetor.mediaxplorer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.mediaxplorer.R;
import com.syvetor.views.SquareImageView;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    SquareImageView thumbnail;
    TextView folderName;
    TextView folderNum;
    TextView folderPath;
    TextView folderDate;
    ImageView lockIcon;

    public FolderViewHolder(View view) {
        super(view);
        folderName = (TextView) view.findViewById(R.id.folderName);
        folderNum = (TextView) view.findViewById(R.id.folderNum);
        folderPath = (TextView) view.findViewById(R.id.folderPath);
        folderDate = (TextView) view.findViewById(R.id.folderDate);
        thumbnail = (SquareImageView) view.findViewById(R.id.fd_Icon1);
        lockIcon = (ImageView) view.findViewById(R.id.lock_image_view);
    }
}
