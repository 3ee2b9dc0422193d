/*
 * launch asks the package manager for the app's launch intent, loads the component class it names,
 * and runs that activity through create, start and resume with setup. Each test therefore gets
 * whatever activity the manifest declares, with its onCreate already done.
 */
package com.torvefen.engine.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Android's part: launches the activity of the manifest's launcher entry, as the launcher does. */
final class Host {
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// A name that no class matches throws ClassNotFoundException out to the calling test.
		Class<Activity> activity = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activity, intent).setup();
	}
}
