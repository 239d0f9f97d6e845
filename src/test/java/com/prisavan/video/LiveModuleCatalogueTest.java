/*
 * Walks from the home page into a live product not yet bought, opens its catalogue tab and taps
 * two lessons to check the refusal toast for each, while the screen stays on the product page.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisavan.AppDriver;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.fragments.LiveModuleListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J48: 直播课程 lists the live products; the 目录 tab of one's page lists its lessons; before buying, a tap only tells why. */
@RunWith(RobolectricTestRunner.class)
public class LiveModuleCatalogueTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void userTapsLessonsOfALiveModuleNotYetBought() {
        app.tap("直播课程");
        assertTrue(app.texts(), app.texts().contains("【初级会计实务】实务直播特训班 | ") && app.texts().contains("已有640人报名 | ￥199"));
        app.tap("【初级会计实务】实务直播特训班").tap("目录");
        assertTrue(app.texts(), app.texts().contains("张老师 | 回放 | 实务第2讲 资产"));
        // selectedPosition is static, so the test reads it from the class rather than from a
        // fragment instance.
        assertEquals("scrolled to the first lesson not ended", 1, LiveModuleListFragment.selectedPosition);

        app.tap("实务第2讲 资产");
        // A replayed lesson and one not yet started give different toasts, and neither tap leaves
        // the product page, as the last assertion checks.
        assertTrue(app.texts(), app.texts().endsWith("[toast] 购买后才能观看"));
        app.tap("实务第3讲 负债");
        assertTrue(app.texts(), app.texts().endsWith("[toast] 直播暂未开始~"));
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
    }
}
