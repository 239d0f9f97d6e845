/*
 * Holds one live session's details, filled from JSON by Gson, and derives a playback address and a
 * start/end status from them. parseJson fills every field by matching JSON keys to field names.
 * getLiveAddress prefers the ready-made flv address and otherwise builds one from the three aly_
 * parts. getStartDate and getEndDate join the shared date with the start or end time of day. The
 * two timer-hint methods compare those instants with the current clock and return a formatted
 * countdown, "1" or "0".
 */
package com.prisavan.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.TimeInputUtils;

public class LiveCourse implements Serializable {

    /**
     * Fixed explicitly, so serialized copies stay loadable after recompiling; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -8540544931008641682L;
    private String title;// 直播标题
    private String kejian;// 课件
    private String remark;// 描述
    /**
     * Time of day without seconds, such as "19:30"; getStartDate appends ":00" to supply the
     * seconds its pattern expects.
     */
    private String starttime;// 开始时间
    private String endtime;// 结束时间
    /**
     * A single calendar day in yyyy-MM-dd form used for both start and end, so a session is taken
     * to start and end on that same day.
     */
    private String date;// 日期
    private int isfree_live;// 直播是否免费
    private int isfree_replay;// 回放是否免费
    private String channelnumber;// 频道号
    private String videocover;// 视频封面
    /**
     * When non-empty, getLiveAddress returns this unchanged and ignores the three aly_ fields.
     */
    private String livestream_flv;//观看地址
    private String aly_domain;//阿里推流播放域名
    private String aly_appname;//app名称
    private String aly_streamname;//流名称
    private String chatroomid;
    private String chatroomtitle;

    public String getKejian() {
        return kejian;
    }

    public void setKejian(String kejian) {
        this.kejian = kejian;
    }

    /**
     * 解析json数据
     */
    public static LiveCourse parseJson(String data) {
        // Creates a new Gson per call. JSON keys must equal the field names; absent keys leave
        // Strings null and ints 0. Malformed JSON throws a JsonSyntaxException rather than
        // returning null.
        return new Gson().fromJson(data, LiveCourse.class);
    }

    public String getAly_domain() {
        return aly_domain;
    }

    public void setAly_domain(String aly_domain) {
        this.aly_domain = aly_domain;
    }

    public String getAly_appname() {
        return aly_appname;
    }

    public void setAly_appname(String aly_appname) {
        this.aly_appname = aly_appname;
    }

    public String getAly_streamname() {
        return aly_streamname;
    }

    public void setAly_streamname(String aly_streamname) {
        this.aly_streamname = aly_streamname;
    }

    public String getChatroomid() {
        return chatroomid;
    }

    public void setChatroomid(String chatroomid) {
        this.chatroomid = chatroomid;
    }

    public String getChatroomtitle() {
        return chatroomtitle;
    }

    public void setChatroomtitle(String chatroomtitle) {
        this.chatroomtitle = chatroomtitle;
    }

    public String getLiveAddress() {
        // TextUtils.isEmpty treats both null and "" as missing, so either case falls through to
        // building the address.
        if (!TextUtils.isEmpty(livestream_flv)) {
            return livestream_flv;
        } else {
            // Joins the parts with slashes and a fixed suffix: domain "d", app "a" and stream "s"
            // give "d/a/s_lud.flv". A null part is concatenated as the text "null".
            return aly_domain + "/" + aly_appname + "/" + aly_streamname + "_lud.flv";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChannelnumber() {
        return channelnumber;
    }

    public void setChannelnumber(String channelnumber) {
        this.channelnumber = channelnumber;
    }

    public int getIsfree_live() {
        return isfree_live;
    }

    public void setIsfree_live(int isfree_live) {
        this.isfree_live = isfree_live;
    }

    public int getIsfree_replay() {
        return isfree_replay;
    }

    public void setIsfree_replay(int isfree_replay) {
        this.isfree_replay = isfree_replay;
    }

    public String getLivestream_flv() {
        return livestream_flv;
    }

    public void setLivestream_flv(String livestream_flv) {
        this.livestream_flv = livestream_flv;
    }

    public String getVideocover() {
        return videocover;
    }

    public void setVideocover(String videocover) {
        this.videocover = videocover;
    }

    public Date getStartDate() throws ParseException {
        // A fresh formatter is built on each call. SimpleDateFormat reads the text in the device's
        // default time zone.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With starttime "19:30" the parsed text is the date followed by " 19:30:00". A null date
        // or starttime becomes the text "null", and parse then throws ParseException.
        return dfs.parse(date + " " + starttime + ":00");
    }

    public Date getEndDate() throws ParseException {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same construction as getStartDate, but with endtime, so the end falls on the same date.
        return dfs.parse(date + " " + endtime + ":00");
    }

    /**
     * 今日直播
     */
    public String getTimerHintDateToday() {
        // Stays null if either time fails to parse, because the catch below swallows the
        // exception.
        String time = null;
        long curtime = System.currentTimeMillis();
        try {
            long startTime = getStartDate().getTime();
            long endTime = getEndDate().getTime();
            // Start still ahead, or exactly now: the remaining milliseconds go to formatClock. For
            // example, a start 90 seconds away passes 90000.
            if (startTime >= curtime) {
                long surplus = startTime - curtime;
                time = TimeInputUtils.formatClock(surplus);
            } else if (endTime >= curtime) {
                // Start has passed but the end has not: "1" marks a running session.
                time = "1";
            } else if (curtime > endTime) {
                // Reached only when endTime < curtime, so this test is always true here; "0" marks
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
                // Differs from getTimerHintDateToday only in using formatCountdown instead of
                // formatClock; the "1", "0" and null outcomes are the same.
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
}
