/*
 * Game's entry activity. On create it hands AndroidNativeAdapter this build's account, collection
 * and ad objects and starts the push statistics thread. It then forwards each resume and pause to
 * those three objects in the same order.
 */
package com.torvefen.engine.android;

import android.os.Bundle;

import com.torvefen.engine.android.account.ctcc.AccountCTCC;
import com.torvefen.engine.android.ad.ADBase;
import com.torvefen.engine.android.collection.talkingdata.CollectionTalkingData;
import com.zenrofen.push.common.PushAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主Activity 以本版本的账户(电信爱游戏) 统计(TalkingData)和广告设置AndroidNativeAdapter
 */
public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run here, before onResume, because onResume and onPause read mAccount,
		// mCollection and mAD from the adapter, and those are null until init sets them.
		AndroidNativeAdapter.init(this, new AccountCTCC(), new CollectionTalkingData(), new ADBase());
		PushAgent.startStatis(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidNativeAdapter.mAccount.onResume();
		AndroidNativeAdapter.mCollection.onResume();
		AndroidNativeAdapter.mAD.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidNativeAdapter.mAccount.onPause();
		AndroidNativeAdapter.mCollection.onPause();
		AndroidNativeAdapter.mAD.onPause();
	}
}
