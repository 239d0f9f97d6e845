package com.prisavan.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.prisavan.AppDriver;
import com.prisavan.activities.LearningReportActivity;
import com.prisavan.activities.MyCourseActivityNew;
import com.prisavan.activities.QuestionBankCourseActivity;
import com.prisavan.activities.QuestionBankStudyHistoryActivity;
import com.prisavan.activities.QuizActivity;
import com.prisavan.activities.RankingListActivity;
import com.prisavan.activities.SelectServicesActivity;
import com.prisavan.activities.WrongTopicsAndCollectionActivity;
import com.prisavan.bean.DetailsReport;
import com.prisavan.bean.QuestionNew;
import com.prisavan.fragments.DetailsOfTheReportFragment;
import com.prisavan.question.PauseDialog;
import com.prisavan.question.QuestionAct;
import com.prisavan.question.SubquestionSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("categoryId", "10");
    }

    private void assertExamStarted(String learnType, String unitId) {
        assertEquals(QuestionAct.class, app.current().getClass());
        Intent started = app.current().getIntent();
        assertEquals(learnType, started.getStringExtra("learnType"));
        assertEquals(unitId, started.getStringExtra("unitid"));
    }

    @Test
    public void aUserOpensMyCoursesAndAnUnboughtModuleOffersItsProducts() {
        app.tap("我的").tap("myfragment_my_course_tv");
        assertEquals(MyCourseActivityNew.class, app.current().getClass());
        String texts = app.texts();
        assertTrue(texts, texts.contains("今日学习(分钟)") && texts.contains("章节练习") && texts.contains("未开通"));
        app.tap("历年真题");
        assertEquals(SelectServicesActivity.class, app.current().getClass());
    }

    @Test
    public void aUserStartsSpecialPracticeFromTheQuestionBankHome() {
        app.tap("题库");
        ((android.widget.GridView) app.find("qb_module_gv")).setSelection(11); // scrolled down to the last row
        app.settle().tap("题库课程");
        assertEquals(QuestionBankCourseActivity.class, app.current().getClass());
        String texts = app.texts();
        assertTrue(texts, texts.contains("累计做题") && texts.contains("专项练习") && texts.contains("第二章 资产"));
        app.tap("第二章 资产");
        assertExamStarted("31", "3002");
    }

    @Test
    public void aUserPractisesAHotPaperFromTheHomeTile() {
        app.tap("热门试卷");
        assertTrue(app.texts(), app.texts().contains("初级会计实务模拟卷（一）"));
        app.tap("初级会计实务模拟卷（一）");
        assertExamStarted("294", "3902");
    }

    @Test
    public void aUserResumesTheLastRecordFromStudyHistory() {
        app.open(intent(QuestionBankStudyHistoryActivity.class).putExtra("courseid", "101"));
        assertTrue(app.texts(), app.texts().contains("章节练习"));
        app.tap("章节练习");
        assertTrue(app.texts(), app.texts().contains("是否导入最近一次的学习记录？"));
        app.tap("确定");
        assertExamStarted("17", "3001");
        assertEquals("p9001", app.current().getIntent().getStringExtra("paperid"));
    }

    @Test
    public void aUserSwitchesTheRankingFromDayToMonth() {
        app.tap("题库").tap("排行榜");
        assertEquals(RankingListActivity.class, app.current().getClass());
        String day = app.texts();
        assertTrue(day, day.indexOf("学霸小王") < day.indexOf("会计人小李") && day.contains("120题"));
        app.tap("id_tv_moth");
        String month = app.texts();
        assertTrue(month, month.indexOf("会计人小李") < month.indexOf("学霸小王") && month.contains("3100题"));
    }

    @Test
    public void aUserOpensTheQuizPage() {
        app.open(intent(QuizActivity.class));
        assertTrue(app.texts(), app.texts().contains("我的提问"));
    }

    @Test
    public void aUserReviewsWrongQuestionsAndFavouritesPerCourse() {
        app.tap("我的").tap("myfragment_mistitled_collection_tv");
        assertEquals(WrongTopicsAndCollectionActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("共5道错题") && app.texts().contains("5题"));
        app.tap("collection_tab_tv");
        assertTrue(app.texts(), app.texts().contains("共2道收藏题") && app.texts().contains("2题") && !app.texts().contains("5题"));
    }

    @Test
    public void aUserPractisesAWeakUnitOfTheLearningReport() {
        app.open(intent(LearningReportActivity.class));
        DetailsReport report = new Gson().fromJson("{\"unMasterList\":[{\"id\":3002,\"title\":\"第二章 资产\","
                + "\"knowPointList\":[{\"id\":\"k3003\",\"title\":\"货币资金\",\"unitId\":3002}]}]}", DetailsReport.class);
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DetailsOfTheReportFragment(report.getUnMasterList(), "101")).commitNow();
        app.settle();
        assertTrue(app.texts(), app.texts().contains("第二章 资产"));
        app.tap("report_unit_practice_tv");
        assertExamStarted("31", "3002");
    }

    @Test
    public void aUserJumpsToASubQuestionAndSeesThePausedTime() {
        QuestionNew question = new QuestionNew();
        List<QuestionNew> subs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            subs.add(new QuestionNew());
        }
        question.setSubquestionList(subs);
        final int[] chosen = {-1};
        SubquestionSelectDialog dialog = new SubquestionSelectDialog(app.current(), question, false);
        dialog.setPauseDialog((content, sub) -> chosen[0] = sub);
        dialog.show();
        app.settle().tap("2");
        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());

        PauseDialog pause = new PauseDialog(app.current());
        pause.setUsedTime("05:20");
        pause.show();
        app.settle();
        assertTrue(app.texts(), app.texts().contains("已用时  05:20"));
        assertEquals("the time is labelled once", app.texts().indexOf("已用时"), app.texts().lastIndexOf("已用时"));
        app.tap("继续做题");
        assertFalse(pause.isShowing());
    }
}
