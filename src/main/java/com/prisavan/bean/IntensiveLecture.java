/*
 * Models the lecture catalogue as a three-level tree of Serializable nodes, with purchase and free
 * flags for the whole course on the root. Chapters hold sections, and sections hold lessons.
 * Sections and lessons also carry UI state, the expand flag and the playing flag, which setters
 * change in place and which are serialized with the object.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 精讲课目录：章 fst / 节 snd / 讲 list
 */
public class IntensiveLecture implements Serializable {
    /**
     * The root flags are ints, while the lesson-level isfree and both isEvaluation fields are
     * strings, so checks at different levels compare different types.
     */
    private int isBuy;
    private int isfree;
    private List<FstBean> fst;

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsfree() {
        return isfree;
    }

    public List<FstBean> getFst() {
        return fst;
    }

    public static class FstBean implements Serializable {
        private String name;
        private List<SndBean> snd;

        public String getName() {
            return name;
        }

        public List<SndBean> getSnd() {
            return snd;
        }

        public static class SndBean implements Serializable {
            private String id;
            private String name;
            private String isEvaluation; // 是否已评价，0 未评价
            private List<ListBean> list;
            /**
             * Defaults to false, so a section is collapsed unless the data or setExpland says
             * otherwise.
             */
            private boolean expland; // 是否展开

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIsEvaluation() {
                return isEvaluation;
            }

            public List<ListBean> getList() {
                return list;
            }

            public boolean isExpland() {
                return expland;
            }

            public void setExpland(boolean expland) {
                this.expland = expland;
            }

            public static class ListBean implements Serializable {
                private String id;
                private String name;
                private String isfree;
                private String isEvaluation;
                /**
                 * Defaults to false. Marking one lesson as playing does not clear any other
                 * lesson, so callers must reset the previous flag themselves.
                 */
                private boolean check; // 是否正在播放

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIsfree() {
                    return isfree;
                }

                public String getIsEvaluation() {
                    return isEvaluation;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
