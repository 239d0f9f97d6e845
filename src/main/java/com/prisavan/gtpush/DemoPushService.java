/*
 * Bare service for the push SDK to start; onBind returns null, so clients cannot bind to it.
 */
package com.prisavan.gtpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务的宿主 Service（由推送 SDK 启动）
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
