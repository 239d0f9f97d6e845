/*
 * Records one watched video: title, URLs at up to three qualities, course ids, watch time and
 * playback progress. The quality getters fall back from hd to sd to ld to the base url, and
 * getDownloadUrl picks among them using MainActivity.cacheDefinition. Static helpers strip or read
 * quality markers inside URL strings. Instances sort by watch time through compareTo and render as
 * JSON via Gson, and getSharedPreferences returns one of two private preference files, chosen by
 * islocal.
 */
package com.prisavan.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prisavan.activities.MainActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoHistory implements Serializable, Comparable<VideoHistory> {

	private static final long serialVersionUID = 9013356046495041374L;
	private static final String SHAREPREFERENCE_NAME = "VIDEO_PREFERENCES";
	private static final String LOCAL_SHAREPREFERENCE_NAME = "LOCAL_VIDEO_PREFERENCES";
	private String url; // 视频地址
	private String title; // 视频标题
	private String remark;
	private String ldUrl;
	private String sdUrl;
	private String hdUrl;
	private Course course;
	private Date watchTime; // 观看时间
	private String learntype;// 标题前面前面的"直播回放"or"录播视屏"
	private String TypeName;
	private String courseId;
	private String moduleId;
	/**
	 * Milliseconds. getFormatProgress reads -1 as finished and 0 as not watched.
	 */
	private long progress;
	private String vid;
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getUrl() {
		// Returns "" for null or empty, so the quality fallback chain ends at a non-null value.
		return TextUtils.isEmpty(url) ? "" : url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return TextUtils.isEmpty(title) ? "未知视频标题" : title;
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

	public String getLdUrl() {
		// Each quality getter falls back one step down: hd to sd, sd to ld, ld to getUrl. With
		// only ldUrl set to "a-ld.mp4", all three quality getters return "a-ld.mp4".
		return TextUtils.isEmpty(ldUrl) ? getUrl() : ldUrl;
	}

	public void setLdUrl(String ldUrl) {
		this.ldUrl = ldUrl;
	}

	public String getSdUrl() {
		return TextUtils.isEmpty(sdUrl) ? getLdUrl() : sdUrl;
	}

	public void setSdUrl(String sdUrl) {
		this.sdUrl = sdUrl;
	}

	public String getHdUrl() {
		return TextUtils.isEmpty(hdUrl) ? getSdUrl() : hdUrl;
	}

	public void setHdUrl(String hdUrl) {
		this.hdUrl = hdUrl;
	}

	public Date getWatchTime() {
		// A null watchTime reads as the current moment, so each call returns a fresh Date.
		return watchTime == null ? new Date() : watchTime;
	}

	public void setWatchTime(Date opTime) {
		this.watchTime = opTime;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public String getLearntype() {
		return learntype;
	}

	public void setLearntype(String learntype) {
		this.learntype = learntype;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}

	public String getFormatProgress() {
		if (this.progress == -1) {
			return new String("已看完");
		} else if (this.progress == 0) {
			return new String("未观看");
		} else {
			// Divides by 1000 and splits into hours, minutes and seconds. For example, 3725000 ms
			// is 3725 s, which gives hour 1, min 2, second 5 and "已观看1时2分5秒". Minutes are shown
			// even when zero if hours are present.
			int totalSeconds = (int) (this.progress / 1000);
			int second = (totalSeconds % 60);
			int min = ((totalSeconds / 60) % 60);
			int hour = (totalSeconds / 3600);
			if (hour > 0) {
				return new String("已观看" + hour + "时" + min + "分" + second + "秒");
			} else if (min > 0) {
				return new String("已观看" + min + "分" + second + "秒");
			} else {
				return new String("已观看" + second + "秒");
			}
		}
	}

	public boolean isToday() {
		// Reads the raw field rather than getWatchTime, so an unset time counts as not today.
		if (this.watchTime == null) {
			return false;
		}
		// Compares calendar days as yyyy-MM-dd strings in the default time zone, so the time of
		// day is ignored.
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
		String watchTime = dateFormate.format(this.watchTime).toString();
		String nowTime = dateFormate.format(new Date()).toString();
		if (watchTime.equals(nowTime)) {
			return true;
		} else {
			return false;
		}

	}

	/***
	 * 去除直播视频地址中的清晰度标识 _lud _lhd _lsd _lld
	 */
	public static String deleteDefitionLiveFlag(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String tempUrl = "";
		// Removes only the first marker found, testing in the order _lud, _lhd, _lsd, _lld, but it
		// removes every occurrence of that marker. For example, "v_lhd.m3u8" becomes "v.m3u8".
		if (url.contains("_lud")) {
			tempUrl = url.replace("_lud", "");
		} else if (url.contains("_lhd")) {
			tempUrl = url.replace("_lhd", "");
		} else if (url.contains("_lsd")) {
			tempUrl = url.replace("_lsd", "");
		}else if (url.contains("_lld")) {
			tempUrl = url.replace("_lld", "");
		}
		// If no marker matched, or removal left an empty string, the original url is returned.
		return (!TextUtils.isEmpty(tempUrl)) ? tempUrl : url;
	}
	/***
	 * 去除视频地址的中清晰度标识 -ld -sd -hd
	 */
	public static String deleteDefitionFlag(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String tempUrl = "";
		// Tests the markers in the order -ld, -hd, -sd; only the first one found is removed.
		if (url.contains("-ld")) {
			tempUrl = url.replace("-ld", "");
		} else if (url.contains("-hd")) {
			tempUrl = url.replace("-hd", "");
		} else if (url.contains("-sd")) {
			tempUrl = url.replace("-sd", "");
		}
		return (!TextUtils.isEmpty(tempUrl)) ? tempUrl : url;
	}

	/***
	 * 获取视频的清晰度 (0-普清，1-标清，2-高清)
	 * 
	 */
	public static int getDefinitionFlag(String url) {
		// There is no null or empty check here, so url must be non-null. A URL with no marker also
		// gives 0, the same as -ld.
		int result = 0;
		if (url.contains("-ld")) {
			result = 0;
		} else if (url.contains("-sd")) {
			result = 1;
		} else if (url.contains("-hd")) {
			result = 2;
		}
		return result;
	}

	/**
	 * 
	 * @param url
	 *            视频地址
	 */
	public static String getDefinitionLiveString(String url) {
		// Defaults to 原画 when no live marker matches. Markers are tested from _lud downwards, and
		// the first match wins.
		String result = "原画";
		if (url.contains("_lud")) {
			result = "超清";
		} else if (url.contains("_lhd")) {
			result = "高清";
		} else if (url.contains("_lsd")) {
			result = "标清";
		} else if (url.contains("_lld")) {
			result = "普清";
		}
		return result;
	}

	/**
	 * 
	 * @param url
	 *            视频地址
	 */
	public static String getDefinitionString(String url) {
		// The default equals the -ld result, so a URL with no marker reads as 普清.
		String result = "普清";
		if (url.contains("-ld")) {
			result = "普清";
		} else if (url.contains("-sd")) {
			result = "标清";
		} else if (url.contains("-hd")) {
			result = "高清";
		}
		return result;
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	public static SharedPreferences getSharedPreferences(Context context, boolean islocal) {
		if (islocal) {
			return context.getSharedPreferences(LOCAL_SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		} else {
			return context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		}
	}

	/**
	 * 获取下载链接
	 */
	public String getDownloadUrl() {
		String url = "";
		// Values 0, 1 and 2 select ld, sd and hd through the fallback getters. Any other value
		// returns the raw url field, which can be null, unlike getUrl.
		switch (MainActivity.cacheDefinition) {
			case 0:
				url = getLdUrl();
				break;
			case 1:
				url = getSdUrl();
				break;
			case 2:
				url = getHdUrl();
				break;
			default:
				url = this.url;
				break;
		}
		return url;
	}

	@Override
	public int compareTo(@NonNull VideoHistory another) {
		if (another.getWatchTime() == null) {
			return 1;
		} else {
			Date anotherDate = another.getWatchTime();
			Date thisDate = this.getWatchTime();

			if (thisDate == null) {
				return -1;
			}
			return this.getWatchTime().compareTo(anotherDate);
		}
	}
}
