/*
 * Account adapter base class that concrete account integrations subclass; most methods are empty
 * hooks to override. It keeps a key-value Bundle of results for Lua. clearUserData resets the
 * Bundle at the start of login, logout and thirdFunction, addUserData* fills it, and
 * getParamBundle reads it back. exit asks the user to confirm in a dialog whose text follows
 * AndroidNativeAdapter.language, and a confirm calls AndroidNativeAdapter.ExitThisGame.
 */
package com.torvefen.engine.android.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torvefen.engine.android.AndroidNativeAdapter;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 处理账户相关基类 实现账户登陆登出自定义uid
 *
 */
public class AccountBase {
	//第三方功能
	public static final int THIRD_FUNCTION_INVITE = 1;//邀请 
	//返回给lua的参数
	public Bundle mBundle = null;
	/**
	 * Not filled here: getParamBundle hands back mBundle.
	 */
	public Bundle mAccountBundle = null;
	//Activity
	public Activity mActivity = null;
	/**
	 * None of the methods in this class invoke these callbacks; login and logout ignore the
	 * listener they receive.
	 */
	public interface AccountLoginListener{
		public void onCancel(String data);
		public void onFailed(String msg);
		public void onSuccess(String msg);
	}
	//登录回调
	public AccountLoginListener mLoginCallback = null;
	public AccountLoginListener mLogoutCallback = null;
	/**
	 * Creating the Bundle here lets addUserData* run before any login or clear without hitting a
	 * null.
	 */
	public AccountBase() {
		mBundle = new Bundle();
	}
	/**
	 * @param activity
	 * 初始化账户实体,主要用于保护Activity.NULL,不用可以不重写
	 */
	public void init(Activity activity){
		mActivity = activity;
	}
	/**
	 * @param listener
	 * 登录接口
	 */
	public void login(AccountLoginListener listener,int nType) {
		// Only resets the result Bundle; listener and nType are unused here, so an override has to
		// report through the listener itself.
		clearUserData();
	}
	/**
	 * @param listener
	 * 登出接口
	 */
	public void logout(AccountLoginListener listener) {
		clearUserData();
	}
	/**
	 * 清除所有上次的传递数据 在callingLua前回调
	 */
	public void clearUserData(){
		// A new Bundle replaces the old one, so a Bundle already returned by getParamBundle keeps
		// its old contents.
		mBundle = new Bundle();
	}
	/**
	 * @param key
	 * @param value
	 * 添加参数key-value 以String形式返回 where key可以区别唯一value
	 * 只在callingLua的回调中用mBundle执行添加  需要添加以供返回给lua的数据
	 */
	public void addUserDataForString(String key,String value){
		// Putting a key that already exists replaces its value, even if that value had another
		// type.
		mBundle.putString(key, value);
	}
	public void addUserDataForInteger(String key, int val) {
		mBundle.putInt(key, val);
	}	
	/**
	 * Returns true after the reset; nFunction and json are not read.
	 */
	public boolean thirdFunction(int nFunction, String json) {  //第三方功能
		clearUserData();
		return true;
	}
	public void thirdPartFunction(int nFunction, String json) {  //第三方功能
	}
    public void exit(){
		// Chinese is the default; only an exact "en" switches to English, and any other value,
		// null included, keeps Chinese.
		String _title = "退出";
		String _desc  = "退出游戏？";
		String _ok  = "确定";
		String _cancel  = "取消";
		if("en".equals(AndroidNativeAdapter.language)){
			_title = "Exit";
			_desc  = "Exit Game?";
			_ok  = "YES";
			_cancel  = "NO";
		}

		// Built on the activity from Cocos2dxHelper, not mActivity, so the dialog does not depend
		// on init having run.
		new AlertDialog.Builder(Cocos2dxHelper.getActivity()).setTitle(_title)
			.setMessage(_desc)
			.setPositiveButton(_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// ExitThisGame sets the alarm before the engine ends and the process is
					// terminated; after terminateProcess nothing further runs.
					AndroidNativeAdapter.ExitThisGame();
				}
		})
			.setNegativeButton(_cancel, new DialogInterface.OnClickListener() {
				// Cancel only closes the dialog and the game keeps running.
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
	}
	/**
	 * The base reports not logged in; subclasses with real sessions override it.
	 */
	public boolean isLogin(){
		return false;
	}
	public void onActivityResult(int requestCode, int resultCode,Intent data){}
	public void onStop(){}
    public void onPause(){}
    public void onRestart(){}
    public void onDestroy(){}
    public void onNewIntent(Intent intent){}
	public void onSaveInstanceState(Bundle outState){}
	public void onResume() {}
	public void share(){}
	public void quickLogin( AccountLoginListener listener ){}
	public void quickLogin( AccountLoginListener listener ,int nType){}
	public void thirdPartUpdate(){}
	public void thirdPartCommunity(){}
	public void thirdPartShare(String source){}
	public void luaInit(){}
	public void callRemovePanel(final Runnable removePanel,final Runnable reset){}
	/**
	 * Hands out the live mBundle reference, so later addUserData* calls show up in it until
	 * clearUserData swaps in a new Bundle.
	 */
	public Bundle getParamBundle(){ return mBundle; }
}
