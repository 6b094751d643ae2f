/*
 * Image event listener for the pager's zoomable view: once the image loads it hides the page
 * spinner and sets zoom limits relative to the scale at load time.
 */
package com.syvetor.mediaxplorer;

import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class ImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
	final ImagePagerAdapter adapter;
	final ProgressBar progressBar;
	final SubsamplingScaleImageView imageView;

	ImageLoadListener(ImagePagerAdapter imagePagerAdapter, ProgressBar progressBar,
			SubsamplingScaleImageView subsamplingScaleImageView) {
		this.adapter = imagePagerAdapter;
		this.progressBar = progressBar;
		this.imageView = subsamplingScaleImageView;
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onImageLoaded() {
		this.progressBar.setVisibility(View.GONE);
		float scale = this.imageView.getScale();
		// A scale above 1 means the image is shown enlarged, so max zoom is 3x and double tap 2x
		// of it; otherwise 4x and 3x, e.g. scale 0.5 gives max 2.0 and double tap 1.5.
		if (scale > 1) {
			this.imageView.setMaxScale(scale * 3);
			this.imageView.setDoubleTapZoomScale(scale * 2);
		} else {
			this.imageView.setMaxScale(scale * 4);
			this.imageView.setDoubleTapZoomScale(scale * 3);
		}
	}
}
