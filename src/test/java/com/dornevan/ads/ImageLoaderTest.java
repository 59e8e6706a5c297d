/*
 * Checks that ImageLoader fetches an image over HTTP without blocking the caller and then sets it
 * on an ImageView. A local HttpServer on a free port serves a 4x4 PNG produced by Bitmap.compress.
 * The test asserts that the view is still empty right after load, then polls the main looper until
 * a drawable appears.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void theImageAtTheAddressIsShownInTheView() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system choose a free port, which is read back through getAddress when
		// the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon.png", exchange -> {
			// The declared length equals png.size(), so the response is sent with a fixed length
			// rather than chunked.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			ImageLoader.with(view.getContext()).load(view, "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
			// The view is still empty right after load, which shows that the image is not set
			// synchronously.
			assertNull(view.getDrawable());
			// Polls up to 250 times at 20 ms, about 5 s, idling the main looper so that a posted
			// image set can run.
			for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull(view.getDrawable());
		} finally {
			server.stop(0);
		}
	}
}
