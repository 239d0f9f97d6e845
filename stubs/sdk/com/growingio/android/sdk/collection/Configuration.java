// Stand-in for the GrowingIO analytics SDK; the real SDK is not served by any package registry.
package com.growingio.android.sdk.collection;

import java.util.Map;

/**
 * 分析服务的配置；服务不存在，配置只被保存，不产生任何效果。
 */
public class Configuration {

    public interface DeeplinkCallback {
        void onReceive(Map<String, String> params, int isReengage, String originalUrl);
    }

    String channel;
    DeeplinkCallback deeplinkCallback;

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDeeplinkCallback(DeeplinkCallback callback) {
        this.deeplinkCallback = callback;
        return this;
    }
}
