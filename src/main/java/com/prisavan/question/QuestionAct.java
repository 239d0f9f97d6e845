/*
 * Holds the paper as a tree. questions holds the top-level questions, while questionMap holds
 * every question, sub-questions included, keyed by qid in answer-card order; counting, the content
 * request and saving all walk that map. loadPaper must succeed before loadContent, which fills
 * stems and options into the same objects; showQuestion then renders questions[index] or its
 * current sub-question. Time spent is usedSeconds plus the time elapsed since resumedAt. studyMode
 * is static so other classes can read it, and each onCreate overwrites it.
 */
package com.prisavan.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.bean.AnswerCardFirstData;
import com.prisavan.bean.AnswerCardSecondData;
import com.prisavan.bean.QuestionContentData;
import com.prisavan.bean.QuestionNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.DateUtils;
import util.HttpRequestHelper;

/**
 * 做题页（extras：learnType、typetitle、courseid、unitid、kpId、examId、paperid；isAnalysisMode 为"1"时为解析模式）
 * 先取试卷的答题卡，再取各题内容，一次显示一题；练习模式选完即判对错并显示解析，交卷后打开做题报告，
 * 中途返回时保存为未完成的记录；解析模式显示保存的答案、对错和解析
 */
public class QuestionAct extends BaseActivity implements SubquestionSelectDialog.OnSubquestionSelectListener {
    /**
     * 当前学习模式，答题卡按它显示对错
     */
    public static StudyMode studyMode = StudyMode.EnumStudyMode_Practice;

    public enum StudyMode {
        EnumStudyMode_Practice, // 练习
        EnumStudyMode_Analysis  // 解析
    }

    private String paperId;
    private List<QuestionNew> questions = new ArrayList<>(); // 大题，复合题的小题在其 subquestionList 中
    /**
     * A child whose parentqid is not yet in this map when the child is read becomes a top-level
     * question, so attachment depends on the server listing each parent before its children.
     */
    private Map<String, QuestionNew> questionMap = new LinkedHashMap<>();
    private int index; // 当前大题
    private long usedSeconds; // 暂停或上次离开前已用的秒数
    /**
     * Baseline for the running clock. It is reset when content first shows and when the pause
     * dialog closes, so time spent loading or paused is not counted.
     */
    private long resumedAt = SystemClock.elapsedRealtime();
    private TextView tipsTv, typeTv, indexTv, materialTv, stemTv, confirmTv, resultTv, explanationTv, cardTv;
    private LinearLayout optionsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question);
        // Anything other than the string "1" means practice, including a missing extra.
        studyMode = "1".equals(getIntent().getStringExtra("isAnalysisMode")) ? StudyMode.EnumStudyMode_Analysis : StudyMode.EnumStudyMode_Practice;
        paperId = extra("paperid");
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("typetitle"));
        tipsTv = (TextView) findViewById(R.id.question_tips_tv);
        typeTv = (TextView) findViewById(R.id.question_type_tv);
        indexTv = (TextView) findViewById(R.id.question_index_tv);
        materialTv = (TextView) findViewById(R.id.question_material_tv);
        stemTv = (TextView) findViewById(R.id.question_stem_tv);
        optionsLl = (LinearLayout) findViewById(R.id.question_options_ll);
        confirmTv = (TextView) findViewById(R.id.question_confirm_tv);
        resultTv = (TextView) findViewById(R.id.question_result_tv);
        explanationTv = (TextView) findViewById(R.id.question_explanation_tv);
        cardTv = (TextView) findViewById(R.id.question_card_tv);
        // The pause and submit buttons exist only in practice mode.
        boolean practice = studyMode == StudyMode.EnumStudyMode_Practice;
        findViewById(R.id.question_pause_tv).setVisibility(practice ? View.VISIBLE : View.GONE);
        findViewById(R.id.question_submit_tv).setVisibility(practice ? View.VISIBLE : View.GONE);
        findViewById(R.id.gobcak_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPaper();
            }
        });
        findViewById(R.id.question_prev_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
            }
        });
        findViewById(R.id.question_next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judge(current());
            }
        });
        cardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean analysis = studyMode == StudyMode.EnumStudyMode_Analysis;
                // The dialog receives the current top-level question and its index, and reports
                // the user's choice back through onSubquestionSelected.
                SubquestionSelectDialog dialog = new SubquestionSelectDialog(context, questions.get(index), analysis, analysis);
                dialog.questionIndex = index;
                dialog.setOnSubquestionSelectListener(QuestionAct.this);
                dialog.show();
            }
        });
        findViewById(R.id.question_pause_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folds the elapsed time into usedSeconds before showing it; the clock restarts
                // only when the dialog is dismissed.
                usedSeconds = usedSeconds();
                PauseDialog pauseDialog = new PauseDialog(context);
                pauseDialog.setUsedTime(DateUtils.formatDuration(usedSeconds));
                pauseDialog.setOnDismissListener(dialog -> resumedAt = SystemClock.elapsedRealtime());
                pauseDialog.show();
            }
        });
        findViewById(R.id.question_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts every non-compound entry in questionMap, sub-questions included, whose
                // answer is not yet shown. For example, a compound question with 3 subs plus 2
                // single questions, one of them judged, gives 4.
                int unanswered = 0;
                for (QuestionNew question : questionMap.values()) {
                    unanswered += question.getStruct() != 2 && !question.isShowAnswer() ? 1 : 0;
                }
                if (unanswered == 0) {
                    savePaper("1");
                } else {
                    showConfirmDialog(null, "还有" + unanswered + "题未作答，确定交卷吗？", getString(R.string.app_confirm),
                            (i, view) -> savePaper("1"), getString(R.string.app_cancel), null);
                }
            }
        });
        loadPaper();
    }

    @Override
    public void onBackPressed() {
        // 练习中已答过题时，先保存为未完成的记录
        boolean answered = false;
        for (QuestionNew question : questionMap.values()) {
            // Only judged answers count, so multi-select options toggled but never confirmed do
            // not trigger a save.
            answered |= question.getStruct() != 2 && question.isShowAnswer();
        }
        // In analysis mode, back always leaves directly.
        if (studyMode == StudyMode.EnumStudyMode_Practice && answered) {
            savePaper("2");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 打开本页时没带的参数为空串
     */
    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Missing extras become empty strings, so request parameters built from extras never carry
        // null.
        return value == null ? "" : value;
    }

    private HashMap<String, String> paperParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", App.getAccount(context).getSessionid());
        params.put("uid", App.getAccount(context).getUid());
        params.put("courseid", extra("courseid"));
        params.put("unitid", extra("unitid"));
        params.put("kpId", extra("kpId"));
        params.put("learnType", extra("learnType"));
        params.put("paperid", paperId);
        return params;
    }

    /**
     * 获取试卷的答题卡：题号、答案、用户答案、对错
     */
    private void loadPaper() {
        tipsTv.setText("加载中…");
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/getPaper", "【做题】获取试卷答题卡", paperParams(), response -> {
            AnswerCardFirstData card = new Gson().fromJson(response, AnswerCardFirstData.class);
            if (card.getErrcode() != 0) {
                tipsTv.setText(card.getErrmsg());
                return;
            }
            paperId = card.getPaperid();
            // The server's saved time seeds the clock, so a reopened paper continues timing from
            // where it stopped.
            usedSeconds = Long.parseLong(card.getWastetime());
            // Clearing both collections lets a retry through the tips view rebuild the tree from
            // scratch.
            questions.clear();
            questionMap.clear();
            for (AnswerCardFirstData.ListBean item : card.getList()) {
                QuestionNew question = new QuestionNew();
                question.setQid(item.getQid());
                question.setAnswer(item.getAnswer());
                question.setUseranswer(item.getUseranswer());
                question.setIsright(Integer.parseInt(item.getIsright()));
                question.setScore(Double.parseDouble(item.getScore()));
                question.setEnginemode(Integer.parseInt(item.getEnginemode()));
                question.setStruct(Integer.parseInt(item.getStruct()));
                question.setQuetypename(item.getQuetypename());
                question.setParentqid(item.getParentqid());
                // In analysis mode every answer is shown; in practice, only questions that already
                // have a saved user answer start out judged.
                question.setShowAnswer(studyMode == StudyMode.EnumStudyMode_Analysis || !TextUtils.isEmpty(item.getUseranswer()));
                QuestionNew parent = questionMap.get(item.getParentqid());
                if (parent != null) {
                    parent.getSubquestionList().add(question);
                } else {
                    questions.add(question);
                }
                questionMap.put(question.getQid(), question);
            }
            // An empty paper stops here with a message, and tapping that message reloads the
            // paper.
            if (questions.isEmpty()) {
                tipsTv.setText("暂无试题");
                return;
            }
            loadContent();
        }, error -> tipsTv.setText("网络不给力，点击重试"));
    }

    /**
     * 获取各题的题干、选项和解析
     */
    private void loadContent() {
        HashMap<String, String> params = paperParams();
        // Requests content for every qid, parents and sub-questions alike, in one call, joined by
        // commas in map order.
        params.put("qids", TextUtils.join(",", questionMap.keySet()));
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/getQuestionContent", "【做题】获取试题内容", params, response -> {
            AnswerCardSecondData data = new Gson().fromJson(response, AnswerCardSecondData.class);
            if (data.getErrcode() != 0) {
                tipsTv.setText(data.getErrmsg());
                return;
            }
            for (AnswerCardSecondData.MainqueBean mainque : data.getMainque()) {
                QuestionNew question = questionMap.get(mainque.getQid());
                // Each entry carries its content as a nested JSON string, which is parsed on its
                // own.
                QuestionContentData content = new Gson().fromJson(mainque.getContent(), QuestionContentData.class);
                question.setStem(content.getStem());
                question.setThisType(content.getType());
                question.setExplanation(content.getExplanation());
                // Options are copied only when an option list is present; the option ids come from
                // that same list.
                if (!TextUtils.isEmpty(content.getOptionList())) {
                    question.setOption(content.getOption());
                    question.setOptionList(content.getOptionList());
                    question.setOptionIDs(content.getOptionList());
                }
                question.setCollectstate(mainque.getCollectstate());
            }
            tipsTv.setVisibility(View.GONE);
            findViewById(R.id.question_body_ll).setVisibility(View.VISIBLE);
            // Timing starts from the moment the first question becomes visible.
            resumedAt = SystemClock.elapsedRealtime();
            showQuestion();
        }, error -> tipsTv.setText("网络不给力，点击重试"));
    }

    /**
     * 当前显示的题：复合题显示它当前的小题
     */
    private QuestionNew current() {
        // For a compound question that has sub-questions, returns the sub-question at its current
        // sub index; otherwise returns the question itself, so a compound with no subs shows its
        // own stem.
        QuestionNew question = questions.get(index);
        return question.getStruct() == 2 && !question.getSubquestionList().isEmpty()
                ? question.getSubquestionList().get(question.getCurSubQuestionIndex()) : question;
    }

    private void showQuestion() {
        QuestionNew main = questions.get(index);
        final QuestionNew question = current();
        boolean compound = main.getStruct() == 2;
        indexTv.setText((index + 1) + "/" + questions.size());
        typeTv.setText(question.getQuetypename());
        materialTv.setVisibility(compound ? View.VISIBLE : View.GONE);
        materialTv.setText(main.getStem());
        cardTv.setVisibility(compound ? View.VISIBLE : View.INVISIBLE);
        // Sub-questions are numbered from 1; for example, sub index 0 displays as (1).
        stemTv.setText(compound ? "(" + (main.getCurSubQuestionIndex() + 1) + ") " + question.getStem() : question.getStem());
        optionsLl.removeAllViews();
        // Saved answers are comma-separated option ids; an option row is marked selected when its
        // id appears in that list.
        List<String> chosen = Arrays.asList(TextUtils.isEmpty(question.getUseranswer()) ? new String[0] : question.getUseranswer().split(","));
        for (int i = 0; question.getOption() != null && i < question.getOption().length; i++) {
            final String optionId = question.getOptionIDs()[i];
            TextView optionTv = (TextView) getLayoutInflater().inflate(R.layout.item_question_option, optionsLl, false);
            optionTv.setText(DateUtils.toOptionLabel(i) + ". " + question.getOption()[i]);
            optionTv.setSelected(chosen.contains(optionId));
            optionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClick(question, optionId);
                }
            });
            optionsLl.addView(optionTv);
        }
        // Confirm appears only for multi-select questions that are still unjudged; single-select
        // questions are judged on tap.
        confirmTv.setVisibility(question.getEnginemode() == 2 && !question.isShowAnswer() ? View.VISIBLE : View.GONE);
        resultTv.setVisibility(question.isShowAnswer() ? View.VISIBLE : View.GONE);
        explanationTv.setVisibility(question.isShowAnswer() ? View.VISIBLE : View.GONE);
        String right = question.isRight();
        // isRight "1" means correct and "2" means wrong; anything else is treated as unanswered.
        // Only the wrong case also shows the user's answer and uses the red color.
        resultTv.setText("1".equals(right) ? "回答正确，正确答案 " + question.getAnswerTxt()
                : "2".equals(right) ? "回答错误，正确答案 " + question.getAnswerTxt() + "，你的答案 " + question.getUserAnswerTxt()
                : "未作答，正确答案 " + question.getAnswerTxt());
        resultTv.setTextColor(getResources().getColor("2".equals(right) ? R.color.ge93434 : R.color.theme_bar_title));
        explanationTv.setText("解析：" + TextUtils.join("\n", question.getExplanations()));
    }

    /**
     * 单选题选中即判；多选题切换选中，点“确定”再判
     */
    private void onOptionClick(QuestionNew question, String optionId) {
        // Judged questions are locked against further changes.
        if (question.isShowAnswer()) {
            return;
        }
        if (question.getEnginemode() == 2) {
            List<String> chosen = new ArrayList<>();
            // Wrapping the answer in commas makes contains match whole ids. With answer A,C,
            // tapping C leaves A, while tapping B gives A,B,C; the result always follows option
            // order, not click order.
            String old = "," + question.getUseranswer() + ",";
            for (String id : question.getOptionIDs()) {
                if (old.contains("," + id + ",") != id.equals(optionId)) {
                    chosen.add(id);
                }
            }
            question.setUseranswer(TextUtils.join(",", chosen));
            showQuestion();
        } else {
            question.setUseranswer(optionId);
            judge(question);
        }
    }

    private void judge(QuestionNew question) {
        // An empty selection is rejected with a toast, so pressing confirm with nothing chosen
        // leaves the question open.
        if (TextUtils.isEmpty(question.getUseranswer())) {
            showToast("请选择答案");
            return;
        }
        question.setIsright(Integer.parseInt(question.isRight()));
        question.setShowAnswer(true);
        showQuestion();
    }

    /**
     * 上一题/下一题：复合题先在小题间移动
     */
    private void move(int step) {
        QuestionNew main = questions.get(index);
        // Moves between sub-questions first. On a compound question, step -1 from sub 0, or +1
        // from the last sub, moves to the adjacent top-level question instead, which keeps
        // whatever sub index it had before.
        int sub = main.getCurSubQuestionIndex() + step;
        if (main.getStruct() == 2 && sub >= 0 && sub < main.getSubquestionList().size()) {
            main.setCurSubQuestionIndex(sub);
        } else if (index + step >= 0 && index + step < questions.size()) {
            index += step;
        } else {
            showToast(step > 0 ? "已经是最后一题了" : "已经是第一题了");
            return;
        }
        showQuestion();
    }

    @Override
    public void onSubquestionSelected(int contentPosition, int subquestionPosition) {
        // Jumps straight to the chosen question and sub-question; both positions come from the
        // dialog and are not range-checked here.
        index = contentPosition;
        questions.get(index).setCurSubQuestionIndex(subquestionPosition);
        showQuestion();
    }

    private long usedSeconds() {
        // Integer division drops partial seconds; for example, 90 saved seconds plus 4500 ms
        // elapsed gives 94.
        return usedSeconds + (SystemClock.elapsedRealtime() - resumedAt) / 1000;
    }

    /**
     * 保存已判过的答案：state 1 交卷后打开报告，2 未完成，保存后离开
     */
    private void savePaper(final String state) {
        List<AnswerCardFirstData.ListBean> answers = new ArrayList<>();
        for (QuestionNew question : questionMap.values()) {
            // Sends only questions that are judged and answered, each as just qid and answer;
            // unconfirmed multi-select toggles and verdicts are left out.
            if (question.isShowAnswer() && !TextUtils.isEmpty(question.getUseranswer())) {
                AnswerCardFirstData.ListBean answer = new AnswerCardFirstData.ListBean();
                answer.setQid(question.getQid());
                answer.setUseranswer(question.getUseranswer());
                answers.add(answer);
            }
        }
        HashMap<String, String> params = paperParams();
        params.put("typetitle", extra("typetitle"));
        params.put("state", state);
        // Sends the live total, which the next loadPaper reads back as the starting time.
        params.put("wastetime", String.valueOf(usedSeconds()));
        params.put("answers", new Gson().toJson(answers));
        showLoading(false);
        HttpRequestHelper.request(context, requestTag, App.serverBaseUrl + "/study/submitPaper", "【做题】保存试卷", params, response -> {
            dismissLoading();
            AnswerCardFirstData result = new Gson().fromJson(response, AnswerCardFirstData.class);
            if (result.getErrcode() != 0) {
                showToast(result.getErrmsg());
            } else if ("1".equals(state)) {
                // The report opens on the paper id returned by the submit reply, not the one that
                // was sent.
                startActivity(new Intent(context, ReportActNew.class).putExtra("learnType", extra("learnType"))
                        .putExtra("typetitle", extra("typetitle"))
                        .putExtra("unitid", extra("unitid"))
                        .putExtra("reportPaperId", result.getPaperid())
                        .putExtra("isAnalysisMode", "0")
                        .putExtra("kpId", extra("kpId"))
                        .putExtra("courseid", extra("courseid")));
            }
            // 离开时保存不成功也离开；交卷不成功留在本页
            if (result.getErrcode() == 0 || "2".equals(state)) {
                finish();
            }
        }, error -> {
            dismissLoading();
            showErrorMessage(error.toString());
            if ("2".equals(state)) {
                finish();
            }
        });
    }
}
