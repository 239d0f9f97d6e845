/*
 * Handles each delivered intent on the IntentService worker thread by writing it to the file log;
 * nothing else is done with it.
 */
package com.prisavan.gtpush;

import android.app.IntentService;
import android.content.Intent;

import util.FileLogger;

/**
 * 接收个推透传消息的 Service（由推送 SDK 投递；推送服务不存在时收不到消息）
 */
public class DemoIntentService extends IntentService {

    public DemoIntentService() {
        super("DemoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FileLogger.info("DemoIntentService", "收到推送消息：" + intent);
    }
}
