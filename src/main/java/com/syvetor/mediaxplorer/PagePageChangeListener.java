/*
 * Page change listener that, on selection, records the position in the fragment and its activity,
 * sets the action bar title to the item's name and rebuilds the options menu; scroll events are
 * ignored.
 */
package com.syvetor.mediaxplorer;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PagePageChangeListener implements OnPageChangeListener {
	final ImagePagerFragment owner;

	PagePageChangeListener(ImagePagerFragment imagePagerFragment) {
		this.owner = imagePagerFragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		this.owner.currentPosition = pos;
		this.owner.activity.currentPosition = this.owner.currentPosition;
		// pos indexes the fragment's items list, so that list must be the one given to the
		// adapter.
		this.owner.activity.actionBar.setTitle(this.owner.items.get(pos).getName());
		this.owner.activity.invalidateOptionsMenu();
	}
}
