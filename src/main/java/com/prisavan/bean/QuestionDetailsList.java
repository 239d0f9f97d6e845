/*
 * Holds one entry of a question conversation, with sender names and ids, reply text, an attachment
 * string of image URLs and a timestamp, and derives display values from those raw fields. Image
 * URLs are split out lazily and cached in picUrls by getPicCount or getFirstPicUrl; getAddtime
 * trims the stored time and getTime turns it into a shorter label relative to the current date.
 * Several getters write back into their fields, so reading can change what later calls return.
 */
package com.prisavan.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.DateUtils;

public class QuestionDetailsList implements Serializable {
    private String username;//客户昵称
    private String addtime;//记录时间
    private String workername;//工作人员名称，如果为null值，则表示客户信息；否则表示工作人员回复
    /**
     * Holds the last computed label; getTime leaves it unchanged when parsing fails, so the result
     * is then the previous label or the initial empty string.
     */
    private String time = ""; // 格式化后的时间
    private String workerid;//工作人员id
    private String reply_content;//回复内容
    private String reply_attachment;//图片的URL
    /**
     * Stays null until getPicCount or getFirstPicUrl fills it; after that it is never rebuilt, so
     * a later setReply_attachment does not change what these methods return.
     */
    private String[] picUrls; // 图片URL数组
    private String userid;//手机用户编号
    private int starRank = 0; // 评价的星级
    private int closeState = -1; // 1,回访未评价，2，已评价，-1 非回访的提问记录

    public String getReply_attachment() {
        return reply_attachment;
    }

    /**
     * Splits on '|' if present, otherwise on ',', otherwise treats the whole string as one URL:
     * "a.jpg|b.jpg" gives 2, "a.jpg" gives 1, and an empty attachment gives 0 unless
     * getFirstPicUrl has already cached a one-element array, which makes it 1.
     */
    public int getPicCount() {
        if (picUrls == null && !TextUtils.isEmpty(reply_attachment)) {
            if (reply_attachment.contains("|")) {
                picUrls = reply_attachment.split("\\|");
            } else if (reply_attachment.contains(",")) {
                picUrls = reply_attachment.split(",");
            } else {
                picUrls = new String[1];
                picUrls[0] = reply_attachment;
            }
        }

        if (picUrls != null && picUrls.length > 0) {
            return picUrls.length;
        }
        return 0;
    }

    /**
     * Unlike getPicCount, an empty attachment is cached as a single empty URL, so this returns ""
     * rather than null.
     */
    public String getFirstPicUrl() {
        if (picUrls == null) {
            if (TextUtils.isEmpty(reply_attachment)) {
                picUrls = new String[1];
                picUrls[0] = "";
            } else if (reply_attachment.contains("|")) {
                picUrls = reply_attachment.split("\\|");
            } else if (reply_attachment.contains(",")) {
                picUrls = reply_attachment.split(",");
            } else {
                picUrls = new String[1];
                picUrls[0] = reply_attachment;
            }
        }
        return picUrls[0];
    }

    /**
     * Returns null if neither getPicCount nor getFirstPicUrl has run yet.
     */
    public String[] getPicUrls() {
        return picUrls;
    }

    public void setReply_attachment(String reply_attachment) {
        this.reply_attachment = reply_attachment;
    }

    /**
     * Drops everything from the first '.' and stores the result back, so a value ending in
     * "10:05:30.0" becomes one ending in "10:05:30"; null becomes "".
     */
    public String getAddtime() {
        if (TextUtils.isEmpty(addtime)) {
            addtime = "";
        } else if (addtime.contains(".")) {
            addtime = addtime.substring(0, addtime.indexOf("."));
        }
        return addtime;
    }

    @SuppressLint("SimpleDateFormat")
    public String getTime() {
        try {
            String fullTime = getAddtime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 文件中日期转换格式
            Date date = sdf.parse(fullTime);// 文件中的日期
            Date curDate = new Date();// 系统当前日期
            // Example: a stamp that DateUtils reports as today shows as "10:05", one from earlier
            // in the same year as month-day plus time, and any other is the trimmed stamp cut at
            // its last ':', losing only the seconds.
            if (DateUtils.isSameDay(curDate, date)) {
                // 同一天，则显示时间 XX:XX
                time = new SimpleDateFormat("HH:mm").format(date);
            } else if (DateUtils.isSameYear(curDate, date)) {
                // 同一年，则显示x月x日 XX:XX
                time = new SimpleDateFormat("MM-dd HH:mm").format(date);
            } else {
                // 显示完整日期时间，去掉秒
                time = fullTime.substring(0, fullTime.lastIndexOf(":"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public int getStarRank() {
        return starRank;
    }

    public void setStarRank(int starRank) {
        this.starRank = starRank;
    }

    public int getCloseState() {
        return closeState;
    }

    public void setCloseState(int closeState) {
        this.closeState = closeState;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWorkerid() {
        return workerid;
    }

    public void setWorkerid(String workerid) {
        this.workerid = workerid;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWorkername() {
        return workername;
    }

    public void setWorkername(String workername) {
        this.workername = workername;
    }

    /**
     * 回复内容是否为空
     */
    public boolean isEmptyReplyContent() {
        return TextUtils.isEmpty(reply_content);
    }

    public boolean isEmptyReplyAttachment() {
        return TextUtils.isEmpty(reply_attachment);
    }

    /**
     * Tests the raw field, so it is still true after getAddtime has turned null into "".
     */
    public boolean isEmptyTime() {
        return TextUtils.isEmpty(addtime);
    }
}
