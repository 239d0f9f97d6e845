// Stand-in for the Udesk customer-service SDK; the real SDK is not served by any package registry.
package cn.udesk.config;

import java.util.Map;

/**
 * 客服会话配置。
 */
public class UdeskConfig {

    private final Map<String, String> defaultUserInfo;

    private UdeskConfig(Builder builder) {
        this.defaultUserInfo = builder.defaultUserInfo;
    }

    public static class Builder {

        private Map<String, String> defaultUserInfo;

        public Builder setdefaultUserInfo(Map<String, String> info) {
            this.defaultUserInfo = info;
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
