package util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间、金额、题目选项等格式化工具
 */
public class DateUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    // ---------- 当前时间 ----------

    /**
     * 按给定格式返回当前时间
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    public static String formatCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTime() {
        return formatNow(DATE_TIME_PATTERN);
    }

    public static String currentTime() {
        return getCurrentDateTime();
    }

    /**
     * 两个时间（yyyy-MM-dd HH:mm:ss）之间的毫秒数 end - start，无法解析时为 0
     */
    public static long getMillisBetween(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
        try {
            return sdf.parse(end).getTime() - sdf.parse(start).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long parseTimestamp(String start, String end) {
        return getMillisBetween(start, end);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        return isSameYear(date1, date2) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 秒数显示为 分:秒，如 125 显示为 02:05
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------- 金额 ----------

    /**
     * 金额保留两位小数，如 12.5 显示为 12.50
     */
    public static String formatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    public static String format(double money) {
        return formatMoney(money);
    }

    public static String formatAmount(double money) {
        return formatMoney(money);
    }

    public static String formatPrice(Double money) {
        return formatMoney(money);
    }

    /**
     * 折扣最多一位小数，如 8.5、8
     */
    public static String formatDiscount(double discount) {
        return new DecimalFormat("0.#").format(discount);
    }

    /**
     * 以万为单位的人数，舍去第一位以后的小数，如 1.35 显示为 1.3
     */
    public static String formatWan(double wan) {
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(wan);
    }

    // ---------- 昵称 ----------

    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("^1\\d{10}$");
    }

    public static boolean shouldMask(String nickname) {
        return isPhoneNumber(nickname);
    }

    /**
     * 隐藏中间 count 位，如 13812345678 显示为 138****5678
     */
    public static String mask(String text, int count) {
        if (text == null || text.length() <= count) {
            return text;
        }
        int start = (text.length() - count) / 2;
        StringBuilder builder = new StringBuilder(text);
        for (int i = start; i < start + count; i++) {
            builder.setCharAt(i, '*');
        }
        return builder.toString();
    }

    public static String maskNickname(String nickname, int count) {
        return mask(nickname, count);
    }

    // ---------- 题目 ----------

    /**
     * 选项 id 在选项列表中的位置，找不到为 -1
     */
    public static int findOptionIndex(String optionId, String[] optionIds) {
        return optionIds == null ? -1 : Arrays.asList(optionIds).indexOf(optionId);
    }

    /**
     * 位置转为选项字母，0 为 A
     */
    public static String toOptionLabel(int index) {
        return index < 0 ? "" : String.valueOf((char) ('A' + index));
    }

    /**
     * 多段解析以 | 分隔
     */
    public static List<String> splitExplanations(String explanation) {
        List<String> list = new ArrayList<>();
        if (explanation != null) {
            list.addAll(Arrays.asList(explanation.split("\\|")));
        }
        return list;
    }
}
