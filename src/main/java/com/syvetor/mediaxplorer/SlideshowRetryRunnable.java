/*
 * Retry step of the slideshow: it advances the fragment's slide if autoAdvance is now set and
 * otherwise does nothing.
 */
package com.syvetor.mediaxplorer;

class SlideshowRetryRunnable implements Runnable {
	final SlideshowRunnable owner;

	SlideshowRetryRunnable(SlideshowRunnable slideshowRunnable) {
		this.owner = slideshowRunnable;
	}

	public void run() {
		if (this.owner.owner.autoAdvance) {
			this.owner.owner.advanceSlide();
		}
	}
}
