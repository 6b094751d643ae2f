/*
 * Page adapter that builds one full-screen page per folder item for the image pager.
 * instantiateItem inflates the page layout and branches on item type: videos get a static
 * thumbnail, a title and a play overlay whose click opens an external player, while images load
 * from the thumb path into a zoomable view. ImageLoadListener hides the spinner once a tiled image
 * loads, and on KitKat and later a gesture detector routes single taps to SingleTapListener.
 * destroyItem removes a page, and isViewFromObject matches it to its view by equality.
 */
package com.syvetor.mediaxplorer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.syvetor.media.ImageRegionDecoder;
import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	/**
	 * This is the fragment's list itself; VideoClickListener reads it at the fragment's current
	 * position.
	 */
	ArrayList<FolderItem> items;
	final ImagePagerFragment owner;

	ImagePagerAdapter(ImagePagerFragment imagePagerFragment, ArrayList<FolderItem> items) {
		owner = imagePagerFragment;
		inflater = owner.getActivity().getLayoutInflater();
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The object is the page layout returned by instantiateItem, so it is removed from the
		// container directly.
		container.removeView((View) object);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	@SuppressLint("NewApi")
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.view_image, view, false);
		SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.imageView);
		ImageView videoImage = (ImageView) imageLayout.findViewById(R.id.videoverlay);
		ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		TextView videoTitle = (TextView) imageLayout.findViewById(R.id.videotitle);
		// EXIF orientation shows photos rotated as the camera recorded them.
		imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
		imageView.setDebug(false);
		// The spinner starts visible. Videos, BMP and GIF hide it at once; other images hide it on
		// their load event.
		spinner.setVisibility(View.VISIBLE);
		FolderItem item = items.get(position);
		if (item.getType().equals("video")) {
			videoTitle.setVisibility(View.VISIBLE);
			videoTitle.setText(item.getName());
			videoImage.setVisibility(View.VISIBLE);
			// Video pages show only a fixed thumbnail, so zoom is turned off.
			imageView.setZoomEnabled(false);
			Bitmap vidThumb = ThumbnailUtils.createVideoThumbnail(item.getFilePath(),
					MediaStore.Images.Thumbnails.MINI_KIND);
			// createVideoThumbnail returns null when it cannot make a frame; the page then shows
			// only the overlay and title.
			if (vidThumb != null) {
				imageView.setImage(ImageSource.bitmap(vidThumb));
			}
			spinner.setVisibility(View.GONE);
			videoImage.setOnClickListener(new VideoClickListener(ImagePagerAdapter.this));
		} else {
			videoTitle.setVisibility(View.GONE);
			videoImage.setVisibility(View.GONE);
			imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
			imageView.setZoomEnabled(true);
			// Tiles of large images are decoded with the app's ImageRegionDecoder.
			imageView.setRegionDecoderClass(ImageRegionDecoder.class);
			// The touch listener is set only from KitKat on, so on older versions single taps do
			// not restore the hidden navigation.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				final GestureDetector detector = new GestureDetector(owner.activity, new SingleTapListener(this));
				imageView.setOnTouchListener(new ImageTouchListener(ImagePagerAdapter.this, detector));
			}

			// BMP and GIF are loaded with tiling disabled and no load listener, so the spinner is
			// hidden right away.
			if (item.getThumbPath().toLowerCase().endsWith(".bmp")
					|| item.getThumbPath().toLowerCase().endsWith(".gif")) {
				spinner.setVisibility(View.GONE);
				imageView.setImage(ImageSource.uri("file://" + item.getThumbPath()).tilingDisabled());
			} else {
				imageView.setOnImageEventListener(new ImageLoadListener(ImagePagerAdapter.this, spinner, imageView));

				// Quick scale (double-tap-and-drag zoom) is turned off for tiled images.
				imageView.setQuickScaleEnabled(false);
				imageView.setImage(ImageSource.uri("file://" + item.getThumbPath()).tilingEnabled());
			}
		}
		view.addView(imageLayout, 0);
		// The "vke" + position tag names the page's view.
		imageLayout.setTag("vke" + position);

		MediaUtils.doNothing("instantiateItem " + position);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
