/*
 * Holds one question with its options, option ids, correct answer, user answer, mode and display
 * state, and turns stored answers into option labels for display. setOption, setOptionIDs and
 * setOptionList split delimited text into arrays; getUserAnswerTxt and getAnswerTxt then map each
 * answer id to its position in optionIDs and on to a label through DateUtils, choosing single,
 * multiple or raw handling by enginemode. isRight compares the two answer strings directly, and
 * subquestionList with curSubQuestionIndex tracks the sub-questions of a compound question
 * locally.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.DateUtils;
import util.FileLogger;

public class QuestionNew implements Serializable {
    /**
     * Fixed id, so Java deserialization still accepts earlier saved copies after fields are added
     * or removed instead of rejecting them for a changed class shape.
     */
    private static final long serialVersionUID = -9110300841208007346L;
    private String extent;//等级
    private String thisType;//题型
    private String stem;//题干
    private String title;//大题标题
    private String[] option;//选项内容
    private String[] optionList;//所对应的选项ID
    private String pageCode;//行数
    private String explanation;//解析
    private String qid;//试题编号
    private String unitId;//单元ID
    private String qGuid;//库唯一标识符
    private String answer;//答案
    private String useranswer;//用户做题答案：多选用,分割
    private String quetypename;
    private int enginemode;// {0 模拟试卷 || 1 AI试卷单选 || 2 AI试卷多选 || 3 组合单选}
    private int struct;// {1 单小题 || 2 复合题}
    private String vid;// 视频场景标识ID
    private String videocode;// 视频传入GUID
    private int isright;// 0 未判断||1 回答正确||2 回答错误||3 该题为主观题
    private double score;// 某个小题的分值
    private double fenzhi;// 主观题分值
    private String parentqid ;
    private String Qwastetime;
    private boolean isLookParsing=false;//是否查看解析
    private String collectstate;//0未收藏，1已收藏
    private String notecontent;//笔记内容 (查找特定笔记之后才会有值，针对复合题，考试，做题，笔记信息页面有用)
    private String zhishidian;//试题关联的知识点(格式 知识点ID#知识点名|知识点ID1#知识点名1)
    private String lastposition;//上次离开时的位置
    private boolean isShowAnswer;//是否显示了答案
    private String knowcontent;//提问的问题
    private String statistics;//回答题的结果
    private boolean hasLoadDetail = false;//是否加载了复合题的详细数据//本地用
    /**
     * Starts as an empty list, so getSubquestionList returns non-null unless null is passed to the
     * setter.
     */
    private List<QuestionNew> subquestionList = new ArrayList<>();//复合题的子题//本地用
    private int curSubQuestionIndex = 0;//复合题子题当前索引
    private String[] optionIDs;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }


    public String getAnswer() {
        return answer;
    }


    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public String getUseranswer() {
        return useranswer;
    }


    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }


    public int getEnginemode() {
        return enginemode;
    }


    public void setEnginemode(int enginemode) {
        this.enginemode = enginemode;
    }


    public int getStruct() {
        return struct;
    }


    public void setStruct(int struct) {
        this.struct = struct;
    }


    public String getQuetypename() {
        return quetypename;
    }


    public void setQuetypename(String quetypename) {
        this.quetypename = quetypename;
    }


    public int getIsright() {
        return isright;
    }


    public void setIsright(int isright) {
        this.isright = isright;
    }


    public double getScore() {
        return score;
    }


    public void setScore(double score) {
        this.score = score;
    }


    public String getParentqid() {
        return parentqid;
    }


    public void setParentqid(String parentqid) {
        this.parentqid = parentqid;
    }


    public String getQwastetime() {
        return Qwastetime;
    }


    public void setQwastetime(String qwastetime) {
        Qwastetime = qwastetime;
    }


    public boolean isLookParsing() {
        return isLookParsing;
    }


    public void setLookParsing(boolean isLookParsing) {
        this.isLookParsing = isLookParsing;
    }


    public String getCollectstate() {
        return collectstate;
    }


    public void setCollectstate(String collectstate) {
        this.collectstate = collectstate;
    }

    public double getFenzhi() {
        return fenzhi;
    }

    public void setFenzhi(double fenzhi) {
        this.fenzhi = fenzhi;
    }

    public String getNotecontent() {
        // Null or empty notes read as "", never null.
        return TextUtils.isEmpty(notecontent) ? "" : notecontent;
    }

    public void setNotecontent(String notecontent) {
        this.notecontent = notecontent;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public String getZhishidian() {
        return zhishidian;
    }

    public void setZhishidian(String zhishidian) {
        this.zhishidian = zhishidian;
    }

    public String getKnowcontent() {
        return knowcontent;
    }

    public void setKnowcontent(String knowcontent) {
        this.knowcontent = knowcontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getqGuid() {
        return qGuid;
    }

    public void setqGuid(String qGuid) {
        this.qGuid = qGuid;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getExtent() {
        // Null or empty yields "0"; the null test is already covered by TextUtils.isEmpty.
        if (extent == null || TextUtils.isEmpty(extent)) {
            return "0";
        }
        return extent;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }

    public String getThisType() {
        return thisType;
    }

    public void setThisType(String thisType) {
        this.thisType = thisType;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }


    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String[] getOption() {
        return option;
    }

    /**
     * Splits on an escaped multi-character separator rather than a single '|', so a lone '|'
     * inside option text stays in place; option must not be null, or split throws
     * NullPointerException.
     */
    public void setOption(String option) {
        this.option = option.split("\\|b\\#k\\*w\\|");
    }

    public String[] getOptionIDs() {
        return optionIDs;
    }

    /**
     * getUserAnswerTxt and getAnswerTxt look answer ids up in this array, so it must be set before
     * them; "a|b|c" gives three ids.
     */
    public void setOptionIDs(String optionIDs) {
        this.optionIDs = optionIDs.split("\\|");
    }

    public String[] getOptionList() {
        return optionList;
    }

    /**
     * Fills optionList, which the label methods below do not read; they use optionIDs.
     */
    public void setOptionList(String optionList) {
        this.optionList = optionList.split("\\|");
    }


    /**
     * Empty or non-numeric text gives 0: "1500" gives 1500, while "abc" prints a stack trace and
     * gives 0.
     */
    public long getLastposition() {
        long lastpost = 0;
        try {
            if (!TextUtils.isEmpty(lastposition)) {
                lastpost = Long.valueOf(lastposition);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return lastpost;
    }

    public void setLastposition(String lastposition) {
        this.lastposition = lastposition;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideocode() {
        return videocode;
    }

    public void setVideocode(String videocode) {
        this.videocode = videocode;
    }

    public boolean isHasLoadDetail() {
        return hasLoadDetail;
    }

    public void setHasLoadDetail(boolean hasLoadDetail) {
        this.hasLoadDetail = hasLoadDetail;
    }

    public int getCurSubQuestionIndex() {
        return curSubQuestionIndex;
    }

    public void setCurSubQuestionIndex(int curSubQuestionIndex) {
        this.curSubQuestionIndex = curSubQuestionIndex;
    }

    public List<QuestionNew> getSubquestionList() {
        return subquestionList;
    }

    public void setSubquestionList(List<QuestionNew> subquestionList) {
        this.subquestionList = subquestionList;
    }

    //把答案字符串中的%2c替换为逗号
    public String setUseranswerString(String useranswer) {
        // Only returns the converted text and does not set useranswer; only lowercase %2c is
        // replaced, so "A%2cB" gives "A,B" while "A%2CB" is unchanged, and null input throws.
        return useranswer.replaceAll("%2c", ",");
    }

    public List<String> getExplanations() {
        return DateUtils.splitExplanations(explanation);
    }

    /**
     * Codes follow the isright field: "0" no user answer, "3" no stored answer, "1" exact match,
     * "2" otherwise. The comparison is plain text with no %2c decoding or reordering, so "A,B"
     * against "B,A" gives "2".
     */
    public String isRight() {
        if (TextUtils.isEmpty(useranswer)) {
            return "0";
        }
        if (TextUtils.isEmpty(answer)) {
            return "3";
        }
        if (useranswer.equals(answer)) {
            return "1";
        }
        return "2";
    }

    public String getUserAnswerTxt() {
        String choosentxt = "";
        int result = 0;
        String[] changuserAnswer = null;
        // Modes 1 and 3 show only the first chosen id, mode 2 shows all of them, mode 4 returns
        // the raw text and any other mode returns "".
        switch (enginemode) {
            case 1:
            case 3:
                FileLogger.error("QuestionNew", useranswer);
                if (useranswer == null || useranswer.isEmpty()) {
                    return "";
                }
                // Example: useranswer "id2%2cid5" becomes "id2,id5", and only "id2" is looked up.
                changuserAnswer = setUseranswerString(useranswer).split(",");
                result = DateUtils.findOptionIndex(changuserAnswer[0],
                        optionIDs);
                choosentxt = DateUtils.toOptionLabel(result);
                break;
            case 2:
                if (useranswer == null) {
                    return "";
                }
                // Each pass re-decodes and re-splits the whole answer; a comma is added only when
                // text already exists and does not end in one, so an empty label produces no
                // doubled separator.
                for (int i = 0; i < setUseranswerString(useranswer).split(",").length; i++) {
                    if (i != 0 && choosentxt.length() > 0 && !choosentxt.endsWith(",")) {
                        choosentxt += ",";
                    }
                    // Without option ids the whole result is "@" instead of labels.
                    if (optionIDs == null) {
                        return "@";
                    }
                    result = DateUtils.findOptionIndex(setUseranswerString(useranswer).split(",")[i], optionIDs);
                    choosentxt += DateUtils.toOptionLabel(result);
                }
                break;

            case 4:
                choosentxt = useranswer;
                break;
        }
        return choosentxt;
    }

    public String getAnswerTxt() {
        String choosentxt = "";
        int result = 0;
        String[] changuserAnswer = null;
        switch (enginemode) {
            case 1:
            case 3:
                // answer must be non-null in modes 1 to 3, since it goes through replaceAll before
                // splitting.
                changuserAnswer = setUseranswerString(answer).split(",");
                result = DateUtils.findOptionIndex(changuserAnswer[0],
                        optionIDs);
                choosentxt = DateUtils.toOptionLabel(result);
                break;
            case 2:

                for (int i = 0; i < setUseranswerString(answer).split(",").length; i++) {
                    if (i != 0 && choosentxt.length() > 0 && !choosentxt.endsWith(",")) {
                        choosentxt += ",";
                    }
                    result = DateUtils.findOptionIndex(setUseranswerString(answer).split(",")[i], optionIDs);
                    choosentxt += DateUtils.toOptionLabel(result);
                }
                break;
            case 4:
                // Mode 4 is the only branch here that turns a null answer into "".
                choosentxt = answer == null ? "" : answer;
                break;
        }
        // A result of exactly "@" is shown as empty; any other text passes through.
        if (choosentxt.equals("@")) {
            return "";
        } else {
            return choosentxt;
        }
    }
}
