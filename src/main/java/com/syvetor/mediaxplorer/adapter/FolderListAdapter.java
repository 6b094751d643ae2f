/*
 * Binds FolderItem entries to RecyclerView folder rows that show the name, item count, full path,
 * modification date, a lock or hidden badge and a thumbnail. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindItem. createHolder stores the parent's
 * Context, which bindItem uses for drawables. Thumbnails load asynchronously through the shared
 * ImageLoader, using the options built in the constructor.
 */
package com.syvetor.mediaxplorer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvetor.mediaxplorer.R;

import java.text.DateFormat;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class FolderListAdapter extends RecyclerView.Adapter {

    private ArrayList<FolderItem> items;
    private int layoutRes;

    /**
     * defaultthumb is shown while loading, for an empty URI and on failure; images are cached in
     * memory and on disk.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Set by createHolder; bindItem reads it when it falls back to the default drawable on API 21
     * and above.
     */
    Context context;


    public FolderListAdapter(ArrayList<FolderItem> items, int resLayout) {
        this.items = items;
        this.layoutRes = resLayout;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultthumb)
                .showImageForEmptyUri(R.drawable.defaultthumb)
                .showImageOnFail(R.drawable.defaultthumb)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public FolderItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Assumes every holder came from createHolder; any other holder type would fail this cast.
        bindItem((FolderViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public FolderViewHolder createHolder(ViewGroup viewGroup, int viewType) {

        context = viewGroup.getContext();

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(layoutRes, viewGroup, false);
        FolderViewHolder holder = new FolderViewHolder(view);

        return holder;
    }

    public void bindItem(FolderViewHolder holder, int position) {
            FolderItem item = items.get(position);

            if (item != null) {
                holder.folderName.setText(item.getName());
                // String.valueOf keeps setText(int) from treating the count as a string resource
                // id.
                holder.folderNum.setText(String.valueOf(item.getCount()));
                holder.folderPath.setText(item.getFilePath());

                String dt = DateFormat.getDateTimeInstance().format(item.getModified());
                holder.folderDate.setText(dt);

                // Locked takes precedence, so a folder that is both locked and hidden shows
                // ic_lock_on. With neither flag set, the badge is hidden. Both flags are unboxed
                // and must be non-null.
                if (item.isHidden() || item.isLocked()) {
                    if (item.isLocked())
                        holder.lockIcon.setImageResource(R.drawable.ic_lock_on);
                    else
                        holder.lockIcon.setImageResource(R.drawable.ic_hidden);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else
                    holder.lockIcon.setVisibility(View.GONE);

                // An empty thumbPath shows defaultthumb directly instead of loading anything.
                if (!item.getThumbPath().isEmpty()) {
                    loadThumbnail(holder.thumbnail, "file://" + item.getThumbPath());
                } else {
                    // getDrawable(int, Theme) exists from API 21; older releases set the resource
                    // id directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        holder.thumbnail.setImageResource(R.drawable.defaultthumb);
                    else
                        holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.defaultthumb, null));
                }
            }
    }

    public void loadThumbnail(ImageView imageView, String url) {
        // A new listener is created for each call; it ignores failures, so the fail drawable from
        // displayOptions remains.
        imageLoader.displayImage(url, imageView, displayOptions, new FolderThumbnailListener(this));
    }

}
