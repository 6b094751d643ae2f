/*
 * Binds a list of FolderItem entries to RecyclerView cards that show the name, parent folder, size
 * text, modification date and a thumbnail, and keeps a multi-selection keyed by adapter position.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to createHolder and
 * bindItem. createHolder also stores the parent's Context, which bindItem later needs for the
 * cache directory and the drawables. Video thumbnails are built synchronously with ThumbnailUtils
 * and kept as JPEG files in the app cache directory. Other thumbnails go through the shared
 * ImageLoader with the options built in the constructor. The selection methods share one
 * SparseBooleanArray, which clearSelection and selectAll replace rather than change.
 */
package com.syvetor.mediaxplorer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvetor.mediaxplorer.R;
import com.syvetor.media.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;

@SuppressLint({"NewApi", "DefaultLocale"})
public class FileGridAdapter extends RecyclerView.Adapter {

    private ArrayList<FolderItem> items;
    private int layoutRes;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    // Holds only true entries: setSelected deletes a position instead of storing false, so size()
    // is the selected count. Keys are positions, so they do not shift when items are added or
    // removed.
    private SparseBooleanArray selection;
    // Set in createHolder from the parent view and null until the first holder is created;
    // bindItem depends on it.
    Context context;

    public FileGridAdapter(ArrayList<FolderItem> items, int resLayout) {
        this.items = items;
        this.layoutRes = resLayout;

        this.selection = new SparseBooleanArray();

        // Options for non-video thumbnails: defaultthumb is shown while loading, for an empty URI
        // and on failure. Images are decoded as RGB_565, scaled exactly to the view, cached in
        // memory and on disk, and oriented by their EXIF data.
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

        // ImageLoader is a process-wide singleton and must have been initialised with init before
        // loadThumbnail is called.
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
        // Assumes every holder came from createHolder; a holder of any other type would fail this
        // cast.
        bindItem((VideoViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public void toggleSelection(int pos) {
        // A position that is absent reads as false, so the first toggle selects it. Nothing is
        // redrawn here, so the caller must notify the adapter before the selected icon changes.
        setSelected(pos, !selection.get(pos));
    }

    public void clearSelection() {
        // A fresh array is assigned instead of clearing the old one, so a reference taken earlier
        // from getSelectedItems keeps the old selection.
        selection = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectAll() {
        selection = new SparseBooleanArray();
        // Marks positions 0 to size-1; with 3 items, getSelectedCount then returns 3.
        for (int i = 0; i < items.size(); i++) {
            selection.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void setSelected(int index, boolean value) {
        // Unselecting removes the key, so getSelectedCount stays equal to the number of true
        // entries.
        if (value) selection.put(index, value); else selection.delete(index);
    }

    public boolean isSelected(int index) {
        return selection.get(index);
    }

    public int getSelectedCount() {
        return selection.size();
    }

    public SparseBooleanArray getSelectedItems() {
        // Returns the live array, so changes made by the caller alter the adapter's selection.
        return selection;
    }

    public VideoViewHolder createHolder(ViewGroup viewGroup, int viewType) {

        context = viewGroup.getContext();

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // With attachToRoot false, RecyclerView adds the view itself, but the parent still
        // supplies the layout params.
        View view = inflater.inflate(layoutRes, viewGroup, false);
        VideoViewHolder holder = new VideoViewHolder(view);

        return holder;
    }

    public void bindItem(VideoViewHolder holder, int position) {
            FolderItem item = items.get(position);
            holder.itemView.setLongClickable(true);

            if (item != null) {
                holder.nameView.setText(item.getName());
                holder.pathView.setText(item.getParentPath());
                holder.sizeView.setText(item.getSizeText());

                // Formats the epoch milliseconds in the default locale's date-time style;
                // DateFormat.format accepts the boxed Long as a Number.
                String dt = DateFormat.getDateTimeInstance().format(item.getModified());
                holder.dateView.setText(dt);

                if (item.getType().equals("video")) {
                    holder.videoOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.videoOverlay.setVisibility(View.GONE);
                }

                // An empty thumbPath skips loading and shows defaultthumb. For videos this path is
                // only a gate, because the thumbnail is built from getFilePath.
                if (!item.getThumbPath().isEmpty()) {
                    if (item.getType().equals("video")) {
                        Bitmap b = null;
                        Drawable drawable;

                        // video thumbnails are cached in the cache dir under a name derived from the path
                        File cd = context.getCacheDir();
                        // The cache name comes from the lowercased file path, so paths that differ
                        // only in case share one cache file.
                        String md5 = MediaUtils.md5(item.getFilePath().toLowerCase());
                        File file = new File(cd + File.separator + md5);
                        if (file.isFile()) {
                            // A cache file that fails to decode falls back to defaultthumb and is
                            // not rebuilt.
                            b = android.graphics.BitmapFactory.decodeFile(file.getPath());
                            if (b != null)
                                holder.thumbnail.setImageBitmap(b);
                            else {
                                // getDrawable(int, Theme) exists from API 21; older releases use
                                // the one-argument form.
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                                    drawable = context.getResources().getDrawable(R.drawable.defaultthumb);
                                else
                                    drawable = context.getResources().getDrawable(R.drawable.defaultthumb, null);
                                holder.thumbnail.setImageDrawable(drawable);
                            }
                        } else {
                            // MICRO_KIND asks for the small thumbnail kind; it is extracted
                            // synchronously while binding.
                            b = ThumbnailUtils.createVideoThumbnail(item.getFilePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                            if (b != null) {
                                // The bitmap is shown before it is written, so a failed write only
                                // loses the cache entry, not the display.
                                holder.thumbnail.setImageBitmap(b);
                                FileOutputStream out = null;
                                try {
                                    out = new FileOutputStream(file.getPath());
                                    // JPEG at quality 80; the next bind for this path finds the
                                    // file and decodes it instead of extracting a frame again.
                                    b.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        // Closes the stream even when opening or compressing
                                        // threw; close errors are only logged.
                                        if (out != null) out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                                    drawable = context.getResources().getDrawable(R.drawable.defaultthumb);
                                else
                                    drawable = context.getResources().getDrawable(R.drawable.defaultthumb, null);
                                holder.thumbnail.setImageDrawable(drawable);
                            }
                        }
                    } else
                        loadThumbnail(holder.thumbnail, "file://" + item.getThumbPath());
                } else {
                    holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.defaultthumb));
                }
                // Selection is read by position on every bind, so a recycled holder does not keep
                // another row's selected icon.
                if (selection.get(position))
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                else
                    holder.selectedIcon.setVisibility(View.GONE);
            }
        }


        public void loadThumbnail(ImageView imageView, String url) {
            // Loads asynchronously. The listener ignores failures, so the failure drawable from
            // displayOptions stays in the view.
            imageLoader.displayImage(url, imageView, displayOptions, new FileThumbnailListener(this));
        }

}
