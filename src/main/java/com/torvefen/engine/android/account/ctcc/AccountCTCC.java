/*
 * Replaces the base confirm dialog with the Egame SDK exit flow, posted through
 * AndroidNativeAdapter.mHandler; confirming shows more games and then calls ExitThisGame, and
 * cancelling does nothing.
 */
package com.torvefen.engine.android.account.ctcc;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.torvefen.engine.android.AndroidNativeAdapter;
import com.torvefen.engine.android.account.AccountBase;

/*
 * 电信爱游戏退出相关
 */
public class AccountCTCC extends AccountBase{
	public void exit(){
		AndroidNativeAdapter.mHandler.post(new Runnable() {
			@Override
			public void run() {
				// mActivity must have been set by init, because the SDK receives it directly.
				EgamePay.exit(mActivity, new EgameExitListener() {
					@Override
					public void exit() {
						EgamePay.moreGame(mActivity);
						AndroidNativeAdapter.ExitThisGame();
					}
					@Override
					public void cancel() {
					}
				});
			}
		});
	}
}
