/*
 * Holds the playback data for one video: source identifiers, timing text, an error code and
 * message, a last playback position, and a nested evaluation record with teacher details and
 * integer counts. Every type is Serializable, so the whole graph serializes at once.
 * getLastposition is the only getter that converts on read, turning the stored text into a long
 * with 0 as the fallback; each other getter returns its field unchanged.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 视频数据
 */
public class MotionVideoData implements Serializable {

    private String cover;
    private String title;
    private String videocode;
    private String channelnumber;
    private String startTime;
    private String endTime;
    private String videosource;
    private String kejianurl;
    private String roomid;
    /**
     * timelength stays raw text; unlike lastposition it is never parsed here.
     */
    private String timelength;

    /**
     * Nested evaluation data; null unless set.
     */
    private EvaluationDetailBean evaluationDetail;
    /**
     * A primitive, so it reads 0 when never set; nothing here distinguishes an unset code from an
     * explicit 0.
     */
    private int errcode;
    private String errmsg;// 提示信息

    /**
     * Kept as text so any incoming form is accepted; getLastposition does the conversion.
     */
    private String lastposition;//上次播放时间
    private String isEvaluation;
    private String isfree;


    /**
     * Converts lastposition to a long. Null or empty gives 0 without parsing, and numeric text
     * such as "125000" gives 125000. Non-numeric or out-of-range text throws
     * NumberFormatException, which is logged and also gives 0. The setter takes a String, so the
     * getter and setter types differ and every read goes through this parse.
     */
    public long getLastposition() {
        try {
            if (!TextUtils.isEmpty(lastposition)) {
                // Long.valueOf boxes the parsed value and longValue unboxes it; the result equals
                // Long.parseLong on the same text.
                return Long.valueOf(lastposition).longValue();
            } else {
                return 0L;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void setLastposition(String lastposition) {
        this.lastposition = lastposition;
    }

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

    public String getIsEvaluation() {
        return isEvaluation;
    }

    public void setIsEvaluation(String isEvaluation) {
        this.isEvaluation = isEvaluation;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public EvaluationDetailBean getEvaluationDetail() {
        return evaluationDetail;
    }

    public void setEvaluationDetail(EvaluationDetailBean evaluationDetail) {
        this.evaluationDetail = evaluationDetail;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideocode() {
        return videocode;
    }

    public void setVideocode(String videocode) {
        this.videocode = videocode;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getChannelnumber() {
        return channelnumber;
    }

    public void setChannelnumber(String channelnumber) {
        this.channelnumber = channelnumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVideosource() {
        return videosource;
    }

    public void setVideosource(String videosource) {
        this.videosource = videosource;
    }

    public String getKejianurl() {
        return kejianurl;
    }

    public void setKejianurl(String kejianurl) {
        this.kejianurl = kejianurl;
    }

    /**
     * Pairs teacher fields with an EvaluationBean. Its teacherid and the inner bean's teacherid
     * are separate fields that nothing here keeps in sync.
     */
    public static class EvaluationDetailBean implements Serializable {

        private EvaluationBean evaluation;
        private String mainspeak;
        private String teacherName;
        private String teacherIcon;
        private String teacherDetail;
        private String teacherid;

        public EvaluationBean getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(EvaluationBean evaluation) {
            this.evaluation = evaluation;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getMainspeak() {
            return mainspeak;
        }

        public void setMainspeak(String mainspeak) {
            this.mainspeak = mainspeak;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public void setTeacherIcon(String teacherIcon) {
            this.teacherIcon = teacherIcon;
        }

        public String getTeacherDetail() {
            return teacherDetail;
        }

        public void setTeacherDetail(String teacherDetail) {
            this.teacherDetail = teacherDetail;
        }

        /**
         * All counters here are primitive ints, so any value missing from the source reads as 0
         * rather than null.
         */
        public static class EvaluationBean implements Serializable {

            /**
             * Stored as an int, so it holds whole numbers only; nothing in this class computes it
             * from xing1 to xing5.
             */
            private int avgXing;
            private int xing;
            private String teacherid;
            private int xing2;
            private int xing3;
            private int xing4;
            private int xing5;
            private int xing1;

            public int getAvgXing() {
                return avgXing;
            }

            public void setAvgXing(int avgXing) {
                this.avgXing = avgXing;
            }

            public int getXing() {
                return xing;
            }

            public void setXing(int xing) {
                this.xing = xing;
            }

            public String getTeacherid() {
                return teacherid;
            }

            public void setTeacherid(String teacherid) {
                this.teacherid = teacherid;
            }

            public int getXing2() {
                return xing2;
            }

            public void setXing2(int xing2) {
                this.xing2 = xing2;
            }

            public int getXing3() {
                return xing3;
            }

            public void setXing3(int xing3) {
                this.xing3 = xing3;
            }

            public int getXing4() {
                return xing4;
            }

            public void setXing4(int xing4) {
                this.xing4 = xing4;
            }

            public int getXing5() {
                return xing5;
            }

            public void setXing5(int xing5) {
                this.xing5 = xing5;
            }

            public int getXing1() {
                return xing1;
            }

            public void setXing1(int xing1) {
                this.xing1 = xing1;
            }
        }
    }
}
