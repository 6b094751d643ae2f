package com.syvetor.mediaxplorer;

class ImagesSlideshowToggleRunnable implements Runnable {
	final ActivityImages owner;

	ImagesSlideshowToggleRunnable(ActivityImages activityImages) {
		this.owner = activityImages;
	}

	/**
	 * Same toggle: slideshowRunning decides whether the slideshow is started or stopped.
	 */
	public void run() {
		this.owner.contentPage.setSlideshow(!this.owner.contentPage.slideshowRunning);
	}
}
