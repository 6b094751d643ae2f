/*
 * Holds one Window and toggles only FLAG_FULLSCREEN on it, because addFlags and clearFlags leave
 * the window's other flags as they were.
 */
package com.syvetor.mediaxplorer;

import android.view.Window;
import android.view.WindowManager;

/**
 * Sets or clears the fullscreen flag of the viewer's window.
 */
class FullscreenHelper {
	final Window window;

	FullscreenHelper(Window window) {
		this.window = window;
	}

	void setFullscreen(boolean fullscreen) {
		if (fullscreen) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
