/*
 * Models a paged list response: an error code and message, totals, a cover image and a list of
 * Vip_list sessions, plus a Teacher holder. Each Vip_list entry stores its times as full date-time
 * strings. It turns them into Dates by removing ".0" and parsing with yyyy-MM-dd HH:mm:ss. Its
 * three status methods share one pattern: a future start gives formatted remaining time, a running
 * session "1", an ended one "0", and any parse or null failure null. They differ only in which
 * TimeInputUtils formatter they call.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.DateUtils;
import util.TimeInputUtils;

/**
 * Serializable without an explicit serialVersionUID, so one is computed from the class layout and
 * changes whenever fields change. Every field value must also be serializable, which is why
 * Vip_list declares the interface too.
 */
public class LiveList implements Serializable {

    private int errcode;
    private int total;
    private String cover;
    /**
     * Kept exactly as set; nothing here checks it against total or the size of vip_list.
     */
    private int pageCount;
    /**
     * Null until set. getVip_list returns this same list object, so changes made through the
     * returned list show up here.
     */
    private List<Vip_list> vip_list;
    private String errmsg;

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setVip_list(List<Vip_list> vip_list) {
        this.vip_list = vip_list;
    }

    public List<Vip_list> getVip_list() {
        return vip_list;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * A non-static inner class, so each instance carries a hidden reference to an enclosing
     * LiveList. Creating one needs an outer instance, and serializing one also serializes that
     * LiveList.
     */
    public class Vip_list implements Serializable {
        private String haveKejian;
        private String shortCourseName;
        private String livesource;
        private String courseId;
        private String channelNumber;
        /**
         * Full date-time text. getStartDate removes ".0" before parsing, so a value ending in
         * "19:30:00.0" is read as "19:30:00".
         */
        private String startTime;
        private String liveDuration;
        private String state;
        private String type;
        private String teachericon;
        private String courseName;
        private String teacher;
        /**
         * A String here, unlike the int isfree_live in LiveCourse.
         */
        private String isfree_live;
        private String isfree_replay;
        private String liveDate;
        private String title;
        private String livemodule_title;
        private String roomid;
        private String endTime;
        private String liveday;
        private String watchtimelength_vod;
        private String watchtimelength_live;
        private String termId;
        private String liveYear;
        private String liveWeek;
        private String teacherdetail;

        public String getTeacherdetail() {
            return teacherdetail;
        }

        public void setTeacherdetail(String teacherdetail) {
            this.teacherdetail = teacherdetail;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        /**
         * Defaults to false; only setFlag changes it, since no other method in this class touches
         * it.
         */
        private boolean flag;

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

        public String getShortCourseName() {
            return shortCourseName;
        }

        public void setShortCourseName(String shortCourseName) {
            this.shortCourseName = shortCourseName;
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

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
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

        public Date getStartDate() throws ParseException {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // String.replace removes every ".0" in the text, not just a trailing one. A null start
            // time throws NullPointerException here, which the status methods catch and turn into
            // a null result.
            return dfs.parse(getStartTime().replace(".0", ""));
        }

        public Date getEndDate() throws ParseException {
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same conversion as getStartDate, applied to endTime.
            return dfs.parse(getEndTime().replace(".0", ""));
        }

        /**
         * 今日直播
         */
        public String getTimerHintDateToday() {
            // Stays null when either conversion throws, because the catch block below is empty.
            String time = null;
            long curtime = System.currentTimeMillis();
            try {
                long startTime = getStartDate().getTime();
                long endTime = getEndDate().getTime();
                // Start not yet reached, or exactly now: the remaining milliseconds are formatted.
                // For example, a start one hour away gives surplus 3600000.
                if (startTime >= curtime) {
                    long surplus = startTime - curtime;
                    // Uses formatCountdown, the same formatter as getTimerHintDateLately, so both
                    // methods return the same text at the same instant.
                    time = TimeInputUtils.formatCountdown(surplus);
                } else if (endTime >= curtime) {
                    // Started but not yet ended: "1" marks a running session.
                    time = "1";
                } else if (curtime > endTime) {
                    // Reached only when endTime < curtime, so this is always true here; "0" marks
                    // a finished session.
                    time = "0";
                }
            } catch (Exception e) {
            }
            return time;
        }

        /**
         * 最近直播
         */
        public String getTimerHintDateLately() {
            String time = null;
            long curtime = System.currentTimeMillis();
            try {
                long startTime = getStartDate().getTime();
                long endTime = getEndDate().getTime();
                if (startTime >= curtime) {
                    long surplus = startTime - curtime;
                    time = TimeInputUtils.formatCountdown(surplus);
                } else if (endTime >= curtime) {
                    time = "1";
                } else if (curtime > endTime) {
                    time = "0";
                }
            } catch (Exception e) {
            }
            return time;
        }
        /**
         * 由当前时间与开始时间得出的时间戳
         */
        public long getTimeStamp() {
            // Passes DateUtils' current time and the raw start string to parseTimestamp. Unlike
            // getStartDate, ".0" is not removed first. There is no try/catch, so anything
            // parseTimestamp throws reaches the caller.
            return DateUtils.parseTimestamp(DateUtils.currentTime(), getStartTime());
        }
        /**
         * 直播首页模块
         */
        public String getHomeLiveModuleDateLately() {
            String time = null;
            long curtime = System.currentTimeMillis();
            try {
                long startTime = getStartDate().getTime();
                long endTime = getEndDate().getTime();
                if (startTime >= curtime) {
                    long surplus = startTime - curtime;
                    // The only difference from getTimerHintDateLately: the remaining time goes
                    // through formatRemaining instead of formatCountdown.
                    time = TimeInputUtils.formatRemaining(surplus);
                } else if (endTime >= curtime) {
                    time = "1";
                } else if (curtime > endTime) {
                    time = "0";
                }
            } catch (Exception e) {
            }
            return time;
        }
    }

    /**
     * A non-static inner class like Vip_list, so it needs an enclosing LiveList to be created. It
     * only stores three strings, each with a getter and setter.
     */
    public class Teacher implements Serializable {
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

        private String truename;
        private String icon;
        private String jieshao;
    }
}
