/*
 * Helpers that let the Robolectric tests run the app's real start path. reset puts static flags
 * back before a test. awaitStarted polls for the activity the app launches once its config fetch
 * on another thread has finished. configServer serves that config from a local HTTP server and
 * writes the server's address into the package metadata. Tests call reset first, start
 * configServer before anything fetches, and stop the returned server themselves.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.gs.mi.AdCallback;
import com.android.mi.StartActivity;
import com.android.support.sdk.Gs;
import com.dornevan.ads.RuntimeCheck;
import com.dornevan.ads.ThrottleGate;
import com.math.test.Helper;
import com.minomex.ads.AdReporter;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/** What the tests and the start command share: a clean process state, the next started screen, a local config server. */
public final class RunSupport {

    /** Clears the process-wide state an earlier test in the same sandbox left behind. */
    public static void reset() {
        // Static state can outlive a test within one sandbox, so each flag is put back here to
        // false, -1 or empty. The StartActivity fields are written through reflection.
        ReflectionHelpers.setStaticField(StartActivity.class, "isCallPrivacy", false);
        ReflectionHelpers.setStaticField(StartActivity.class, "isPrivacyCallback", false);
        RuntimeCheck.privacyAccepted = false;
        AdReporter.Holder.INSTANCE.showPrivacy = false;
        ThrottleGate.lastCallTimes.clear();
        MiCommplatform.getInstance().userAgreed = false;
        Helper.lastADCallback = -1;
    }

    /** An ad callback that adds each code it gets to the list. */
    public static AdCallback collect(final List<Integer> codes) {
        return new AdCallback() {
            @Override
            public void result(int code) {
                codes.add(code);
            }
        };
    }

    /** Waits (the config fetch runs on its own thread) for the next activity the app starts; null if none. */
    public static Intent awaitStarted(Application app) throws InterruptedException {
        Intent next = null;
        // At most 300 rounds of 10 ms, about 3 s. Each round idles the main looper so that results
        // posted by the fetch thread run, then checks for a started intent.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // Null means no activity was started within that time.
        return next;
    }

    /** Starts a config server on 127.0.0.1 that answers every key with the status and body, and points the app at it. */
    public static HttpServer configServer(Application app, final int status, String body) throws IOException {
        // Encoded once, so every request gets the same bytes and the declared length is the UTF-8
        // byte count, not the char count.
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        return configServer(app, exchange -> {
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** Starts a config server on 127.0.0.1 that answers through the handler, and points the app at it. */
    public static HttpServer configServer(Application app, HttpHandler handler) throws IOException {
        // Port 0 lets the OS pick a free port, which is read back below. A backlog of 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        Bundle meta = new Bundle();
        meta.putString(Gs.CONFIG_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Replaces the package's whole applicationInfo metaData with a bundle holding only the URL
        // under Gs.CONFIG_URL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        return server;
    }
}
