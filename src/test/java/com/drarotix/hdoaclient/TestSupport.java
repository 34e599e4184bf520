package com.drarotix.hdoaclient;

import android.os.Looper;

import org.junit.After;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts with an empty database, as a fresh install does.
 */
public abstract class TestSupport {

    /** xUtils keeps its first application, and with it one database file, for the whole run. */
    @After
    public void dropDatabase() throws Exception {
        BaseApplication.getInstance().getDbManager().dropDb();
    }

    /**
     * Runs the main looper, where the app's background work posts its results, until a condition
     * holds or ten seconds pass.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
