/*
 * Sends log messages to logcat when the static enabled flag is on, and also appends every warn and
 * error message to a per-day text file whatever that flag says. writeToFile builds a timestamped
 * line, picks a directory under logRoot from the build's application id, appends the line to the
 * file named after the current day, and then calls trimOldLogs to delete the oldest day files in
 * that same directory. logDirectory is static state shared by the two: writeToFile assigns it and
 * trimOldLogs reads it, so trimming relies on a write having chosen the directory first.
 */
package util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.prisavan.BuildConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 写文件日志类
 */
public class FileLogger {
    /**
     * Controls only the logcat output; warn and error still reach the file when this is false.
     */
    public static boolean enabled = false;


    private static int maxLogFiles = 5;
    /**
     * 日志文件后缀
     */
    private static String fileExtension = ".txt";
    /**
     * 日志文件前部分
     */
    private static String logRoot = "/sdcard";
    /**
     * 日志文件中部分（区分不同app）
     */
    private static String logDirectory;
    /**
     * Timestamp that starts each file line: the date with dashes, then hour:minute:second on a
     * 24-hour clock.
     */
    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 日志文件后部分
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * verbose, debug and info only go to logcat and never to the file; an empty or null msg is
     * swapped for placeholder text so logcat always gets a non-empty string.
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    /**
     * The placeholder swap happens only inside the enabled branch, so with logging off a null msg
     * reaches writeToFile unchanged and string concatenation writes it as the word null.
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.w(tag, msg);
        }
        writeToFile("warn的日志",tag,msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.e(tag, msg);
        }
        writeToFile("error的日志",tag,msg);
    }

    /**
     * Runs on the caller's thread, so each warn or error call does a directory check, a file
     * append and a directory listing.
     */
    private static void writeToFile(String whatLevelLog,String tag, String msg) {

        Date now = new Date();
        // All messages from one calendar day share one file, and the first message after midnight
        // starts a new one.
        String fileNameSuffix = dayFormat.format(now);
        // Layout is timestamp, level label, tag and message separated by single spaces, e.g.
        // timestamp + " error的日志 " + tag + " " + msg.
        String fileContentMsg = timeFormat.format(now) + " " + whatLevelLog + " " + tag + " " + msg;


        //不同app写入不同的目录
        switch (BuildConfig.APPLICATION_ID) {
            case "com.prisavan_registaccountant":
                logDirectory = "/registaccountantlog/";
                break;
            case "com.prisavan_teacher":
                logDirectory = "/teacherlog/";
                break;
            case "com.prisavan_institute":
                logDirectory = "/institutelog/";
                break;
            case "com.prisavan_maccounting":
                logDirectory = "/maccountinglog/";
                break;
            case "com.prisavan_bank":
                logDirectory = "/banklog/";
                break;
            case "com.prisavan_futures":
                logDirectory = "/futureslog/";
                break;
            case "com.prisavan_bankrecruit":
                logDirectory = "/bankrecruitlog/";
                break;
            case "com.prisavan_abuilding":
                logDirectory = "/abuildinglog/";
                break;
            case "bcom.prisavan_health":
                logDirectory = "/healthlog/";
                break;
            case "com.prisavan_security":
                logDirectory = "/securitylog/";
                break;
            case "com.prisavan_erjian":
                logDirectory = "/erjianlog/";
                break;
            case "com.prisavan_meconomist":
                logDirectory = "/meconomistlog/";
                break;
            case "com.prisavan_fire":
                logDirectory = "/firelog/";
                break;
            case "com.prisavan_junioraccountant":
                logDirectory = "/junioraccountantlog/";
                break;
            case "com.cqwgquestionbank_firetfw":
                logDirectory = "/firetfw/";
                break;
            case "com.bkquestionbank_abuilding":
                logDirectory = "/bktkabuilding/";
                break;
            case "cn.bkw_cpa":
                logDirectory = "/bktkcpa/";
                break;
            case "cn.bkw_fire_control":
                logDirectory = "/bkcontrol/";
                break;
            case "cn.manufacturing_cost":
                logDirectory = "/costlog/";
                break;
            case "bkw_fire_control":
                logDirectory = "/controllog/";
                break;
            case "com.prisavan_abuildingtfw":
                logDirectory = "/abuildingtfw/";
                break;
            case "com.prisavan_registaccountanttfw":
                logDirectory = "/registaccountanttfw/";
                break;
            // Any application id not matched by a case above shares this fallback directory.
            default:
                logDirectory = "/ytklog/";
                break;
        }
        // Example: the teacher case yields /sdcard/teacherlog/; logRoot is a fixed absolute path,
        // not asked from the system.
        String path = logRoot + logDirectory;

        File fDir = new File(path);
        // mkdirs also creates missing parents; if creation fails, the FileWriter below throws and
        // the exception is only printed.
        if (!fDir.exists()) {
            fDir.mkdirs();
        }

        File logFile = new File(path, fileNameSuffix + fileExtension);

        // write
        try (FileWriter fw = new FileWriter(logFile, true)) {
            // The FileWriter was opened with append set to true, so earlier lines from the same
            // day are kept.
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(fileContentMsg);
            bw.newLine();
            // Closing the BufferedWriter flushes the buffered line into fw before fw closes; the
            // later fw.close() and the automatic close have nothing left to write.
            bw.close();
            fw.close();
        } catch (IOException e) {
            // I/O failures are only printed, and trimming still runs afterwards.
            e.printStackTrace();
        }

        // 每写一次检查并删除过期的日志文件
        trimOldLogs();
    }

    /**
     * 删除过期的日志文件，最多保留15个
     */
    private static void trimOldLogs() {
        // Uses the logDirectory left by the latest writeToFile call, so this method has to run
        // after that assignment.
        File dir = new File(logRoot + logDirectory);
        if (dir.isDirectory()) {
            File files[] = dir.listFiles();
            ArrayList<String> fileList = new ArrayList<String>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String name = files[i].getName();
                    if (name != null && name.length() > 0) {
                        // Every .txt file in the directory counts toward the limit, not only files
                        // this class created.
                        if (name.endsWith(".txt")) {
                            fileList.add(name);
                        }
                    }
                }
            }
            if (fileList.size() > 0) {
                // Names are eight-digit day stamps, so alphabetical order matches date order and
                // the oldest files come first.
                Collections.sort(fileList);
                // Example: 18 matching files gives 3, so the three oldest are deleted; with 15 or
                // fewer the value is zero or negative and the loop does nothing.
                int maxToDelete = fileList.size() - 15;
                for (int i = 0; i < maxToDelete; i++) {
                    String name = fileList.get(i);
                    File f = new File(dir, name);
                    f.delete();
                }
            }
        }
    }
}
