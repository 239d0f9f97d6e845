/*
 * Runs the home page's startup work once per process: a silent upgrade check through Beta, reached
 * through the eagerly created shared instance.
 */
package aa;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

import util.FileLogger;

/**
 * 首页启动后要处理的任务：每次进程只做一次，静默检查新版本（有新版本时由 App 的升级监听打开升级页）
 */
public class StartupManager {

    private static final StartupManager instance = new StartupManager();

    private boolean started;

    public static StartupManager getInstance() {
        return instance;
    }

    public void start(Context context) {
        if (started) {
            return;
        }
        // The flag is set before the check runs. A check that throws is logged and not retried
        // until the process restarts.
        started = true;
        try {
            Beta.checkUpgrade(false, true);
        } catch (Exception e) {
            // 升级服务不可用时不影响首页
            FileLogger.warn("StartupManager", "检查更新失败：" + e);
        }
    }
}
