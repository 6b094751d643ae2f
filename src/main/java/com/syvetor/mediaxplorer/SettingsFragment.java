/*
 * Inflates the preferences XML and then attaches one click listener per key. The XML must define
 * clearcache and reportcrash, and inflation has to come first so that findPreference can find
 * them.
 */
package com.syvetor.mediaxplorer;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The preference screen of res/xml/preferences.xml, with the clear cache and report crash items.
 */
public class SettingsFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		findPreference("clearcache").setOnPreferenceClickListener(new ClearCacheClickListener(this));
		findPreference("reportcrash").setOnPreferenceClickListener(new ReportCrashClickListener(this));
	}
}
