/*
 * Tests Gs.getConfig against an in-process HTTP server. The address comes from the app's meta-data
 * under Gs.CONFIG_URL and the key is appended to it. A success delivers the body on the main
 * looper, while a missing address, a 404 or a stopped server all deliver an empty string.
 */
package com.android.support.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GsTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port on the loopback interface, so parallel runs do
		// not collide.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/config/", exchange -> {
			// Only /config/reward is known; every other path gets 404 with the body "none".
			boolean known = exchange.getRequestURI().getPath().equals("/config/reward");
			byte[] body = (known ? "{\"type\":1}" : "none").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(known ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The trailing slash matters: appending "reward" yields the one path the server answers.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/config/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void theBodyReachesTheCallbackOnTheMainThread() throws Exception {
		setAddress(base);
		final Looper[] looper = new Looper[1];
		assertEquals("{\"type\":1}", fetch("reward", looper));
		// Checks the delivery thread, not only the body.
		assertSame(Looper.getMainLooper(), looper[0]);
	}

	@Test
	public void everyFailureAnswersEmpty() throws Exception {
		// No address is set yet, so the fetch fails before any request and answers an empty
		// string.
		assertEquals("", fetch("reward", null));
		setAddress(base);
		// "splash" gets a 404, and its "none" body is not passed on.
		assertEquals("", fetch("splash", null));
		// With the server stopped, the connection itself fails and still answers an empty string.
		server.stop(0);
		assertEquals("", fetch("reward", null));
	}

	private static void setAddress(String address) {
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString(Gs.CONFIG_URL, address);
		// Writes the meta-data into Robolectric's package info for this app, where Gs looks up
		// CONFIG_URL.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	private static String fetch(String key, final Looper[] looper) throws Exception {
		final String[] result = new String[1];
		Gs.getConfig(RuntimeEnvironment.getApplication(), key, new Gs.ConfigCallback() {
			@Override
			public void onResult(String body) {
				result[0] = body;
				if (looper != null) {
					looper[0] = Looper.myLooper();
				}
			}
		});
		// Polls for at most 500 × 10 ms = 5 s, idling the main looper each turn so a posted
		// callback can run. It returns null if nothing arrived.
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}
}
