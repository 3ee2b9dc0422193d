/*
 * Drives PushAgent's statistics upload and SMS auth request against a PushServer on port 8787,
 * made fresh before each test and stopped after it. Each test joins what PushAgent returns, so the
 * HTTP exchange ends before anything is checked; SMS replies arrive through a main-looper handler
 * and are collected in replies.
 */
package com.zenrofen.push.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenrofen.push.util.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<Message> replies = new ArrayList<Message>();
	/**
	 * Copies each message, since Android recycles the original after dispatch; the true from add
	 * marks it handled.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), message -> replies.add(Message.obtain(message)));
	private PushServer server;

	@Before
	public void startServer() throws Exception {
		server = new PushServer(8787);
	}

	@After
	public void stopServer() {
		// Zero delay frees port 8787 before the next test binds it again.
		server.stop();
	}

	private Message authSms(String mobile) throws InterruptedException {
		PushAgent.authSms(mobile, 60, app, handler).join();
		// Delivers the posted reply; without it replies stays empty and get(0) throws.
		shadowOf(Looper.getMainLooper()).idle();
		return replies.get(0);
	}

	@Test
	public void statisUploadsTheDeviceDetails() throws Exception {
		PushAgent.startStatis(app).join();
		Map<String, String> upload = server.uploads.get(IdUtils.getDeviceId(app)).get(0);
		assertEquals("oblavex-bubble-egame", upload.get("app"));
		assertEquals("android", upload.get("os"));
		assertEquals("en", upload.get("lang"));
		assertEquals("US", upload.get("country"));
		assertTrue(upload.get("brand").contains("@"));
		ShadowLog.LogItem logged = ShadowLog.getLogsForTag("push").get(0);
		assertEquals(Log.INFO, logged.type);
		// A new server per test makes this the device's first upload, so the count is 1.
		assertTrue(logged.msg.endsWith("\"uploads\":1}"));
	}

	@Test
	public void authSmsReplyReachesTheHandler() throws Exception {
		Message reply = authSms("13800000000");
		assertEquals(AuthSmsCallback.MSG_SUCCESS, reply.what);
		assertEquals("{\"code\":0,\"mobile\":\"13800000000\",\"time\":\"60\"}", reply.obj);
		// The server zero-pads its codes to six digits.
		assertEquals(6, server.smsCodes.get("13800000000").length());
	}

	@Test
	public void refusedAuthSmsReachesTheHandlerAsAFailure() throws Exception {
		Message reply = authSms("");
		assertEquals(AuthSmsCallback.MSG_FAILURE, reply.what);
		// An empty mobile gets a 400 from the server, delivered as an exception.
		assertTrue(((Exception) reply.obj).getMessage().startsWith("HTTP 400"));
	}
}
