/*
 * Checks that FileDownloader.downloadFileAsync fails before any request reaches a local HTTP
 * server. The server from RunSupport.configServer counts its hits and would answer with one byte.
 * The call must throw ExceptionInInitializerError, its cause must itself be caused by
 * NoSuchAlgorithmException, and the hit counter must still be zero after the server stops.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.game.BallBlast.RunSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

	/**
	 * A download checks the file against the digest its address names, but the downloader's TLS
	 * context is asked for under a hidden (empty) protocol name: the class cannot start, and
	 * nothing is fetched.
	 */
	@Test
	public void theDownloadStopsAtTheHiddenProtocolName() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		Application app = RuntimeEnvironment.getApplication();
		HttpServer server = RunSupport.configServer(app, exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('a');
			exchange.close();
		});
		// The port is the one the server was bound to, so the request would reach this server and
		// no other.
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/0CC175B9C0F1B6A831C399E269772661";
		try {
			FileDownloader.downloadFileAsync(app, url, new File(app.getCacheDir(), "a.apk").getPath(), null, null);
			// Reaching fail() means the call returned normally, which this test counts as wrong.
			fail();
		} catch (ExceptionInInitializerError e) {
			assertTrue(e.getCause().getCause() instanceof NoSuchAlgorithmException);
		} finally {
			// Stopping in finally releases the port even when the assertion in the catch block
			// throws.
			server.stop(0);
		}
		// Zero hits shows that the failure happens before any connection is opened.
		assertEquals(0, hits.get());
	}
}
