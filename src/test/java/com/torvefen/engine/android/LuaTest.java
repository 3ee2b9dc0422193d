/*
 * Robolectric tests of the Java-to-Lua side: user data kept by the account, and
 * LuaCallbackManager's handler slots. Calls into Lua are expected to print one line to standard
 * out. Each test captures that output after resetting every slot to 0, so the output shows which
 * handler ran with which argument.
 */
package com.torvefen.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.torvefen.engine.android.account.AccountBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void launch() throws Exception {
		Host.launch();
		// The slots are static, so a value left by an earlier test would otherwise fire here.
		Arrays.fill(LuaCallbackManager.mLuaCallbackList, 0);
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restore() {
		// Puts the real standard out back so later tests print normally.
		System.setOut(stdout);
	}

	@Test
	public void accountDataReachesLuaUntilCleared() {
		AccountBase account = AndroidNativeAdapter.mAccount;
		account.addUserDataForString("uid", "u1");
		account.addUserDataForInteger("level", 3);
		Bundle data = account.getParamBundle();
		assertEquals("u1", data.getString("uid"));
		assertEquals(3, data.getInt("level"));
		account.clearUserData();
		assertTrue(account.getParamBundle().isEmpty());
	}

	@Test
	public void registeredCallbackIsCalledWithItsParams() {
		LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_PAYMENT_SUCCESS, 12);
		LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_PAYMENT_SUCCESS, "order1");
		assertEquals("Lua function 12 <- \"order1\"\n", printed.toString());
	}

	@Test
	public void unsetSlotAndNonPositiveHandlersCallNothing() {
		// Per the expected output, a slot set to 0 calls nothing, and setting -1 does not replace
		// the 4, so 4 is the only handler that runs.
		LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_FAILED, 0);
		LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_FAILED, "a");
		LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_CANCEL, 4);
		LuaCallbackManager.setLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_CANCEL, -1);
		LuaCallbackManager.performLuaCallback(LuaCallbackManager.LUA_CALLBACK_LOGIN_CANCEL, "b");
		assertEquals("Lua function 4 <- \"b\"\n", printed.toString());
	}

	@Test
	public void fullScreenAdAnswersAPositiveCallbackOnly() {
		// A callback of 0 gets no answer; 7 is called once with an empty string.
		AndroidNativeAdapter.showFullScreenAD(7);
		AndroidNativeAdapter.showFullScreenAD(0);
		assertEquals("Lua function 7 <- \"\"\n", printed.toString());
	}
}
