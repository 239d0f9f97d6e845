/*
 * Opens the home page's video modules, filtered by course tab, and checks which module list a row
 * starts, through the moduleid and Videosource extras. The other tests cover an exam the server
 * does not know, whose message is shown as a toast, and a refresh after the module load fails. The
 * refresh is forced by a Volley request listener that makes the test server unreachable once the
 * course list has loaded.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.android.volley.RequestQueue;
import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.activities.HomeVideoModuleActivity;
import com.prisavan.activities.VideoModuleListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: the video modules of the exam, by course tab, from the home page's 视频课程 entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoModuleTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void userPicksACourseTabAndOpensAVideoModule() {
        app.tap("视频课程");
        assertEquals(HomeVideoModuleActivity.class, app.current().getClass());
        // The default tab lists the modules of every course, each with its learner count.
        assertTrue(app.texts(), app.texts().contains("精讲|实务精讲班 | 1260人学习"));

        app.tap("经济法");
        // Picking a course tab hides the other course's modules.
        assertFalse(app.texts(), app.texts().contains("实务精讲班"));
        app.tap("精讲|经济法精讲班");
        assertEquals(VideoModuleListActivity.class, app.current().getClass());
        assertEquals("7101", app.current().getIntent().getStringExtra("moduleid"));
        // Videosource is read as an int with default 0, so a missing extra fails as well.
        assertEquals(3, app.current().getIntent().getIntExtra("Videosource", 0));
    }

    @Test
    public void anExamTheServerDoesNotKnowShowsItsMessage() {
        // Category 99 is not known to the test server, whose answer is shown as a toast while the
        // screen stays open.
        app.open(new Intent(RuntimeEnvironment.getApplication(), HomeVideoModuleActivity.class).putExtra("categoryId", "99"));
        assertEquals(HomeVideoModuleActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("[toast] 考试不存在"));
    }

    @Test
    public void aRefreshAfterTheModulesFailedShowsEachCourseTabOnce() {
        // A one-element array lets the lambda flip the flag, since a captured local must be
        // effectively final.
        boolean[] dropped = {false}; // the connection drops once the course list has come, before the modules
        App.requestQueue.addRequestEventListener((request, event) -> {
            // The listener hears every request event. The flag limits it to the first finished
            // course-list request, so later module requests fail.
            if (!dropped[0] && event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("/exam/findCourceByExamId")) {
                dropped[0] = true;
                app.server.setReachable(false);
            }
        });
        // network(true) restores the connection before the refresh loads the courses and modules
        // again.
        app.tap("视频课程").network(true).tap("no_network_refresh");
        // 3 tabs is the all tab plus the two courses. Tabs added again by the refresh would raise
        // the count.
        assertEquals(3, ((TabLayout) app.find("tb_video_module_course")).getTabCount());
        // The tabs are followed by the modules, which shows that the refresh loaded them too.
        assertTrue(app.texts(), app.texts().contains("全部 | 实务 | 经济法 | 精讲|实务精讲班"));
    }
}
