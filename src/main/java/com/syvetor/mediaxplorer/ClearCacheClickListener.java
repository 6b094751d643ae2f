/*
 * Settings preference click handler that empties both the memory and disk layers of the cache held
 * by ActivitySettings, then shows a confirming toast.
 */
package com.syvetor.mediaxplorer;

import android.preference.Preference;

import com.syvetor.media.MediaUtils;

class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment owner;

	ClearCacheClickListener(SettingsFragment settingsFragment) {
		this.owner = settingsFragment;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {
		ActivitySettings.cache.clearMemoryCache();
		ActivitySettings.cache.clearDiskCache();
		MediaUtils.showToastWithDuration(owner.getActivity(), "cache cleared", true);
		// Returning true reports the click as handled.
		return true;
	}
}
