/*
 * Gesture listener for image pages: on a confirmed single tap, if any system UI flag is set on the
 * pager, it sets stable layout with hidden navigation; the tap is reported consumed either way.
 */
package com.syvetor.mediaxplorer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
	final ImagePagerAdapter adapter;

	SingleTapListener(ImagePagerAdapter imagePagerAdapter) {
		this.adapter = imagePagerAdapter;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// SYSTEM_UI_FLAG_VISIBLE is 0, so the check passes whenever any flag is set.
		if (adapter.owner.viewPager.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE) {
			adapter.owner.viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		return true;
	}

}
