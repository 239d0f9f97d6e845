/*
 * Holds one live-session entry: icon, channel number, state, date, start and end times, chat room
 * id and title, and a name. Start and end instants are built by joining date with starttime or
 * endtime and parsing the result. These instants feed a countdown hint and a sort order by start
 * time. The class implements Serializable and Comparable, so entries can be passed on and sorted.
 */
package com.prisavan.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.TimeInputUtils;

/**
 * 直播-实体类
 *
 */
public class Preview implements Serializable, Comparable<Preview> {

    private String icon; // 直播的图标
    private String channelnumber; // 直播通道号
    private String state; // 直播状态
    private String starttime; // 开始时间
    private String endtime;// 结束时间
    private String chatroomid; // 聊天室ID
    private String title; // 直播课件标题
    private String date; // 直播日期
    private String chatroomtitle; // 聊天室头部
    private String truename; // 真实姓名

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChatroomtitle() {
        return chatroomtitle;
    }

    public void setChatroomtitle(String chatroomtitle) {
        this.chatroomtitle = chatroomtitle;
    }

    public String getChatroomid() {
        return chatroomid;
    }

    public void setChatroomid(String chatroomid) {
        this.chatroomid = chatroomid;
    }

    public String getChannelnumber() {
        return channelnumber;
    }

    public void setChannelnumber(String channelnumber) {
        this.channelnumber = channelnumber;
    }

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

    /**
     * Returns text from TimeInputUtils.formatCountdown while the start is at or after now, "1"
     * once the session has started but the end has not passed, and "0" after the end; with start
     * 10:00 and now 09:58 on the same date, it formats 120000 ms. Any exception, such as an
     * unparseable date, is swallowed and the result stays null.
     */
    public String getTimerHintDateLately() {
        String timerHint = null;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            long startTime = getStartDate().getTime();
            long endTime = getEndDate().getTime();
            if (startTime >= currentTimeMillis) {
                timerHint = TimeInputUtils.formatCountdown(startTime - currentTimeMillis);
            } else if (endTime >= currentTimeMillis) {
                timerHint = "1";
            } else if (currentTimeMillis > endTime ) {
                timerHint = "0";
            }
        } catch (Exception e) {
        }
        return timerHint;
    }

    /**
     * Parses date + " " + starttime + ":00", so starttime is expected as HH:mm; for example
     * "09:30" becomes "09:30:00". A null date or time produces text that throws ParseException. A
     * new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe, is
     * shared; it uses the default time zone and lenient parsing.
     */
    public Date getStartDate() throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(getDate() + " " + getStarttime() + ":00");
    }

    public Date getEndDate() throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(getDate() + " " + getEndtime() + ":00");
    }

    @Override
    public int compareTo(@NonNull Preview another) {
        // Sorts in ascending order of start time; because getWatchTime falls back to the current
        // time when parsing fails, an entry with a bad start sorts as if it starts now.
        if(another.getWatchTime()==null){
            return 1;
        }else{
            Date anotherDate = another.getWatchTime();
            if(this.getWatchTime()==null){
                return -1;
            }else{
                return (this.getWatchTime()).compareTo(anotherDate);
            }
        }
    }

    public Date getWatchTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = null;
        try {
            start = simpleDateFormat.parse(getDate() + " " + getStarttime() + ":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parse failures are printed and replaced with new Date(), so this method never returns
        // null.
        return start == null ? new Date() : start;
    }
}
