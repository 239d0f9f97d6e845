/*
 * Holds a response made of an error code, an error message and a list of ListBean entries, where
 * each entry is a flat set of text fields with plain getters and setters. No method validates,
 * parses or converts anything: every value, including ones that look numeric, flag-like or
 * time-like, stays a String exactly as it was set, and the list starts out null.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance is filled field by field through
 * the setters.
 */
public class PublicClassData {

    /**
     * Kept as text, not an int, so callers compare it as a string; it is null until setErrcode
     * runs.
     */
    private String errcode;
    private String errmsg;
    /**
     * Starts null, not empty, so a caller that reads getList before setList has run gets null and
     * must check before iterating.
     */
    private List<ListBean> list;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list are seen
     * by every later getList call on this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits the caller makes to that
     * list show through here too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so an entry can be created on its own with new PublicClassData.ListBean(),
     * with no outer instance needed.
     */
    public static class ListBean {

        /**
         * Every field of an entry is a String, including the flag-like, time-like and id-like
         * ones, so any comparison or arithmetic needs the caller to parse first; each is null
         * until set.
         */
        private String isBook;
        private String isfree_replay;
        private String isfree_live;
        private String liveDate;
        private String liveWeek;
        private String channelNumber;
        private String liveYear;
        private String type;
        private String title;
        private String liveday;
        private String livemodule_title;
        private String termId;
        private String teacher;
        private String liveDuration;
        private String startTime;
        private String state;
        private String courseId;
        private String watchtimelength_live;
        private String watchtimelength_vod;
        private String teachericon;
        private String haveKejian;
        private String roomid;
        private String livesource;
        private String endTime;
        /**
         * Accessor names match the field names exactly, underscores and casing included, so each
         * pair belongs to the field it wraps; the pairs are not in declaration order.
         */
        public String getIsBook() {
            return isBook;
        }

        public void setIsBook(String isBook) {
            this.isBook = isBook;
        }

        public String getWatchtimelength_live() {
            return watchtimelength_live;
        }

        public void setWatchtimelength_live(String watchtimelength_live) {
            this.watchtimelength_live = watchtimelength_live;
        }

        public String getLiveWeek() {
            return liveWeek;
        }

        public void setLiveWeek(String liveWeek) {
            this.liveWeek = liveWeek;
        }

        public String getIsfree_replay() {
            return isfree_replay;
        }

        public void setIsfree_replay(String isfree_replay) {
            this.isfree_replay = isfree_replay;
        }

        public String getLiveDate() {
            return liveDate;
        }

        public void setLiveDate(String liveDate) {
            this.liveDate = liveDate;
        }

        public String getIsfree_live() {
            return isfree_live;
        }

        public void setIsfree_live(String isfree_live) {
            this.isfree_live = isfree_live;
        }

        public String getChannelNumber() {
            return channelNumber;
        }

        public void setChannelNumber(String channelNumber) {
            this.channelNumber = channelNumber;
        }

        public String getLiveYear() {
            return liveYear;
        }

        public void setLiveYear(String liveYear) {
            this.liveYear = liveYear;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLiveday() {
            return liveday;
        }

        public void setLiveday(String liveday) {
            this.liveday = liveday;
        }

        public String getLivemodule_title() {
            return livemodule_title;
        }

        public void setLivemodule_title(String livemodule_title) {
            this.livemodule_title = livemodule_title;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getLiveDuration() {
            return liveDuration;
        }

        public void setLiveDuration(String liveDuration) {
            this.liveDuration = liveDuration;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getWatchtimelength_vod() {
            return watchtimelength_vod;
        }

        public void setWatchtimelength_vod(String watchtimelength_vod) {
            this.watchtimelength_vod = watchtimelength_vod;
        }

        public String getTeachericon() {
            return teachericon;
        }

        public void setTeachericon(String teachericon) {
            this.teachericon = teachericon;
        }

        public String getHaveKejian() {
            return haveKejian;
        }

        public void setHaveKejian(String haveKejian) {
            this.haveKejian = haveKejian;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getLivesource() {
            return livesource;
        }

        public void setLivesource(String livesource) {
            this.livesource = livesource;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
