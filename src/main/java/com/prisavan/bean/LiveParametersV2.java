/*
 * Holds one live session's configuration as plain string fields plus a nested teacher record and a
 * nested parameter record, all Serializable so the whole object graph serializes together. Most
 * accessors return fields unchanged, but the time and cover getters derive a value and write it
 * back into the field, so calling them changes what the plain getters return afterwards.
 * getLiveStartTime and getLiveEndTime build a full date-time from the separate date field, so date
 * must be set before they are called. ParametersBean normalises two values on read: serviceType
 * never comes back null and uid comes back as a number, with 0 when parsing fails.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 直播配置
 */
public class LiveParametersV2 implements Serializable {

    private String cover;
    private String endtime;
    private String kejiancover;
    private String starttime;
    private String kejian;
    private String title;
    private String livesource;
    private String videocode;
    private String state;
    private String livetype;
    private String yuxiziliao;
    private String talkroomid;
    private String xin_yuxiziliao;
    /**
     * Day part that getLiveStartTime and getLiveEndTime prepend to bare times; it is concatenated
     * as text, with no parsing or validation.
     */
    private String date;

    public String getDate() {
        return date;
    }

    /**
     * Returns a start time that carries the date, and stores the result back into starttime. Empty
     * input becomes date plus midnight. A value with no '-' whose last ':' is not at index 5 is
     * treated as hours and minutes, e.g. "19:30" (last ':' at 2) becomes date + " 19:30:00". A
     * value already holding '-', or shaped like "19:30:00" (last ':' at 5), is returned as is, so
     * the latter gets no date.
     */
    public String getLiveStartTime() {
        if (TextUtils.isEmpty(starttime)) {
            // The assignment inside the return caches the default, so getStarttime reports the
            // composed value after this call.
            return starttime = date + " 00:00:00";
        } else if (!starttime.contains("-") && starttime.lastIndexOf(":")!=5) {
            return starttime = date + " " + starttime + ":00";
        } else {
            return starttime;
        }
    }
    /**
     * Same three-way completion as getLiveStartTime, applied to endtime and written back to it;
     * when both times are empty, start and end both become date + " 00:00:00" and coincide.
     */
    public String getLiveEndTime() {
        if (TextUtils.isEmpty(endtime)) {
            return endtime = date + " 00:00:00";
        } else if (!endtime.contains("-") && endtime.lastIndexOf(":")!=5) {
            return endtime = date + " " + endtime + ":00";
        } else {
            return endtime;
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getXin_yuxiziliao() {
        return xin_yuxiziliao;
    }

    public void setXin_yuxiziliao(String xin_yuxiziliao) {
        this.xin_yuxiziliao = xin_yuxiziliao;
    }

    public String getTalkroomid() {
        return talkroomid;
    }

    public void setTalkroomid(String talkroomid) {
        this.talkroomid = talkroomid;
    }

    public String getYuxiziliao() {
        return yuxiziliao;
    }

    public void setYuxiziliao(String yuxiziliao) {
        this.yuxiziliao = yuxiziliao;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    /**
     * Nested records, both Serializable so serializing this object also serializes them; null when
     * never set.
     */
    private TeacherBean teacher;
    private ParametersBean parameters;

    /**
     * Raw field; it holds the composed value only after getLiveEndTime has run.
     */
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Falls back to cover when kejiancover is empty and copies it into kejiancover. getCover falls
     * back the other way, so after either call the two fields agree whenever one was empty. If
     * both are empty, the empty or null value is returned.
     */
    public String getKejiancover() {
        if (TextUtils.isEmpty(kejiancover)) {
            return kejiancover = cover;
        } else {
            return kejiancover;
        }
    }

    public void setKejiancover(String kejiancover) {
        this.kejiancover = kejiancover;
    }

    /**
     * Raw field; it holds the composed value only after getLiveStartTime has run.
     */
    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mirror of getKejiancover: an empty cover takes kejiancover's value and keeps it.
     */
    public String getCover() {
        if (TextUtils.isEmpty(cover)) {
            return cover = kejiancover;
        } else {
            return cover;
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getKejian() {
        return kejian;
    }

    public void setKejian(String kejian) {
        this.kejian = kejian;
    }

    public String getVideocode() {
        return videocode;
    }

    public void setVideocode(String videocode) {
        this.videocode = videocode;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public String getLivesource() {
        return livesource;
    }

    public void setLivesource(String livesource) {
        this.livesource = livesource;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBean parameters) {
        this.parameters = parameters;
    }

    /**
     * Plain string holder, except that getServiceType and getUid normalise on read; Serializable
     * so it is carried along with the outer object.
     */
    public static class ParametersBean implements  Serializable{

        private String videoid;
        private String serviceType;
        private String number;
        private String replaysdkid;
        private String sdkid;
        private String domain;
        private String studentToken;
        private String studentClientToken;
        private String room_id;
        private String bjy_uid;
        private String token;
        private String replaynumber;
        private String uid;

        public String getServiceType() {
            // Null and empty both come back as "", so callers can compare the result without a
            // null check.
            return TextUtils.isEmpty(serviceType) ? "" : serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * Parses uid as a decimal long. Null, empty, non-numeric or out-of-range text throws
         * NumberFormatException, which is logged and turned into 0; e.g. "1024" gives 1024 and
         * "abc" gives 0.
         */
        public Long getUid() {
            try {
                return Long.parseLong(uid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0L;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getReplaynumber() {
            return replaynumber;
        }

        public void setReplaynumber(String replaynumber) {
            this.replaynumber = replaynumber;
        }

        public String getReplaysdkid() {
            return replaysdkid;
        }

        public void setReplaysdkid(String replaysdkid) {
            this.replaysdkid = replaysdkid;
        }

        public String getSdkid() {
            return sdkid;
        }

        public void setSdkid(String sdkid) {
            this.sdkid = sdkid;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getStudentToken() {
            return studentToken;
        }

        public void setStudentToken(String studentToken) {
            this.studentToken = studentToken;
        }

        public String getStudentClientToken() {
            return studentClientToken;
        }

        public void setStudentClientToken(String studentClientToken) {
            this.studentClientToken = studentClientToken;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getBjy_uid() {
            return bjy_uid;
        }

        public void setBjy_uid(String bjy_uid) {
            this.bjy_uid = bjy_uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }
    }

    /**
     * Teacher data nested in the session; Serializable so it travels with the outer object, and
     * its getters return fields unchanged.
     */
    public static class TeacherBean implements Serializable{
        private String truename;
        private String icon;
        private String jieshao;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }
    }
}
