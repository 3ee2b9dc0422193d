/*
 * Stores one Lua function handle per callback type in a shared static array and calls it with a
 * string through the Cocos2dx Lua bridge. A slot value of 0 means unregistered, and registering
 * again overwrites the slot.
 */
package com.torvefen.engine.android;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaCallbackManager {
	public static final int LUA_CALLBACK_LOGIN_SUCCESS = 0;
	public static final int LUA_CALLBACK_LOGIN_FAILED = 1;
	public static final int LUA_CALLBACK_LOGIN_CANCEL = 2;
	public static final int LUA_CALLBACK_PAYMENT_SUCCESS = 3;
	public static final int LUA_CALLBACK_PAYMENT_FAILED = 4;
	public static final int LUA_CALLBACK_CLEAR_ACCESS_TOKEN = 5;
	public static final int LUA_CALLBACK_COUNT = 6;
	
	public static final int[] mLuaCallbackList = new int[LUA_CALLBACK_COUNT];
	
	public static void setLuaCallback(int type, int handler) {
		if (handler <= 0 || type < 0 || type >= mLuaCallbackList.length) {
			return;
		}
		mLuaCallbackList[type] = handler;		
	}
	
	/**
	 * type must be 0 to 5, because there is no range check here and any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static public void performLuaCallback(int type, String params) {
		int callback = mLuaCallbackList[type];
		if (callback > 0) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, params);
		}
	}
}
