/*
 * Touch listener for image pages that hands each event to a gesture detector and returns its
 * result; when that is true the view's own touch handling is skipped for the event.
 */
package com.syvetor.mediaxplorer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	final ImagePagerAdapter adapter;
	final GestureDetector detector;

	ImageTouchListener(ImagePagerAdapter imagePagerAdapter, GestureDetector gestureDetector) {
		this.adapter = imagePagerAdapter;
		this.detector = gestureDetector;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return this.detector.onTouchEvent(event);
	}
}
