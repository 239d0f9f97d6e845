// Stand-in for Bugly's upgrade strategy (see com.tencent.bugly.beta.Beta): the published version's fields that the
// upgrade page reads, and where its file is downloaded from.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String versionName;
    public long fileSize;
    public String newFeature;
    public int upgradeType;
    public String apkUrl;
}
