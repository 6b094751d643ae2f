/*
 * Alpha is one minus the page's offset from centre, floored at zero: position 0.25 gives 0.75, and
 * a page one full width away or more is fully transparent.
 */
package com.syvetor.mediaxplorer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page out as it slides away and in as it slides into view.
 */
class ImagePageTransformer implements ViewPager.PageTransformer {
	final ImagePagerFragment owner;

	ImagePageTransformer(ImagePagerFragment imagePagerFragment) {
		this.owner = imagePagerFragment;
	}

	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
	}
}
