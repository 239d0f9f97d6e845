/*
 * Keeps one process-wide instance that forwards main-thread posting, disk-IO execution and
 * main-thread checks to the delegate set at construction, a DefaultTaskExecutor. The two static
 * Executor adapters look up getInstance() on each execute call, so work handed to them goes
 * through whatever delegate the instance holds at that moment.
 */
package app.task;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TaskExecutor extends TaskExecutorDelegate {
    @NonNull
    private static final Executor sMainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };
    @NonNull
    private static final Executor sIOThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };
    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile TaskExecutor instance;

    @NonNull
    private TaskExecutorDelegate delegate;
    @NonNull
    private TaskExecutorDelegate defaultDelegate;

    private TaskExecutor() {
        defaultDelegate = new DefaultTaskExecutor();
        delegate = defaultDelegate;
    }

    @NonNull
    public static TaskExecutor getInstance() {
        // The fast path skips the lock once the instance exists, and the second check under the
        // lock stops two racing threads from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }


    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
