/*
 * Opens the intensive-lecture play page by intent and checks its catalogue before and after a
 * purchase. Before buying, a picked lesson keeps the select-a-video prompt, and the video area
 * shows a buy dialog. After buying product 2007 from the wallet, the same course is reached from
 * My courses and the lesson is picked with its title shown.
 */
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

/** J46 (J35, J49): the intensive-lecture catalogue of the play page: a lesson plays only once bought, then from My courses. */
@RunWith(RobolectricTestRunner.class)
public class IntensiveCatalogTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aLessonPicksOnlyOnceTheCourseIsBought() throws Exception {
        app.open(new Intent(RuntimeEnvironment.getApplication(), PlayIntensiveLectureVideoActivityNew.class)
                .putExtra("videoProductID", "7001").putExtra("courseId", "101").putExtra("module", "7001").putExtra("grade", "1"));
        app.tap("第一章 会计概述");
        // Unfolding the chapter lists its lessons under the module, while the player still shows
        // its prompt.
        assertTrue(app.texts(), app.texts().contains("请在目录中选择视频 | 缓存 | 实务精讲班 | 第一章 会计概述 | 1.1 会计的概念与目标"));
        app.tap("1.1 会计的概念与目标");
        // An unbought lesson does not replace the prompt.
        assertTrue(app.texts(), app.texts().contains("请在目录中选择视频"));
        app.tap("play_video_view");
        assertTrue(app.texts(), app.texts().contains("[dialog] 购买后才能观看"));
        // Tapping the dialog text dismisses it before leaving the page.
        app.tap("购买后才能观看").back();

        Users.buyFromWallet(app, "2007");
        // closeAd() clears the advert shown on the 我的 tab before the course list is reached.
        app.tap("我的").closeAd().tap("我的课程").tap("实务精讲视频课");
        assertEquals(PlayIntensiveLectureVideoActivityNew.class, app.current().getClass());
        app.tap("第一章 会计概述").tap("1.1 会计的概念与目标");
        // The lesson title now leads the player's line. The rest reports that the playback service
        // is unavailable here, followed by the replay choice and the rating state.
        assertTrue(app.texts(), app.texts().contains("1.1 会计的概念与目标：视频暂时无法播放：播放服务不可用\n从头观看 · 未评价"));
    }
}
