/*
 * Checks that Crasher.crash ends in a RuntimeException with the message "Forced crash" on a thread
 * other than the caller's. A default uncaught-exception handler records the thread and the error,
 * then releases a latch.
 */
package com.selbevo.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class CrasherTest {
    @Test
    public void crashEndsInAnUncaughtExceptionOnAThreadOfItsOwn() throws Exception {
        CountDownLatch caught = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler receives the exception because nothing catches it on its own thread;
        // the latch lets the test wait for it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            thread.set(t);
            error.set(e);
            caught.countDown();
        });
        try {
            Crasher.crash();
            assertTrue(caught.await(5, TimeUnit.SECONDS));
        } finally {
            // Restores the previous handler even if the wait fails, so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertNotSame(Thread.currentThread(), thread.get());
        assertEquals(RuntimeException.class, error.get().getClass());
        assertEquals("Forced crash", error.get().getMessage());
    }
}
