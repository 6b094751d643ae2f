/*
 * Sets the static cache and appPackageName before the fragment transaction is committed. The
 * fragment replaces android.R.id.content, so the activity needs no layout of its own.
 */
package com.syvetor.mediaxplorer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Settings screen: hosts SettingsFragment. cache and appPackageName are read by its click
 * listeners.
 */
public class ActivitySettings extends AppCompatActivity {

	static ImageLoader cache;
	static String appPackageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cache = ImageLoader.getInstance();
		appPackageName = getPackageName();
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}
}
