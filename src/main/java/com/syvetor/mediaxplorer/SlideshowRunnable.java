/*
 * Scheduled slideshow step: it advances when autoAdvance is set, otherwise it posts one
 * SlideshowRetryRunnable 500 ms later as pendingRunnable, so stopping or advancing can cancel it.
 */
package com.syvetor.mediaxplorer;

class SlideshowRunnable implements Runnable {
	final ImagePagerFragment owner;

	SlideshowRunnable(ImagePagerFragment imagePagerFragment) {
		this.owner = imagePagerFragment;
	}

	public void run() {
		if (this.owner.autoAdvance) {
			this.owner.advanceSlide();
		} else {
			this.owner.pendingRunnable = new SlideshowRetryRunnable(this);
			this.owner.handler.postDelayed(this.owner.pendingRunnable, 500);
		}
	}
}
