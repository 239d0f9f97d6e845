/*
 * Process-wide singleton that holds the list of course video downloads in memory only. Its
 * contents are lost when the process ends.
 */
package course;

import com.prisavan.activities.BaseActivity;
import com.prisavan.offline.DownloadVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频的下载列表（进程内保存）。
 */
public class CourseDownloadStore {

    private static CourseDownloadStore instance;

    private final List<DownloadVideoInfo> downloads = new ArrayList<>();

    private CourseDownloadStore() {
    }

    /**
     * Synchronized so two threads cannot create separate instances. The activity argument is not
     * used.
     */
    public static synchronized CourseDownloadStore getInstance(BaseActivity activity) {
        if (instance == null) {
            instance = new CourseDownloadStore();
        }
        return instance;
    }

    public List<DownloadVideoInfo> getDownloads() {
        // Returns the live internal list, so any caller's changes are seen by all other callers.
        return downloads;
    }
}
