// Stand-in for the Cocos2d-x engine's helper: keeps the engine's activity; ending the engine and
// the process is printed, and the process end finishes the activity instead of System.exit.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static Activity sActivity = null;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static void end() {
		System.out.println("Cocos2dxHelper.end: engine ended");
	}

	public static void terminateProcess() {
		System.out.println("Cocos2dxHelper.terminateProcess: process ended");
		sActivity.finish();
	}
}
