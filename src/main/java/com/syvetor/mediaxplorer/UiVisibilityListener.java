/*
 * Keeps the image viewer's action bar in step with the system bars: when the visibility flags
 * clear to 0, it leaves fullscreen and shows the bar; otherwise it hides the bar.
 */
package com.syvetor.mediaxplorer;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final ActivityImages activity;
	UiVisibilityListener(ActivityImages activity) {
		this.activity = activity;
	}
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (visibility == 0) {
			activity.fullscreenHelper.setFullscreen(false);
			activity.actionBar.show();
		} else {
			activity.actionBar.hide();
		}
	}
}
