package com.galtetec;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** The stand-ins write what they receive to the log: tests read it here. */
public class TestLogs {
    public static boolean logged(String tag, String text) {
        // Matches a substring of any entry under the tag, so earlier messages in the same test
        // also count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    public static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Waits up to 10 s for work on okhttp's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails through assertTrue once 10 s have passed, checking every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
