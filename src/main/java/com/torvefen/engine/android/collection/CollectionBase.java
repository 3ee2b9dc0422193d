/*
 * Keeps only the activity given to init; every Lua-facing call and lifecycle hook is an empty
 * default, so a subclass overrides just the ones its statistics service needs.
 */
package com.torvefen.engine.android.collection;

import android.app.Activity;

/**
 * 数据统计基类 AndroidNativeAdapter把lua的调用交给它
 *
 */
public class CollectionBase {
	//Activity
	protected Activity mActivity = null;

	public void init(Activity activity) {
		mActivity = activity;
	}

	public void initLua(String json) {
	}

	public void sendCollection(String json) {
	}

	public void thirdFunction(int nFunction, String json) {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
