/*
 * Covers the study screens reached from home and from the 我的 tab, tapping and reading screen text
 * through AppDriver. It also offers two shared helpers. passed round-trips a bean through Java
 * serialization, as an intent extra would. assertExamStarted is reused by QuestionBankListsTest.
 * Several tests change saved answers and then read the effect on later screens within the same
 * test, such as chapter figures and the wrong-question count. Timing is tested by advancing
 * Robolectric's main looper clock rather than waiting.
 */
package com.prisavan.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.AppDriver;
import com.prisavan.R;
import com.prisavan.activities.LearningReportActivity;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.activities.QuestionBankCourseActivity;
import com.prisavan.activities.QuestionBankStudyHistoryActivity;
import com.prisavan.activities.QuizActivity;
import com.prisavan.activities.RankingListActivity;
import com.prisavan.activities.SelectServicesActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.bean.AnswerCardFirstData;
import com.prisavan.bean.AnswerCardSecondData;
import com.prisavan.bean.Report;
import com.prisavan.question.QuestionAct;
import com.prisavan.question.ReportActNew;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J35–J43: my courses, the question-bank home, hot papers, history, ranking, quiz, wrong questions, report, exam helpers. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver().signInToHome("13800000000");
    }

    @After
    public void stop() {
        app.stop();
    }

    private Intent intent(Class<?> screen) {
        // Every screen opened through this helper gets categoryId 10. The test for another exam
        // builds its intent by hand because it needs 20.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("categoryId", "10");
    }

    /** The bean as another screen gets it through a serializable extra: written to a stream and read back. */
    @SuppressWarnings("unchecked")
    public static <T> T passed(T bean) throws Exception {
        // The bean and every object it references must be Serializable, or writeObject throws
        // NotSerializableException. Nested list entries are checked by the same round trip.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream flushes its buffered data before toByteArray reads the
        // bytes. Without the close, the array could be incomplete.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The cast is unchecked, so a wrong type would surface as a ClassCastException at the
            // caller's assignment.
            return (T) in.readObject();
        }
    }

    /** Practice has started on the question page, with its learnType and unit. */
    static Intent assertExamStarted(AppDriver app, String learnType, String unitId) {
        assertEquals(QuestionAct.class, app.current().getClass());
        // The started intent is returned so callers can check further extras such as kpId or
        // typetitle.
        Intent started = app.current().getIntent();
        assertEquals(learnType, started.getStringExtra("learnType"));
        assertEquals(unitId, started.getStringExtra("unitid"));
        return started;
    }

    @Test
    public void aUserOpensMyCoursesAndAnUnboughtModuleOffersItsProducts() {
        // my_course_tv is a view id on the 我的 tab, not a visible text.
        app.tap("我的").tap("myfragment_my_course_tv");
        assertEquals(MyCourseActivityNew.class, app.current().getClass());
        String texts = app.texts();
        assertTrue(texts, texts.contains("今日学习(分钟)") && texts.contains("章节练习") && texts.contains("未开通"));
        app.tap("历年真题");
        // An unbought module opens the plan screen rather than practice.
        assertEquals(SelectServicesActivity.class, app.current().getClass());
    }

    /** The icon tile of my courses' first page that shows the course title. */
    private View courseTile(RecyclerView page, String title) {
        // Only the tiles the RecyclerView has laid out are children. A course scrolled out of view
        // is not found and ends in the AssertionError.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (title.equals(((TextView) page.getChildAt(i).findViewById(R.id.subject_tv)).getText().toString())) return page.getChildAt(i);
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void aGrayTileOfMyCoursesReusedForAnUpgradableCourseShowsItsIconInColour() {
        app.tap("我的").tap("myfragment_my_course_tv");
        RecyclerView pages = app.current().findViewById(R.id.intelligent_quesbank_rv);
        // The outer list holds pages, and the first page's own RecyclerView holds the course
        // tiles.
        RecyclerView page = pages.getChildAt(0).findViewById(R.id.intelligent_quesbank_page_rv);
        View unbought = courseTile(page, "历年真题");
        // A non-null colour filter is the grey look of an unbought course.
        assertNotNull(((ImageView) unbought.findViewById(R.id.image_snwi)).getColorFilter());
        // the tile is bound again to the page's last course, 智能组卷 (not bought, to be upgraded), as the grid does with a reused tile
        page.getAdapter().bindViewHolder(page.getChildViewHolder(unbought), 7);
        // The title changes to the course at position 7. A null filter then shows that binding
        // clears the grey left by the tile's previous course, rather than keeping it.
        assertEquals("智能组卷", ((TextView) unbought.findViewById(R.id.subject_tv)).getText().toString());
        assertNull(((ImageView) unbought.findViewById(R.id.image_snwi)).getColorFilter());
    }

    @Test
    public void aUserStartsSpecialPracticeFromTheQuestionBankHome() {
        app.tap("题库");
        // A label and its value share one TextView across a newline. 3 answered with 67% matches 2
        // right, since 2/3 rounds to 67.
        assertTrue("figures of the saved answers: " + app.texts(), app.texts().contains("累计做题\n3") && app.texts().contains("正确率\n67%"));
        ((android.widget.GridView) app.find("qb_module_gv")).setSelection(11); // scrolled down to the last row
        // settle() lets the grid lay out the last row before the tap looks for its tile.
        app.settle().tap("题库课程");
        assertEquals(QuestionBankCourseActivity.class, app.current().getClass());
        String texts = app.texts();
        assertTrue(texts, texts.contains("3 | 累计做题 | 67% | 正确率") && texts.contains("专项练习") && texts.contains("第二章 资产"));
        app.tap("第二章 资产");
        // Special practice of a chapter starts learnType 31 on that chapter's unit.
        assertExamStarted(app, "31", "3002");
    }

    @Test
    public void theQuestionBankCourseOfAnotherExamNamesItsCourse() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), QuestionBankCourseActivity.class)
                .putExtra("categoryId", "20").putExtra("courseId", "201"));
        assertEquals("工程经济", ((TextView) app.find("sub_shortname")).getText().toString());
    }

    @Test
    public void aUserPractisesAHotPaperFromTheHomeTile() {
        app.tap("热门试卷");
        assertTrue(app.texts(), app.texts().contains("初级会计实务模拟卷（一）"));
        app.tap("初级会计实务模拟卷（一）");
        // A hot paper starts learnType 294 on its own unit.
        assertExamStarted(app, "294", "3902");
    }

    @Test
    public void aUserPractisesAUnitAndSubmitsToSeeTheReportAndTheWrongCount() {
        app.tap("章节练习").tap("第一章 会计概述");
        // The counter shows 4 pages. The report below counts 5 questions, because the third page
        // is a group of two sub-questions.
        assertTrue(app.texts(), app.texts().contains("1/4") && app.texts().contains("会计的基本职能是"));
        app.tap("A. 预测与决策");
        assertTrue(app.texts(), app.texts().contains("回答错误，正确答案 B，你的答案 A") && app.texts().contains("解析：会计的基本职能是核算和监督"));
        // The second question is multiple choice: three options are tapped, then 确定 submits them
        // together.
        app.tap("question_next_tv").tap("A. 预测经济前景").tap("B. 参与经济决策").tap("C. 评价经营业绩").tap("确定");
        assertTrue(app.texts(), app.texts().contains("回答正确，正确答案 A,B,C"));
        app.tap("交卷");
        // 2 of 5 questions answered leaves 3 unanswered, which the submit prompt states.
        assertTrue(app.texts(), app.texts().contains("还有3题未作答"));
        app.tap("确定");
        assertEquals(ReportActNew.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("答对 1 题，共 5 题") && app.texts().contains("得分 2 分"));
        app.back().back().tap("章节练习");
        // Before this test the chapter showed 1 done at 100%. Two more answers, one wrong and one
        // right, give 3 done with 2 right, which is 67%.
        assertTrue("the chapter counts its answers: " + app.texts(), app.texts().contains("第一章 会计概述 | 共40题　已做3题　正确率67%"));
        app.back().tap("我的").tap("myfragment_mistitled_collection_tv");
        // The wrong-question count read in aUserReviewsWrongQuestionsAndFavouritesPerCourse is 5,
        // so the wrong first answer makes it 6.
        assertTrue("one more wrong question: " + app.texts(), app.texts().contains("共6道错题"));
    }

    @Test
    public void aUserOpensAFinishedPaperFromStudyHistoryAndItsAnalysis() {
        app.open(intent(QuestionBankStudyHistoryActivity.class).putExtra("courseid", "101"));
        app.tap("已完成").tap("专项练习");
        assertEquals(ReportActNew.class, app.current().getClass());
        // The finished paper's report gives its chapter, score and time used.
        assertTrue(app.texts(), app.texts().contains("第二章 资产") && app.texts().contains("答对 1 题，共 3 题") && app.texts().contains("用时 02:10"));
        app.tap("查看解析");
        // studyMode is a static field of QuestionAct, so it is read from the class after the
        // analysis page opens.
        assertEquals(QuestionAct.StudyMode.EnumStudyMode_Analysis, QuestionAct.studyMode);
        assertTrue(app.texts(), app.texts().contains("回答正确，正确答案 A") && !app.texts().contains("交卷"));
        app.tap("question_next_tv").tap("A. 银行汇票存款");
        // In analysis mode a tap does not replace the saved answer; the feedback still shows A,B.
        assertTrue("answers stay as saved: " + app.texts(), app.texts().contains("回答错误，正确答案 A,B,C，你的答案 A,B"));
    }

    @Test
    public void aUserLeavesAPracticeAndResumesItFromStudyHistory() {
        // One answer and then back leaves the chapter unfinished, with its answer saved.
        app.tap("章节练习").tap("第二章 资产").tap("A. 管理费用").back();
        app.open(intent(QuestionBankStudyHistoryActivity.class).putExtra("courseid", "101"));
        app.tap("章节练习");
        assertTrue(app.texts(), app.texts().contains("是否导入最近一次的学习记录？"));
        app.tap("确定");
        // Confirming the import reopens the same chapter practice.
        assertExamStarted(app, "17", "3002");
        assertTrue("the saved answer is back: " + app.texts(), app.texts().contains("回答正确，正确答案 A"));
    }

    @Test
    public void aUserSwitchesTheRankingFromDayToMonth() {
        // One answer is saved first, so the user has a place in the ranking.
        app.tap("章节练习").tap("第二章 资产").tap("A. 管理费用").back().back();
        app.tap("题库").tap("排行榜");
        assertEquals(RankingListActivity.class, app.current().getClass());
        String day = app.texts();
        // A smaller indexOf means higher in the list, so the two comparisons check the order of
        // the entries. The day and month rankings put the same two people in opposite order.
        assertTrue(day, day.indexOf("学霸小王") < day.indexOf("会计人小李") && day.contains("120题") && day.contains("测试学员 | 我的排名 | 1 |"));
        // id_tv_moth is the month tab's view id.
        app.tap("id_tv_moth");
        String month = app.texts();
        assertTrue(month, month.indexOf("会计人小李") < month.indexOf("学霸小王") && month.contains("3100题"));
    }

    @Test
    public void aUserOpensTheQuizPageFromAHomeBanner() {
        app.tap("ad_img");
        assertEquals(QuizActivity.class, app.current().getClass());
        String all = app.texts();
        // The all tab's count of 3 is the sum of its three status tabs, 1 each.
        assertTrue(all, all.contains("全部(3) | 待回复(1) | 进行中(1) | 已完成(1)") && all.contains("[新回复] 坏账准备的计提"));
        assertTrue(all, all.contains("等待老师回复") && all.contains("张老师回复：补提额"));
        app.tap("已完成(1)");
        // The finished tab shows its own question and hides the others.
        assertTrue(app.texts(), app.texts().contains("折旧方法怎么选？") && !app.texts().contains("坏账准备"));
    }

    @Test
    public void aUserReviewsWrongQuestionsAndFavouritesPerCourse() {
        app.tap("我的").tap("myfragment_mistitled_collection_tv");
        assertEquals(WrongTopicsAndCollectionActivity.class, app.current().getClass());
        // The total line and the per-course row both show 5.
        assertTrue(app.texts(), app.texts().contains("共5道错题") && app.texts().contains("5题"));
        app.tap("collection_tab_tv");
        // The collection tab replaces the wrong-question figures: 2 shown and no 5 left.
        assertTrue(app.texts(), app.texts().contains("共2道收藏题") && app.texts().contains("2题") && !app.texts().contains("5题"));
    }

    @Test
    public void aUserPractisesAWeakUnitOfTheLearningReport() {
        app.tap("我的").tap("myfragment_learing_report_tv");
        assertEquals(LearningReportActivity.class, app.current().getClass());
        // The report's 67% and 3 questions match the saved answers the question-bank home also
        // shows.
        assertTrue(app.texts(), app.texts().contains("正确率 67%") && app.texts().contains("累计做题 3 道，交卷 1 次"));
        app.tap("report_weak_tv");
        assertTrue(app.texts(), app.texts().contains("薄弱 33%") && app.texts().contains("第二章 资产") && !app.texts().contains("第一章"));
        app.tap("去练习");
        // 去练习 on a weak unit starts the same learnType 31 as special practice from the
        // question-bank home.
        assertExamStarted(app, "31", "3002");
    }

    @Test
    public void theLearningReportIsShownAgainAfterTheScreenIsRecreated() {
        app.tap("我的").tap("myfragment_learing_report_tv");
        app.current().recreate(); // e.g. the device is rotated
        // settle() runs the new activity's loading before its text is read.
        app.settle();
        assertEquals(LearningReportActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("未掌握") && app.texts().contains("第一章"));
    }

    @Test
    public void aUserJumpsToASubQuestionAndSeesThePausedTime() {
        // Two next taps reach the third page, the group of sub-questions.
        app.tap("章节练习").tap("第一章 会计概述").tap("question_next_tv").tap("question_next_tv");
        assertTrue(app.texts(), app.texts().contains("根据会计基本假设，回答下列小题") && app.texts().contains("(1) 会计主体假设"));
        // Picking 2 on the answer card closes the card's dialog and shows sub-question (2),
        // staying on page 3 of 4.
        app.tap("答题卡").tap("2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.texts(), app.texts().contains("(2) 货币计量假设") && app.texts().contains("3/4"));

        // idleFor moves the main looper's clock by 65 seconds without real waiting, so the timer
        // reads 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        app.tap("暂停");
        assertTrue(app.texts(), app.texts().contains("已用时  01:05"));
        // Equal first and last index means the label appears once on the pause screen.
        assertEquals("the time is labelled once", app.texts().indexOf("已用时"), app.texts().lastIndexOf("已用时"));
        // These 30 seconds pass while paused. After resuming, the time must still read 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.tap("继续做题").tap("question_prev_tv");
        assertTrue("paused time is not counted: " + app.texts(), app.texts().contains("(1) 会计主体假设"));
        app.tap("暂停");
        assertTrue(app.texts(), app.texts().contains("已用时  01:05"));
    }

    @Test
    public void answerCardsAndTheLearningReportPassBetweenScreensWithTheirEntries() throws Exception {
        // Gson builds the bean from JSON, and passed then checks that its list entries survive
        // serialization.
        AnswerCardFirstData card = new Gson().fromJson("{\"paperid\":\"p1\",\"list\":[{\"qid\":\"q300101\",\"useranswer\":\"A\"}]}", AnswerCardFirstData.class);
        assertEquals("A", passed(card).getList().get(0).getUseranswer());
        AnswerCardSecondData data = new Gson().fromJson("{\"mainque\":[{\"qid\":\"q300101\",\"zhishidian\":[{\"knowpoint\":\"会计职能\"}]}]}", AnswerCardSecondData.class);
        AnswerCardSecondData.MainqueBean question = passed(data).getMainque().get(0);
        // The entry is cast to zhishidianBean to read its knowpoint. An entry of another class
        // after the round trip fails with ClassCastException.
        assertEquals("会计职能", ((AnswerCardSecondData.zhishidianBean) question.getZhishidian().get(0)).getKnowpoint());
        Report report = new Gson().fromJson("{\"answer\":{\"total\":\"3\",\"trend\":[{\"pt\":\"2026-12-18\",\"times\":\"3\"}]},"
                + "\"accuracy\":{\"accuracy\":\"67\",\"trend\":[{\"pt\":\"2026-12-18\",\"accuracy\":\"67\"}]}}", Report.class);
        Report passed = passed(report);
        // Both nested parts of the report, answer and accuracy, are read back after serialization.
        assertEquals("3", passed.getAnswer().getTotal());
        assertEquals("67", passed.getAccuracy().getAccuracy());
    }
}
