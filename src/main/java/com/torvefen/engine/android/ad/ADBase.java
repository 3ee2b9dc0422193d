/*
 * Ad adapter base class whose hooks do nothing until a subclass overrides them; parameters
 * gathered through addUserData* are kept in a Bundle that init creates.
 */
package com.torvefen.engine.android.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 广告基类
 *
 */
public class ADBase {
	protected Context mContext;
	protected Bundle mADParams = null;

	public void init(Context context) {
		mADParams = new Bundle();
	}

	public void initAdBannerParams() {
	}

	public void initAdFullScreenParams() {
	}
	
	public void showBannerAD() {
	}

	/**
	 * Calls back into Lua with an empty string at once, so a caller waiting for the ad to finish
	 * resumes; a callback of zero or below is not called.
	 */
	public void showFullScreenAD( int callback) {
		if( callback > 0 )
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, "");
	}
	
	public void removeBannerAD() {
	}
	
	public void onResume() {
	}

	public void onStop() {
	}

	public void onPause() {
	}
	
	public void onRestart() {
	}

	public void onDestroy() {
	}

	/**
	 * Requires init to have run first, since mADParams is only created there.
	 */
	public void addUserDataForInteger(String key, int val) {
		mADParams.putInt(key, val);
	}

	public void addUserDataForString(String key, String val) {
		mADParams.putString(key, val);
	}

	public Bundle getParamBundle(){
		return mADParams;
	}


	public void onNewIntent(Intent data){
	}

	public void thirdFunction(int nFunction,int callback) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
