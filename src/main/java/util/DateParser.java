package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 解析服务器返回的时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd），无法解析时按当前时间
 */
public class DateParser {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static Date parse(String time) {
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        FileLogger.error("DateParser", "无法解析时间：" + time);
        return new Date();
    }
}
