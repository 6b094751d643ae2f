/*
 * Settings preference click handler that raises an ArithmeticException on purpose, packs it into
 * an ApplicationErrorReport and starts the platform's app error activity with it. The report
 * carries the app package from ActivitySettings, the current time and the crash type. Its crash
 * info holds the exception class, message, full stack trace and the top frame's class, file, line
 * and method.
 */
package com.syvetor.mediaxplorer;

import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.preference.Preference;

import java.io.PrintWriter;
import java.io.StringWriter;

class ReportCrashClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment owner;

	ReportCrashClickListener(SettingsFragment settingsFragment) {
		this.owner = settingsFragment;
	}

	public boolean onPreferenceClick(Preference arg0) {
		try {
			// deliberately throws to produce an exception for the report
			int x = 3/0;
		} catch (Exception e) {
			ApplicationErrorReport report = new ApplicationErrorReport();
			// Package name and process name get the same value.
			report.packageName = report.processName = ActivitySettings.appPackageName;
			report.time = System.currentTimeMillis();
			report.type = ApplicationErrorReport.TYPE_CRASH;
			report.systemApp = false;
			ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo();
			crash.exceptionClassName = e.getClass().getSimpleName();
			crash.exceptionMessage = e.getMessage();
			// write the stack trace to a string
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			crash.stackTrace = errors.toString();
			// Frame 0 is where the exception was thrown, which is this method.
			StackTraceElement trace = e.getStackTrace()[0];
			crash.throwClassName = trace.getClassName();
			crash.throwFileName = trace.getFileName();
			crash.throwLineNumber = trace.getLineNumber();
			crash.throwMethodName = trace.getMethodName();

			report.crashInfo = crash;

			// ACTION_APP_ERROR with EXTRA_BUG_REPORT hands the report to the system's error
			// feedback screen.
			Intent intent = new Intent(Intent.ACTION_APP_ERROR);
			intent.putExtra(Intent.EXTRA_BUG_REPORT, report);
			owner.startActivity(intent);
		}

		// Returns true so the preference treats the click as handled.
		return true;
	}
}
