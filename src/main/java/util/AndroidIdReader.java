/*
 * Reads the Android ID through DeviceIdUtil on a new background thread named "device-id", and
 * passes the result to the callback.
 */
package util;

import android.content.Context;

/**
 * 在后台线程读取系统的设备标识，读取结果（取不到时为空串）通过回调返回。
 */
public class AndroidIdReader {

    public interface Callback {
        void onResult(String androidId);
    }

    private final Callback callback;

    public AndroidIdReader(Callback callback) {
        this.callback = callback;
    }

    public void start(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on this background thread, not the main thread, so any UI work
                // must be posted back by the callback.
                callback.onResult(DeviceIdUtil.getAndroidId(context));
            }
        }, "device-id").start();
    }
}
