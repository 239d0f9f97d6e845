/*
 * Holds mutable static settings for the WeChat follow prompt and sharing, plus mini-program page
 * paths. followUrl and the three page paths end in "?", so callers can append query parameters
 * directly. Other code can overwrite any of the fields.
 */
package com.prisavan;

public class WechatConfig {

    public static boolean isFollowEnabled;
    public static boolean isShareEnabled;
    public static boolean isAutoFollow;
    public static String followTitle = "关注星学公众号";
    public static String followTip = "点击，关注公众号免费领取考试通关资料";
    public static String textColor = "#000";
    public static String followUrl = "http://wap.example/page/activity/guanzhu.html?";

    public static String miniProgramUserName = "YOUR_MINI_PROGRAM_USERNAME";
    public static String signPagePath = "/group_sign/pages/signTotal/signTotal?"; // 签到
    public static String freeLessonPagePath = "/group_assemble/pages/freelesson/freelesson?"; // 免费拼课
    public static String servicePagePath = "/group_admin/pages/toService/toService?"; // 客服
    public static String reserveUrl = "";
    public static String reserveLink = "";
    public static String reserveCode = "";
    public static String reservePath = "";

    public static int lastPosition = -1;
}
