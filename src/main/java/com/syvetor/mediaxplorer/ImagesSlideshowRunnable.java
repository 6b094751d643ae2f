package com.syvetor.mediaxplorer;

/**
 * Toggles the image pager's slideshow, starting or stopping it based on slideshowRunning.
 */
class ImagesSlideshowRunnable implements Runnable {
	final ActivityImages owner;

	ImagesSlideshowRunnable(ActivityImages activityImages) {
		this.owner = activityImages;
	}

	public void run() {
		this.owner.contentPage.setSlideshow(!this.owner.contentPage.slideshowRunning);
	}
}
