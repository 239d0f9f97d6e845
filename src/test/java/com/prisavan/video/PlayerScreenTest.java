/*
 * Opens the intensive-lecture player for course 101, then checks that its window keeps the screen
 * on and that one NetworkSpeedReceiver is registered for connectivity broadcasts. After the player
 * closes, none is left. A second receiver, made by the test, records the network types reported as
 * the driver switches the connection, and its speed text is read twice with a short pause between.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.prisavan.AppDriver;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;
import com.prisavan.exoplayer.NetworkSpeedReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J50: a video screen keeps the display on and watches the network while it is open; the watcher reports the connection type and a speed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aVideoScreenStaysOnAndFollowsTheNetwork() throws Exception {
        app.open(new Intent(RuntimeEnvironment.getApplication(), PlayIntensiveLectureVideoActivityNew.class)
                .putExtra("courseId", "101").putExtra("module", "7001"));
        int flags = app.current().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // At this point only the player's receiver matches. The test's own receiver is
        // unregistered before the end, so the final zero concerns the player alone.
        assertEquals(1, speedReceivers());

        final List<Integer> types = new ArrayList<>();
        NetworkSpeedReceiver receiver = new NetworkSpeedReceiver(app.current(), new NetworkSpeedReceiver.NetworkCallback() {
            @Override
            public void onNetworkTypeChanged(int type) {
                types.add(type);
            }
        });
        app.network(ConnectivityManager.TYPE_WIFI, true).network(ConnectivityManager.TYPE_WIFI, false).network(ConnectivityManager.TYPE_MOBILE, true);
        // Wi-Fi up gives 1 (TYPE_WIFI), Wi-Fi down gives -1 and mobile up gives 0 (TYPE_MOBILE).
        assertEquals(java.util.Arrays.asList(1, -1, 0), types);
        // The first result is discarded and the second comes 10 ms later; only the second is
        // matched against whole KB/s or decimal MB/s.
        receiver.getSpeedText();
        Thread.sleep(10);
        String speed = receiver.getSpeedText();
        assertTrue(speed, speed.matches("\\d+ KB/s|[\\d.]+ MB/s"));
        receiver.unregister();
        app.back();
        assertEquals("unregistered when the player closes", 0, speedReceivers());
    }

    private static long speedReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))
                .stream().filter(r -> r instanceof NetworkSpeedReceiver).count();
    }
}
