/*
 * Checks the threading of the TaskExecutor singleton. A task handed to the disk executor must run
 * off the main thread, and what it posts back must run on the main thread once Robolectric's main
 * looper is drained.
 */
package com.prisavan.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.task.TaskExecutor;

/** J53: work posted to the main thread runs there; disk work runs off it. */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {
    @Test
    public void diskWorkRunsOffTheMainThreadAndPostsItsResultBack() throws Exception {
        final TaskExecutor executor = TaskExecutor.getInstance();
        // Under Robolectric the test thread is the main looper's thread, so isMainThread gives a
        // known starting point.
        assertTrue(executor.isMainThread());
        // ioOnMain starts true and resultOnMain false, so each check passes only if its runnable
        // actually ran and recorded the thread.
        final AtomicBoolean ioOnMain = new AtomicBoolean(true), resultOnMain = new AtomicBoolean(false);
        final CountDownLatch ioDone = new CountDownLatch(1);
        executor.executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                ioOnMain.set(executor.isMainThread());
                executor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        resultOnMain.set(executor.isMainThread());
                    }
                });
                ioDone.countDown();
            }
        });
        // The test waits up to 5 seconds for the disk task. A false return means it never ran.
        assertTrue(ioDone.await(5, TimeUnit.SECONDS));
        assertFalse(ioOnMain.get());
        // The posted runnable waits in the main looper's queue until idle() runs it on this
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resultOnMain.get());
    }
}
