package util;

import android.content.Context;
import android.content.Intent;

import com.prisavan.question.QuestionAct;

/**
 * 打开做题页 QuestionAct。
 * 附带：learnType 学习类型，typetitle 标题，courseid 科目，unitid 试卷单元，
 * kpId 考点（可空），examId 考试（可空），paperid 继续作答的试卷记录（可空）。
 */
public class ExamLauncher {
    private final Context context;
    private final int type;
    private final String typeTitle;
    private final String courseId;
    private final String kpId;
    private String unitId;
    private String examId;

    public ExamLauncher(Context context, int type, String typeTitle, String courseId) {
        this(context, type, typeTitle, courseId, "");
    }

    public ExamLauncher(Context context, int type, String typeTitle, String courseId, String kpId) {
        this.context = context;
        this.type = type;
        this.typeTitle = typeTitle;
        this.courseId = courseId;
        this.kpId = kpId;
    }

    public ExamLauncher setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public ExamLauncher setExamId(String examId) {
        this.examId = examId;
        return this;
    }

    /**
     * 从头做题
     */
    public void start() {
        resumeWithPaper("");
    }

    public void start(String unitId) {
        setUnitId(unitId).start();
    }

    public void launch(String unitId) {
        start(unitId);
    }

    public void startWithUnit(String unitId) {
        start(unitId);
    }

    /**
     * 导入试卷记录 paperId 继续做题
     */
    public void resumeWithPaper(String paperId) {
        Intent intent = new Intent(context, QuestionAct.class);
        intent.putExtra("learnType", String.valueOf(type));
        intent.putExtra("typetitle", typeTitle);
        intent.putExtra("courseid", courseId);
        intent.putExtra("unitid", unitId);
        intent.putExtra("kpId", kpId);
        intent.putExtra("examId", examId);
        intent.putExtra("paperid", paperId);
        context.startActivity(intent);
    }
}
