// Stand-in for the BaiJiaYun player SDK; the real SDK is not served by any package registry.
package com.baijiayun;

import android.content.Context;

/**
 * 播放器初始化：播放服务不存在，配置只被保存。
 */
public class BJYPlayerSDK {

    public static class Builder {

        private boolean developMode;
        private String customDomain;
        private boolean encrypt;

        public Builder(Context context) {
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public void build() {
        }
    }
}
