/*
 * Contract for posting work to the main thread, running it for disk IO, and checking the current
 * thread.
 */
package app.task;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutorDelegate {
    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    public abstract boolean isMainThread();
}
