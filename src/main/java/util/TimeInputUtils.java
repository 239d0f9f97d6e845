/*
 * Static helpers for formatting epoch milliseconds and durations, plus a course-title fallback and
 * a delayed keyboard toggle. The duration formatters all split a millisecond count the same way:
 * seconds and minutes modulo 60, hours modulo 24, and whole days by integer division. They differ
 * only in how they print these parts. Dates are formatted with a new SimpleDateFormat on each
 * call, in the default locale and time zone.
 */
package util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisavan.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimeInputUtils {

    /**
     * 把时间戳格式化成指定时间格式
     * @param time 时间戳
     * @param format 格式
     * @return String 参考格式-> "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDate(long time,String format){
        // The pattern follows SimpleDateFormat rules; an invalid pattern throws
        // IllegalArgumentException here.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(time));
    }

    /**
     * 把时间戳格式化成默认时间格式
     * @param time 时间戳
     * @return String 格式-> "yyyy-MM-dd HH:mm:ss"
     */
    public static String formatDateTime(long time){
        return formatDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化当前时间戳
     * @return String 格式：yyyy-MM-dd HH:mm:ss
     * */
    public static String formatNow(){
        long nowTime = System.currentTimeMillis();
        return formatDateTime(nowTime);
    }

    /**
     * Returns the first course's title from the App singleton, falling back to value when there is
     * no course or its title is null or empty.
     */
    public static String getTitleOrDefault(String value){
        if (App.getInstance().firstCourse == null) {
            return value;
        }
        if (App.getInstance().firstCourse.getTitle() == null || App.getInstance().firstCourse.getTitle().isEmpty()) {
            return value;
        }
        return App.getInstance().firstCourse.getTitle();
    }

    /**
     * 格式化剩余时间
     * @param duration 格式化时间-毫秒
     * @return String 剩余时间
     * */
    public static String formatDurationDays(long duration){
        long rest = duration;
        long second = (rest/1000)%60;
        long minute = (rest/1000/60)%60;
        long hour = (rest/1000/60/60)%24;
        long day = (rest/1000/60/60/24);
        // Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, printed as 1天1:1:1; no
        // field is zero-padded.
        return String.format("%d天%d:%d:%d",day,hour,minute,second);
    }

    /**
     * 格式化剩余时间
     * @param duration 格式化时间-毫秒
     * @return String 剩余时间
     * */
    public static String formatClock(long duration){
        long rest = duration;
        long second = (rest/1000)%60;
        long minute = (rest/1000/60)%60;
        long hour = (rest/1000/60/60)%24;
        long day = (rest/1000/60/60/24);
        // Days are left out, so durations of a day or more wrap around: 90061000 ms prints 1:1:1.
        return String.format("%d:%d:%d",hour,minute,second);
    }

    /**
     * 格式化成倒计时
     * @param duration 格式化时间-毫秒
     * @return String 剩余时间 格式：hh:mm:ss
     * */
    public static String formatCountdown(long duration){
        //不足一天显示剩余时间，超过一天显示天数
        String result;
        long rest = duration;
        long second = (rest/1000)%60;
        long minute = (rest/1000/60)%60;
        long hour = (rest/1000/60/60)%24;
        long day = (rest/1000/60/60/24);
        // A day or more prints only the day count, so 172800000 ms gives 2天后; less than a day
        // prints zero-padded hh:mm:ss, so 3725000 ms gives 01:02:05.
        if (day > 0){
            result = String.valueOf(day) + "天后";
            return result;
        } else {
            result = (String.valueOf(hour).length() == 1 ? "0" + String.valueOf(hour) : String.valueOf(hour)) + ":"
                    + (String.valueOf(minute).length() == 1 ? "0" + String.valueOf(minute) : String.valueOf(minute)) + ":"
                    + (String.valueOf(second).length() == 1 ? "0" + String.valueOf(second) : String.valueOf(second));
            return result;
        }
    }

    /**
     * 格式化提示时间
     * @param duration 毫秒数
     * @return String 显示时间
     * */
    public static String formatRemaining(long duration){
        String result;
        long rest = duration;
        long second = (rest/1000)%60;
        long minute = (rest/1000/60)%60;
        long hour = (rest/1000/60/60)%24;
        long day = (rest/1000/60/60/24);
        // Only the largest non-zero unit is printed. Under a minute with seconds left rounds up,
        // so 59000 ms gives 1分钟; under one second, such as 500 ms, prints 00:00:00.
        if (day > 0){
            result = String.valueOf(day) + "天";
        } else if (hour > 0){
            result = String.valueOf(hour) + "小时";
        } else if (minute > 0) {
            result = String.valueOf(minute) + "分钟";
        } else if (second > 0){
            result = "1分钟";
        } else {
            result = "00:00:00";
        }

        return result;
    }

    /**
     * 把时间毫秒数分成 时分秒
     * @param time 毫秒数
     * @return [hour,minute,second]
     * */
    public static Map<String, Long> toTimeParts(long time){
        // Days are discarded because hour is taken modulo 24, so 25 hours gives hour 1.
        Map<String, Long> timeMap = new HashMap<>();
        long rest = time;
        long second = (rest/1000)%60;
        long minute = (rest/1000/60)%60;
        long hour = (rest/1000/60/60)%24;
        timeMap.put("hour",hour);
        timeMap.put("minute",minute);
        timeMap.put("second",second);
        return timeMap;
    }

    /**
     *@打开或关闭键盘
     */
    public static void setKeyboardVisible(EditText et, String action){
        // A one-thread executor runs the toggle on a background thread after 10 ms; shutdown()
        // still lets the already scheduled task run before the thread ends.
        ScheduledThreadPoolExecutor s = new ScheduledThreadPoolExecutor(1);
        s.schedule(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any action other than exactly "open" hides the keyboard, and a null action makes
                // the scheduled task fail.
                if (action.equals("open")) {
                    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //隐藏键盘
                }
            }
        }, 10 , TimeUnit.MILLISECONDS);
        s.shutdown();
    }
}
