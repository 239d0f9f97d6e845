/*
 * Holds one live lesson entry as string fields and derives timing from them. startTime and endTime
 * are text in yyyy-MM-dd HH:mm:ss form, optionally followed by ".0". getStartDate and getEndDate
 * parse these values, and the two timer-hint methods compare the parsed instants with the current
 * clock to produce a countdown, "1" or "0". getTeacher strips a word from the stored name on read;
 * the other getters return fields unchanged.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.TimeInputUtils;

/**
 * 直播数据
 */

public class LivePreview implements Serializable {
    /**
     * Watch lengths are stored as text exactly as received; no conversion happens in this class.
     */
    private String watchtimelength_live;
    private String liveWeek;
    private String watchtimelength_vod;
    private String state;
    /**
     * getStartDate needs this non-null; the timer hints turn a missing or unparsable value into a
     * null result.
     */
    private String startTime;
    private String liveDate;
    private String endTime;
    private String type;
    private String courseId;
    private String roomid;
    private String termId;
    private String liveday;
    private String liveDuration;
    private String haveKejian;
    private String title;// 标题
    private String courseName;// 课程名
    private String teacher;// 直播老师
    private String teachericon;
    private String channelNumber;
    private String livemodule_title;
    private String shortCourseName;
    private String liveYear;
    private String livesource;
    /**
     * The free flags stay raw strings; nothing here interprets them.
     */
    private String isfree_live;
    private String isfree_replay;
    public String getShortCourseName() {
        return shortCourseName;
    }

    public void setShortCourseName(String shortCourseName) {
        this.shortCourseName = shortCourseName;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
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

    public String getTeachericon() {
        return teachericon;
    }

    public void setTeachericon(String teachericon) {
        this.teachericon = teachericon;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Removes every occurrence of 老师 from the stored name on each read, leaving the field itself
     * unchanged; null stays null.
     */
    public String getTeacher() {
        return teacher == null ? null : teacher.replace("老师","");
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLivemodule_title() {
        return livemodule_title;
    }

    public void setLivemodule_title(String livemodule_title) {
        this.livemodule_title = livemodule_title;
    }

    /**
     * A new SimpleDateFormat is built on each call because that class keeps internal state and is
     * not thread-safe. replace strips each ".0" first, so a value ending ":00.0" parses as ":00".
     * A null startTime throws NullPointerException, and malformed text throws ParseException.
     */
    public Date getStartDate() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(getStartTime().replace(".0", ""));
    }

    /**
     * Same parsing as getStartDate, applied to endTime, with the same exceptions.
     */
    public Date getEndDate() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(getEndTime().replace(".0", ""));
    }

    /**
     * Classifies now against the lesson window. If start is still ahead or equal, it returns
     * formatCountdown of the remaining milliseconds; e.g. a start five minutes ahead passes
     * 300000. Between start and end inclusive it returns "1", and past the end it returns "0". The
     * last branch is reached only when now is after end, so once both dates parse one of the three
     * outcomes always applies.
     */
    public String getTimerHintDateToday() {
        long lcCurrent = System.currentTimeMillis();
        String timerHint = null;
        try {
            long lcStart = getStartDate().getTime();
            long lcEnd = getEndDate().getTime();
            if (lcStart >= lcCurrent) {
                timerHint = TimeInputUtils.formatCountdown(lcStart - lcCurrent);
            } else if (lcEnd >= lcCurrent) {
                timerHint = "1";
            } else if (lcCurrent > lcEnd) {
                timerHint = "0";
            }
        } catch (Exception e) {
        }
        return timerHint;
    }

    /**
     * Same computation and outcomes as getTimerHintDateToday, including null on any parse failure.
     */
    public String getTimerHintDateLately() {
        long lcCurrent = System.currentTimeMillis();
        String timerHint = null;
        try {
            long lcStart = getStartDate().getTime();
            long lcEnd = getEndDate().getTime();
            if (lcStart >= lcCurrent) {
                timerHint = TimeInputUtils.formatCountdown(lcStart - lcCurrent);
            } else if (lcEnd >= lcCurrent) {
                timerHint = "1";
            } else if (lcCurrent > lcEnd) {
                timerHint = "0";
            }
        } catch (Exception e) {
        }
        return timerHint;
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

    public String getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(String liveDate) {
        this.liveDate = liveDate;
    }

    public String getLiveYear() {
        return liveYear;
    }

    public void setLiveYear(String liveYear) {
        this.liveYear = liveYear;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWatchtimelength_vod() {
        return watchtimelength_vod;
    }

    public void setWatchtimelength_vod(String watchtimelength_vod) {
        this.watchtimelength_vod = watchtimelength_vod;
    }

    public String getHaveKejian() {
        return haveKejian;
    }

    public void setHaveKejian(String haveKejian) {
        this.haveKejian = haveKejian;
    }

    public String getLivesource() {
        return livesource;
    }

    public void setLivesource(String livesource) {
        this.livesource = livesource;
    }

    public String getIsfree_live() {
        return isfree_live;
    }

    public void setIsfree_live(String isfree_live) {
        this.isfree_live = isfree_live;
    }

    public String getIsfree_replay() {
        return isfree_replay;
    }

    public void setIsfree_replay(String isfree_replay) {
        this.isfree_replay = isfree_replay;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
