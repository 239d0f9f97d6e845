/*
 * Holds a result with an integer error code, a message, a typed list of main items and an untyped
 * second list; each main item carries text fields and a list of point records. The point record
 * class is a static nested class beside the main item class, not inside it. Its position value is
 * the only converted field: the getter parses the stored string into a long and falls back to 0.
 * All three classes implement Serializable.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AnswerCardSecondData implements Serializable {

    /**
     * Primitive int, so a code that was never set reads as 0.
     */
    private int errcode;
    private String errmsg;
    private List<MainqueBean> mainque;
    /**
     * Wildcard element type: readers get elements as Object and must cast, and nothing but null
     * can be added through this reference.
     */
    private List<?> branchque;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<MainqueBean> getMainque() {
        return mainque;
    }

    public void setMainque(List<MainqueBean> mainque) {
        this.mainque = mainque;
    }

    public List<?> getBranchque() {
        return branchque;
    }

    public void setBranchque(List<?> branchque) {
        this.branchque = branchque;
    }

    public static class MainqueBean implements Serializable {

        private String qid;
        private String content;
        private String collectstate;
        private String notecontent;
        private String statistics;
        private String questionvideo;
        private String enginemode;
        private String quetypename;
        private String fenzhi;
        private List<zhishidianBean> zhishidian;

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCollectstate() {
            return collectstate;
        }

        public void setCollectstate(String collectstate) {
            this.collectstate = collectstate;
        }

        public String getNotecontent() {
            return notecontent;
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

        public String getQuestionvideo() {
            return questionvideo;
        }

        public void setQuestionvideo(String questionvideo) {
            this.questionvideo = questionvideo;
        }

        public String getEnginemode() {
            return enginemode;
        }

        public void setEnginemode(String enginemode) {
            this.enginemode = enginemode;
        }

        public String getQuetypename() {
            return quetypename;
        }

        public void setQuetypename(String quetypename) {
            this.quetypename = quetypename;
        }

        public String getFenzhi() {
            return fenzhi;
        }

        public void setFenzhi(String fenzhi) {
            this.fenzhi = fenzhi;
        }

        /**
         * Returns the same list the setter stored, but typed as List<?>, so callers lose the
         * zhishidianBean element type and must cast each element.
         */
        public List<?> getZhishidian() {
            return zhishidian;
        }

        public void setZhishidian(List<zhishidianBean> zhishidian) {
            this.zhishidian = zhishidian;
        }

    }

    /**
     * Declared directly in AnswerCardSecondData, not inside MainqueBean, so it is named
     * AnswerCardSecondData.zhishidianBean wherever it is used.
     */
    public static class zhishidianBean implements Serializable {

        private String vid;
        private String knowpoint;
        private String knowpointcode;
        private String lastposition;
        private String videocode;
        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        /**
         * Parses lastposition into a long. Null or empty gives 0, and a digit string such as
         * "1500" gives 1500. Text that Long.valueOf rejects, such as "12.5" or " 30" with a space,
         * throws NumberFormatException, which is caught, printed and answered with 0. A stored 0
         * and a bad value therefore both read as 0, and no plain string getter exists for the raw
         * field.
         */
        public long getLastposition() {
           try {
               if(!TextUtils.isEmpty(lastposition)){
                   return Long.valueOf(lastposition);
               }else{
                   return 0;
               }
           }
           catch (Exception e){
               e.printStackTrace();
           }

           return 0;
        }

        public void setLastposition(String lastposition) {
            this.lastposition = lastposition;
        }

        public String getVideocode() {
            return videocode;
        }

        public void setVideocode(String videocode) {
            this.videocode = videocode;
        }

        public String getKnowpoint() {
            return knowpoint;
        }

        public void setKnowpoint(String knowpoint) {
            this.knowpoint = knowpoint;
        }

        public String getKnowpointcode() {
            return knowpointcode;
        }

        public void setKnowpointcode(String knowpointcode) {
            this.knowpointcode = knowpointcode;
        }
    }
}
