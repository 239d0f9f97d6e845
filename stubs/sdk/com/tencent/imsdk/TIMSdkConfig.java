// Stand-in for the Tencent IM SDK; the real SDK is not served by any package registry.
package com.tencent.imsdk;

/**
 * 即时通信配置。
 */
public class TIMSdkConfig {

    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }
}
