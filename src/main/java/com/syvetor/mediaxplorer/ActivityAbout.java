/*
 * Shows the app name and the package's versionName in a TextView built in code, with no layout
 * resource.
 */
package com.syvetor.mediaxplorer;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class ActivityAbout extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// The version keeps this value if the lookup throws, so the name is then shown with
		// nothing after the space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		text.setText(getString(R.string.app_name) + " " + version);
		setContentView(text);
	}
}
