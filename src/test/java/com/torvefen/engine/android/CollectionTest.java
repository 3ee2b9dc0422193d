/*
 * Robolectric tests that launch the app, drive AndroidNativeAdapter's collection calls as Lua
 * does, and compare the TalkingDataGA events recorded, in order, with an expected list. Each test
 * starts with an empty list, and every assertEvents clears it again, so a later check in the same
 * test sees only new events.
 */
package com.torvefen.engine.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
	private ActivityController<Activity> game;

	@Before
	public void launch() throws Exception {
		game = Host.launch();
		TalkingDataGA.events.clear();
	}

	private static void assertEvents(String... events) {
		assertEquals(Arrays.asList(events), TalkingDataGA.events);
		TalkingDataGA.events.clear();
	}

	@Test
	public void initEventsResumeAndPauseReachTalkingData() {
		AndroidNativeAdapter.initCollection("{'APP_ID':'A1','CHANNEL_ID':'egame'}");
		AndroidNativeAdapter.sendCollection("{'EVENT_ID':'win','EVENT_DATA_KEYS':['lvl','stars'],'EVENT_DATA_VALUES':['3','2']}");
		AndroidNativeAdapter.sendCollection("{'EVENT_ID':'open'}");
		// Pausing and then resuming the activity must reach TalkingData after the three calls
		// above, with pause recorded first; event data is expected in key order.
		game.pause().resume();
		assertEvents("init A1 egame", "onEvent win {lvl=3, stars=2}", "onEvent open", "onPause", "onResume");
	}

	@Test
	public void eventDataIsPairedOnlyWhenBothArraysMatch() {
		// Keys without values, and more values than keys, both leave the event with no data. Text
		// that is not JSON records nothing, and an empty object still inits, with null ids.
		AndroidNativeAdapter.sendCollection("{'EVENT_ID':'a','EVENT_DATA_KEYS':['k']}");
		AndroidNativeAdapter.sendCollection("{'EVENT_ID':'b','EVENT_DATA_KEYS':['k'],'EVENT_DATA_VALUES':['1','2']}");
		AndroidNativeAdapter.sendCollection("not json");
		AndroidNativeAdapter.initCollection("{}");
		assertEvents("onEvent a", "onEvent b", "init null null");
	}

	@Test
	public void gameFunctionsReachTalkingData() {
		// Functions 2 to 9 are expected as charge request, charge success, reward, purchase, use,
		// and level begin, completed and failed. Amounts print as floats (6 gives 6.0), and
		// percent-encoded strings are expected decoded, so bomb%201 becomes "bomb 1".
		AndroidNativeAdapter.collectionFunction(2, "{'ORDER_ID':'o1','IAP_ID':'gems','CURRENCY_AMOUNT':6,'CURRENCY_TYPE':'CNY','VIRTUAL_CURRENCY_AMOUNT':60,'PAYMENT_TYPE':'%E7%94%B5%E4%BF%A1'}");
		AndroidNativeAdapter.collectionFunction(3, "{'ORDER_ID':'o1'}");
		AndroidNativeAdapter.collectionFunction(4, "{'VIRTUAL_CURRENCY_AMOUNT':5,'REASON':'daily'}");
		AndroidNativeAdapter.collectionFunction(5, "{'ITEM_NAME':'bomb%201','ITEM_NUM':2,'PRICE':30}");
		AndroidNativeAdapter.collectionFunction(6, "{'ITEM_NAME':'bomb','ITEM_NUM':1}");
		AndroidNativeAdapter.collectionFunction(7, "{'LEVEL_ID':'L3'}");
		AndroidNativeAdapter.collectionFunction(8, "{'LEVEL_ID':'L3'}");
		AndroidNativeAdapter.collectionFunction(9, "{'LEVEL_ID':'L4','CAUSE':'time'}");
		assertEvents("onChargeRequest o1 gems 6.0 CNY 60.0 电信", "onChargeSuccess o1", "onReward 5.0 daily",
				"onPurchase bomb 1 2 30.0", "onUse bomb 1", "onBegin L3", "onCompleted L3", "onFailed L4 time");
	}

	@Test
	public void missingKeysGiveTheDefaults() {
		// With empty objects, charge success (3) records nothing; reward gets 0.0 and an empty
		// reason; purchase and use get a null name and a count of -1; purchase gets a price of
		// 0.0. Function 10, outside 1 to 9, records nothing.
		AndroidNativeAdapter.collectionFunction(3, "{}");
		AndroidNativeAdapter.collectionFunction(4, "{}");
		AndroidNativeAdapter.collectionFunction(5, "{}");
		AndroidNativeAdapter.collectionFunction(6, "{}");
		AndroidNativeAdapter.collectionFunction(10, "{}");
		assertEvents("onReward 0.0 ", "onPurchase null -1 0.0", "onUse null -1");
	}

	@Test
	public void anonymousAccountUsesTheDeviceIdOrAKeptUuid() {
		// ANONYMOUS 1 ignores UID. With no Android id set, the account id is the kept 36-character
		// UUID of type 0, the same one getUUID(0) returns afterwards.
		AndroidNativeAdapter.collectionFunction(1, "{'ANONYMOUS':1,'UID':'ignored'}");
		String uuid = TalkingDataGA.events.get(0).substring("setAccount ".length());
		assertEquals(36, uuid.length());
		assertEquals(uuid, AndroidNativeAdapter.getUUID(0));
		assertEvents("setAccount " + uuid, "account " + uuid + " type ANONYMOUS");
		// Once the device reports an Android id, an anonymous account takes that id instead of the
		// kept UUID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		AndroidNativeAdapter.collectionFunction(1, "{'ANONYMOUS':0}");
		assertEvents("setAccount dev42", "account dev42 type ANONYMOUS");
	}

	@Test
	public void accountFieldsTypesAndGender() {
		// Without a UID no account is set and nothing is recorded, since the first expected event
		// belongs to u1.
		AndroidNativeAdapter.collectionFunction(1, "{'LEVEL':2}");
		AndroidNativeAdapter.collectionFunction(1, "{'UID':'u1','ACCOUNT_TYPE':0,'LEVEL':7,'GENDER':1,'AGE':20,'GAME_SERVER':'s1','NAME':'%E6%B3%A1%20x'}");
		assertEvents("setAccount u1", "account u1 type SINA_WEIBO", "account u1 level 7", "account u1 gender MALE",
				"account u1 age 20", "account u1 gameServer s1", "account u1 name 泡 x");
		// Type 13 is expected as TYPE10, -1 as REGISTERED, gender 0 as FEMALE, and a gender of 5
		// or none as UNKNOW; level, age, server and name are recorded only when given.
		AndroidNativeAdapter.collectionFunction(1, "{'UID':'u2','ACCOUNT_TYPE':13,'GENDER':0}");
		AndroidNativeAdapter.collectionFunction(1, "{'UID':'u3','ACCOUNT_TYPE':-1,'GENDER':5}");
		AndroidNativeAdapter.collectionFunction(1, "{'UID':'u4'}");
		assertEvents("setAccount u2", "account u2 type TYPE10", "account u2 gender FEMALE",
				"setAccount u3", "account u3 type REGISTERED", "account u3 gender UNKNOW",
				"setAccount u4", "account u4 gender UNKNOW");
	}
}
