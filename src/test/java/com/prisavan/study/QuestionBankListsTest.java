/*
 * Drives the signed-in app through the question-bank lists that the home modules open. Screens are
 * worked by tapping visible texts or view ids through AppDriver. Checks are made against the
 * joined screen text and the extras of the intent that started the current screen. Each test gets
 * a new signed-in driver in start and releases it in stop. Practice launches are checked through
 * StudyTest.assertExamStarted, which pins QuestionAct, learnType and unitid.
 */
package com.prisavan.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.prisavan.AppDriver;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.HighFrequencyQuestionBankActivity;
import com.prisavan.activities.PreexamQuestionsActivity;
import com.prisavan.activities.QuestionBankStudyHistoryActivity;
import com.prisavan.activities.SelectServicesActivity;
import com.prisavan.activities.VipCentreActivity;
import com.prisavan.question.QuestionAct;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.CourseNavigator;

/** The question-bank list screens that the home modules open: each shows its rows from the server and starts practice. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankListsTest {
    private AppDriver app;

    @Before
    public void start() {
        // Every test begins on the home screen, so the first tap of each test must name a home
        // module label.
        app = new AppDriver().signInToHome("13800000000");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aUserStartsTodaysDailyPractice() {
        // The daily paper's title is today's ISO date with its dashes removed (yyyy-MM-dd becomes
        // yyyyMMdd), followed by the course name.
        String today = LocalDate.now().toString().replace("-", "") + "初级会计实务";
        app.tap("每日一练");
        // The expected string shows texts() joining the screen's texts with " | ". So startsWith
        // pins the order: the list title, today's paper, then a count of zero users before
        // anything is answered.
        assertTrue(app.texts(), app.texts().startsWith("每日一练 | " + today + " | 0人做过 | "));
        app.tap(today);
        assertEquals(QuestionAct.class, app.current().getClass());
        Intent started = app.current().getIntent();
        assertEquals("133", started.getStringExtra("learnType"));
        // The app picks the chapter, so either of the two units is accepted, and the next step
        // branches on which one came.
        assertTrue("a chapter of the course", Arrays.asList("3001", "3002").contains(started.getStringExtra("unitid")));
        // An empty paperid marks a paper that is not yet saved for today.
        assertEquals("no paper of today yet: a new one", "", started.getStringExtra("paperid"));

        // Taps the first option shown for whichever chapter was picked. It then backs out twice to
        // the home screen and reopens the list, so the count is loaded again.
        app.tap("3001".equals(started.getStringExtra("unitid")) ? "A. 预测与决策" : "A. 管理费用").back().back().tap("每日一练");
        assertTrue(app.texts(), app.texts().startsWith("每日一练 | " + today + " | 1人做过 | "));
        app.tap(today);
        // On the second start a non-empty paperid shows the saved paper is reused, and the
        // feedback text shows the earlier answer is back.
        assertTrue("today's paper resumes: " + app.texts(), !app.current().getIntent().getStringExtra("paperid").isEmpty()
                && app.texts().contains("，正确答案 "));
    }

    @Test
    public void aUserPractisesAKnowledgePointOrAWholeChapter() {
        app.tap("章节练习");
        // Each chapter row and knowledge-point row carries its question total, answered count and
        // accuracy.
        assertTrue(app.texts(), app.texts().contains("第一章 会计概述 | 共40题　已做1题　正确率100% | 会计的概念 | 共12题　已做1题　正确率100%"));
        app.tap("会计基本假设");
        // A knowledge point starts learnType 17 in its chapter's unit, with the point passed
        // separately as kpId.
        Intent started = StudyTest.assertExamStarted(app, "17", "3001");
        assertEquals("k3002", started.getStringExtra("kpId"));
        assertEquals("考点练习", started.getStringExtra("typetitle"));
        // Tapping the chapter title rather than one of its points starts the whole chapter, with
        // the same learnType and the second chapter's unit.
        app.back().tap("第二章 资产");
        StudyTest.assertExamStarted(app, "17", "3002");
    }

    @Test
    public void aLockedHighFrequencyListOffersItsPlan() {
        app.tap("高频题库");
        assertTrue(app.texts(), app.texts().contains("高频易错 | 高频精刷 | 0 / 60 | 易错易混 | 0 / 35 | 高频考点 | 考点预测 | 0 / 40"));
        // The lock icon is shown while the list is not bought, and a locked row leads to the plan
        // screen instead of practice.
        assertEquals(View.VISIBLE, app.find("id_img_lock").getVisibility());
        app.tap("易错易混");
        assertEquals(SelectServicesActivity.class, app.current().getClass());
        Intent plan = app.current().getIntent();
        assertEquals("21", plan.getStringExtra("module"));
        assertEquals(3, plan.getIntExtra("fromid", 0));
        // getBooleanExtra defaults to false here, so a missing highBuy extra fails this check as
        // well as a false one.
        assertTrue("the other half is not bought either", plan.getBooleanExtra("highBuy", false));
    }

    @Test
    public void aPastYearsPaperShowsItsFiguresAndStartsPractice() {
        app.tap("历年真题");
        assertTrue(app.texts(), app.texts().contains("2026年初级会计实务真题卷 | 共75题　正确率0%　已有1800人参加测试"));
        app.tap("2026年初级会计实务真题卷");
        // The paper row shows total, accuracy and participant count, and opening it starts
        // learnType 5 on the paper's unit.
        StudyTest.assertExamStarted(app, "5", "3901");
    }

    @Test
    public void aLockedPreexamPaperOffersMembershipAndAMemberPractisesTheUnlockedLists() {
        app.tap("考前押题");
        assertTrue(app.texts(), app.texts().contains("2027年初级会计实务考前押题卷（一） | 0 / 50"));
        app.tap("2027年初级会计实务考前押题卷（一）");
        // An unbought pre-exam paper opens the VIP centre rather than the paper.
        assertEquals(VipCentreActivity.class, app.current().getClass());

        app.open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("id", "2005").putExtra("courseId", "101").putExtra("categoryId", "10"));
        // The purchase pays from the balance: the two ids are the balance option and the
        // pay-confirm button.
        app.tap("立即抢购").tap("立即支付").tap("pay_safe_cb_balance_container").tap("pay_safe_ll_sure_pay").tap("确认购买");
        // The list is opened again by intent, so it loads after the purchase. With the lock gone,
        // the same row now starts practice.
        app.open(new Intent(RuntimeEnvironment.getApplication(), PreexamQuestionsActivity.class)
                .putExtra("courseId", "101").putExtra("type", 6).putExtra("typeTitle", "考前押题"));
        assertEquals(View.GONE, app.find("id_img_lock").getVisibility());
        app.tap("2027年初级会计实务考前押题卷（一）");
        StudyTest.assertExamStarted(app, "6", "3951");
        // The counter shows two pages in this paper.
        assertTrue("the paper's questions: " + app.texts(), app.texts().contains("1/2 | 企业支付的税收滞纳金应计入"));
        app.open(new Intent(RuntimeEnvironment.getApplication(), HighFrequencyQuestionBankActivity.class)
                .putExtra("courseId", "101").putExtra("type", 20).putExtra("typeTitle", "高频题库"));
        app.tap("考点预测");
        // The high-frequency list, reopened by intent with type 20, now starts its prediction row
        // instead of the plan screen, passing its title as typetitle.
        assertEquals("考点预测", StudyTest.assertExamStarted(app, "20", "5").getStringExtra("typetitle"));
        assertTrue("drawn from the course's questions: " + app.texts(), app.texts().contains("会计的基本职能是"));
    }

    @Test
    public void myNotesKeepTheirTitleAndLearnType() {
        // The navigator is started from the home activity with 13 and an empty string. settle()
        // runs the pending work so the notes list is drawn before texts() reads it.
        new CourseNavigator(13, "", (BaseActivity) app.current()).startTargetActivity();
        app.settle();
        assertTrue(app.texts(), app.texts().startsWith("笔记试题 | 第一章 会计概述"));
        app.tap("第一章 会计概述");
        StudyTest.assertExamStarted(app, "13", "3001");
    }

    @Test
    public void theQuestionBankTabOpensTheStudyHistory() {
        app.tap("题库").tap("做题记录");
        assertEquals(QuestionBankStudyHistoryActivity.class, app.current().getClass());
        // The history screen gets the course id under the lowercase key courseid.
        assertEquals("101", app.current().getIntent().getStringExtra("courseid"));
        assertTrue(app.texts(), app.texts().contains("章节练习"));
    }
}
