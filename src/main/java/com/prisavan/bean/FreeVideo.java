/*
 * Serializable model of a free-video catalogue: a top-level viewing limit plus chapters, each
 * holding a list of videos. The catalogue limit and each video's own limit are both stored as
 * strings and parsed on every read, but they fail differently. The catalogue getter falls back to
 * 60. The video getter returns null and leaves the choice of default to the caller.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class FreeVideo implements Serializable {

    /**
     * list : [{"videoList":[{"id":"100000181","title":"一、劳动的概述与探究"},{"id":"100000199","title":"三、劳动与解放和人的发展"},{"cover":"...","Title":"2.1.2劳动的构成因素2：劳动资源","Id":"20000966","timelength":238}],"title":"第1章"},{"videoList":[{"cover":"...","Title":"2.1.1劳动的构成因素1：创造性劳动","Id":"20000957","timelength":227},{"id":"100000182","title":"一、劳动的概述与探究"}],"title":"第1233章"}]
     * limitedTime : 60
     */

    private String limitedTime;
    private List<ListBean> list;

    /**
     * Null or empty gives 60. A non-numeric value such as "abc" makes Long.valueOf throw; the
     * exception is caught, printed, and 60 is returned. "90" gives 90.
     */
    public long getLimitedTime() {
        try {
            if (TextUtils.isEmpty(limitedTime)) {
                return 60L;
            }
            return Long.valueOf(limitedTime);
        } catch (Exception e) {
            e.printStackTrace();
            return 60L;
        }
    }

    public void setLimitedTime(String limitedTime) {
        this.limitedTime = limitedTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * videoList : [{"id":"100000181","title":"一、劳动的概述与探究"},{"id":"100000199","title":"三、劳动与解放和人的发展"},{"cover":"...","Title":"2.1.2劳动的构成因素2：劳动资源","Id":"20000966","timelength":238}]
         * title : 第1章
         */

        private String title;
        private List<Video> videoList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Video> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<Video> videoList) {
            this.videoList = videoList;
        }

        public static class Video implements Serializable {
            /**
             * id : 100000181
             * title : 一、劳动的概述与探究
             */

            // 本地字段
            private String videosource;

            public String getVideosource() {
                return videosource;
            }

            public void setVideosource(String videosource) {
                this.videosource = videosource;
            }

            private String cover;
            /**
             * getId, setId, getTitle and setTitle all read and write these capitalised fields; the
             * sample above shows payload keys in both lower and upper case.
             */
            private String Id;
            private String Title;
            /**
             * The length is stored as a string; the sample shows a whole number such as 238, and
             * nothing in this class parses it.
             */
            private String timelength;

            private String VideoCode;
            private String limitedTime;

            public String getVideoCode() {
                return VideoCode;
            }

            public void setVideoCode(String videoCode) {
                VideoCode = videoCode;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * Unlike the catalogue-level getter, a null, empty or unparseable value returns null
             * rather than a default, so unboxing the result without a null check throws
             * NullPointerException. "120" returns 120.
             */
            public Long getLimitedTime() {
                try {
                    if (TextUtils.isEmpty(limitedTime)) {
                        return null;
                    }
                    return Long.valueOf(limitedTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public void setLimitedTime(String limitedTime) {
                this.limitedTime = limitedTime;
            }

            public String getTitle() {
                return Title;
            }

            public Video() {

            }

            /**
             * Builds a video without a cover, code or source; those fields stay null until their
             * setters run.
             */
            public Video(String title, String id, String timelength, String limitedTime) {
                this.Title = title;
                this.Id = id;
                this.timelength = timelength;
                this.limitedTime = limitedTime;
            }

            public void setTitle(String title) {
                this.Title = title;
            }

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                this.Id = id;
            }

            public String getTimelength() {
                return timelength;
            }

            public void setTimelength(String timelength) {
                this.timelength = timelength;
            }
        }
    }
}
