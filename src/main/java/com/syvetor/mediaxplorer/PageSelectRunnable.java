/*
 * Delayed task that replays page selection for the fragment's current position through the given
 * listener, so the title and menu match the page shown after loading.
 */
package com.syvetor.mediaxplorer;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageSelectRunnable implements Runnable {
	final ImagePagerFragment owner;
	final OnPageChangeListener listener;

	PageSelectRunnable(ImagePagerFragment imagePagerFragment, OnPageChangeListener listener) {
		this.owner = imagePagerFragment;
		this.listener = listener;
	}

	public void run() {
		this.listener.onPageSelected(this.owner.currentPosition);
	}
}
