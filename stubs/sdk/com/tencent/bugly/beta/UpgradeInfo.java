// Stand-in for Bugly's upgrade strategy (see com.tencent.bugly.Bugly): the fields the upgrade page reads.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String versionName;
    public long fileSize;
    public String newFeature;
    public int upgradeType;
}
