/*
 * Models the video catalogue as nested Serializable lists. Chapters have a name; sections have a
 * title, a video id and string purchase and free flags; subsections have a title and a video id.
 * Subsection fields and each section's twolist have no accessors in this class.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频目录：章 list / 节 onelist / 小节 twolist
 */
public class LivePlayback implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String one; // 章名称
        private List<OnelistBean> onelist;

        public String getOne() {
            return one;
        }

        public List<OnelistBean> getOnelist() {
            return onelist;
        }

        public static class OnelistBean implements Serializable {
            private String title;
            private String vid;
            /**
             * isbuy and isfree are strings here, unlike the int flags in VideolistThree, so
             * comparisons here must use text values.
             */
            private String isbuy;
            private String isfree;
            private List<TwolistBean> twolist;

            public String getTitle() {
                return title;
            }

            public String getVid() {
                return vid;
            }

            public String getIsbuy() {
                return isbuy;
            }

            public String getIsfree() {
                return isfree;
            }

            public static class TwolistBean implements Serializable {
                private String title;
                private String vid;
            }
        }
    }
}
