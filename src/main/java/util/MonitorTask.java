package util;

import android.widget.Toast;

import com.prisavan.activities.BaseActivity;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

import network.NetworkChangeReceiver;

/**
 * 网络状态监听：断网时提示用户
 */
public class MonitorTask {
    private final BaseActivity activity;
    private NetworkChangeReceiver receiver;

    public MonitorTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new NetworkChangeReceiver(activity.getApplicationContext(), new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                if (networkType == -1) {
                    Toast toast = CustomToast.create(activity.getApplicationContext(), "网络连接已断开，请检查网络设置", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    public void stop() {
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
    }
}
