/*
 * Tests NetworkChangeReceiver by collecting each networkType its listener gets into a list and
 * comparing the whole sequence, so missing and repeated reports both fail. Connection changes come
 * either from AppDriver.network, or from Robolectric's ConnectivityManager shadow plus a
 * CONNECTIVITY_ACTION broadcast drained on the main looper. The last test reads the home screen's
 * text for the toast shown when the connection drops.
 */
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

/** J54: the receiver reports MOBILE, none (-1) and WIFI, each only when the connection type changes, without holding up the main thread and on a device without mobile data too; the main screen's monitor tells of a lost connection. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    /**
     * The receivers are built on the application context, which is also where the broadcasts are
     * sent.
     */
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
        // A second identical mobile report must not add an entry.
        app.network(ConnectivityManager.TYPE_MOBILE, true);
        // Mobile going down with nothing else connected is reported as -1.
        app.network(ConnectivityManager.TYPE_MOBILE, false);
        app.network(ConnectivityManager.TYPE_WIFI, true);
        receiver.unregister();
        // After unregister, this change must not reach the list. stop() then releases the driver,
        // as this test has no @After.
        app.network(ConnectivityManager.TYPE_MOBILE, true).stop();
        // Four changes while registered give three entries: MOBILE once, then -1, then WIFI.
        assertEquals(java.util.Arrays.asList(ConnectivityManager.TYPE_MOBILE, -1, ConnectivityManager.TYPE_WIFI), changes);
    }

    @Test
    public void aDeviceWithoutMobileDataHearsOfItsWifiAtOnce() {
        final List<Integer> changes = new ArrayList<>();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context, new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                changes.add(networkType);
            }
        });
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile data hardware
        // Wall-clock time is measured around both the broadcast and the looper drain, so work done
        // in onReceive is counted.
        long start = System.currentTimeMillis();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle() runs the receiver's onReceive and anything it posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        long took = System.currentTimeMillis() - start;
        receiver.unregister();
        // A null mobile NetworkInfo must not stop the WIFI report, and exactly one entry is
        // expected.
        assertEquals(java.util.Arrays.asList(ConnectivityManager.TYPE_WIFI), changes);
        assertTrue("the main thread waited " + took + " ms", took < 800); // it slept 800 ms before answering
    }

    @Test
    public void theMainScreenTellsOfALostConnection() {
        AppDriver app = new AppDriver().signInToHome("13800000000");
        try {
            // Connecting first and then dropping gives the monitor a change to report.
            app.network(true).network(false);
            assertTrue(app.texts(), app.texts().endsWith("[toast] 网络连接已断开，请检查网络设置"));
        } finally {
            // The driver is stopped in finally, because this class has no @After method.
            app.stop();
        }
    }
}
