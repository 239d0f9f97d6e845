package com.prisavan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.prisavan.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.NetworkChangeReceiver;

/** J54: the receiver reports MOBILE, none (-1) and WIFI, each only when the connection type changes; the main screen's monitor tells of a lost connection. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reportsEachChangeOfConnectionOnce() {
        AppDriver app = new AppDriver();
        final List<Integer> changes = new ArrayList<>();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context, new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                changes.add(networkType);
            }
        });
        app.network(ConnectivityManager.TYPE_MOBILE, true);
        app.network(ConnectivityManager.TYPE_MOBILE, true);
        app.network(ConnectivityManager.TYPE_MOBILE, false);
        app.network(ConnectivityManager.TYPE_WIFI, true);
        receiver.unregister();
        app.network(ConnectivityManager.TYPE_MOBILE, true).stop();
        assertEquals(java.util.Arrays.asList(ConnectivityManager.TYPE_MOBILE, -1, ConnectivityManager.TYPE_WIFI), changes);
    }

    @Test
    public void theMainScreenTellsOfALostConnection() {
        AppDriver app = new AppDriver().signInToHome("13800000000");
        try {
            app.network(true).network(false);
            assertTrue(app.texts(), app.texts().endsWith("[toast] 网络连接已断开，请检查网络设置"));
        } finally {
            app.stop();
        }
    }
}
