package com.prisavan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.prisavan.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import network.NetworkChangeReceiver;

/** J54: the receiver reports MOBILE, none (-1) and WIFI, each only when the connection type changes; the main screen's monitor tells of a lost connection. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    private void connect(int type, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(type, info);
        NetworkInfo other = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(other.getType(), other);
        shadowOf(cm).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsEachChangeOfConnectionOnce() {
        final List<Integer> changes = new ArrayList<>();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context, new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                changes.add(networkType);
            }
        });
        connect(ConnectivityManager.TYPE_MOBILE, true);
        connect(ConnectivityManager.TYPE_MOBILE, true);
        connect(ConnectivityManager.TYPE_MOBILE, false);
        connect(ConnectivityManager.TYPE_WIFI, true);
        receiver.unregister();
        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(java.util.Arrays.asList(ConnectivityManager.TYPE_MOBILE, -1, ConnectivityManager.TYPE_WIFI), changes);
    }

    @Test
    public void theMainScreenTellsOfALostConnection() {
        AppDriver app = new AppDriver().signInToHome("13800000000");
        try {
            connect(ConnectivityManager.TYPE_WIFI, true);
            connect(ConnectivityManager.TYPE_WIFI, false);
            assertTrue(app.texts(), app.texts().endsWith("[toast] 网络连接已断开，请检查网络设置"));
        } finally {
            app.stop();
        }
    }
}
