package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prisavan.AppDriver;
import com.prisavan.activities.PlayIntensiveLectureVideoActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J46: the intensive-lecture catalogue of the play page (page 12 of a push): a lesson plays only once bought. */
@RunWith(RobolectricTestRunner.class)
public class IntensiveCatalogTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    private void openLectures() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), PlayIntensiveLectureVideoActivityNew.class)
                .putExtra("videoProductID", "7001").putExtra("courseId", "101").putExtra("module", "7001").putExtra("grade", "1"));
    }

    @Test
    public void aLessonPicksOnlyOnceTheCourseIsBought() throws Exception {
        openLectures();
        app.tap("第一章 会计概述");
        assertTrue(app.texts(), app.texts().contains("请在目录中选择视频 | 实务精讲班 | 第一章 会计概述 | 1.1 会计的概念与目标"));
        app.tap("1.1 会计的概念与目标");
        assertTrue(app.texts(), app.texts().contains("请在目录中选择视频"));
        app.tap("play_video_view");
        assertTrue(app.texts(), app.texts().contains("[dialog] 购买后才能观看"));

        Users.buyFromWallet(app, "2007");
        app.tap("购买后才能观看");
        openLectures();
        app.tap("第一章 会计概述").tap("1.1 会计的概念与目标");
        assertTrue(app.texts(), app.texts().contains("视频暂时无法播放：播放服务不可用"));
        assertEquals(false, PlayIntensiveLectureVideoActivityNew.isEvaluation);
    }
}
