/*
 * Before each test, starts a fresh ListingsServer on ports 80 and 443 from stubs/listings.json;
 * after each test, stops every server it returned. It also gives subclasses waitUntil, which
 * drives the main looper while AsyncTask work finishes on its own thread.
 */
package com.dorvarel.aanjana.aanjanainformation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import listings.ListingsServer;

import org.junit.After;
import org.junit.Before;

/** Runs each test against a fresh stand-in of the listings server from stubs/. */
public abstract class StandInTest {
    HttpServer[] servers;

    @Before
    public void startStandIn() throws Exception {
        servers = ListingsServer.start(80, 443, "stubs/listings.json");
    }

    @After
    public void stopStandIn() {
        for (HttpServer server : servers) {
            // A delay of 0 stops each server at once, freeing its port before the next test starts
            // one again.
            server.stop(0);
        }
    }

    /** AsyncTask work runs on a real thread: runs the main looper until done holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds. Each round advances the looper clock by 50 ms, running posted
        // callbacks such as onPostExecute, then sleeps 20 ms of real time so the worker thread can
        // progress. That is about 10 s of sleeping in total.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition that never held fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
