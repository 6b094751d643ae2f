/*
 * Holds back app start until write access to external storage is granted. If it is already
 * granted, ActivityMain opens at once; otherwise a request is made with code 112, and the answer
 * either opens ActivityMain or closes the app with a toast. openMain finishes this activity, so
 * back from the main screen does not return here.
 */
package com.syvetor.mediaxplorer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.syvetor.media.MediaUtils;

public class ActivitySplash extends AppCompatActivity {
	MyApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication)getApplication();
		boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		if (!hasPermission) {
			MediaUtils.doNothing("!hasPermission");
			// The request code 112 must match the case in onRequestPermissionsResult, or the
			// answer is ignored and the splash stays open.
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					112);
		} else {
			MediaUtils.doNothing("hasPermission");
			openMain();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 112:
			// grantResults is empty when the request was interrupted. That case and a denial both
			// end here and close the app.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				MediaUtils.doNothing("Permission Granted");
				openMain();
			} else {
				MediaUtils.showToast(this, "Permission Denied, cannot read files");
				MediaUtils.doNothing("Permission Denied");
				this.finish();
			}
		default:
			break;
		}
	}
	

	
	public void openMain() {
		Intent myIntent = new Intent(ActivitySplash.this, ActivityMain.class);
		ActivitySplash.this.startActivity(myIntent);
		// Finishing removes the splash from the back stack.
		ActivitySplash.this.finish();
	}
}
