/*
 * Calls two LivePlayHelper requests that answer through a Handler on the main looper, lets the
 * driver settle so both replies arrive, then tells the replies apart by Message.what. A second
 * rating check, with an empty last argument, shows that a refused check is reported as rated.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prisavan.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.LivePlayHelper;

/** J49: the resume position and the rated check answer the caller's handler (messages 4882 and 4886). */
@RunWith(RobolectricTestRunner.class)
public class PlayPositionAndRatingTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) keeps a copy because the looper recycles the original once
            // handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aPlayerAsksWhereToResumeAndWhetherTheLessonWasRated() {
        LivePlayHelper.getLastPlayPosition(app.current(), handler, "101", "1", "ch10101");
        LivePlayHelper.requestEvaluationStatus(app.current(), handler, "1", "101", "7001", "v70011");
        app.settle();
        assertEquals(2, got.size());
        // The two replies may arrive in either order, so each is picked out by its what code.
        Message position = got.get(0).what == 4882 ? got.get(0) : got.get(1);
        Message rated = got.get(0).what == 4886 ? got.get(0) : got.get(1);
        assertEquals(0, position.arg1);
        assertEquals(0, position.arg2);
        // The rating reply carries a Boolean in obj, and false means not rated yet.
        assertEquals(false, rated.obj);

        got.clear();
        LivePlayHelper.requestEvaluationStatus(app.current(), handler, "1", "101", "7001", "");
        app.settle();
        assertEquals("a refused check counts as rated", true, got.get(0).obj);
    }
}
