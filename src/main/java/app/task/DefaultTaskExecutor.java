/*
 * Runs tasks either on the main thread, through a Handler on the main looper, or on a two-thread
 * background pool meant for disk work. isMainThread compares the current thread with the main
 * looper's thread, so callers can choose to run inline or post.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 默认实现：主线程任务交给主线程 Handler，磁盘读写任务交给后台线程池
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultTaskExecutor extends TaskExecutorDelegate {

    /**
     * At most two disk tasks run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService diskIO = Executors.newFixedThreadPool(2);

    /**
     * Created lazily on the first post, and volatile so other threads see the handler once it is
     * set.
     */
    private volatile Handler mainHandler;

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
