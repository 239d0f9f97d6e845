/*
 * Holds a parsed chapter list as a three-level tree. The top object carries the error code and
 * message, teacher details and time totals, and its list holds chapters (ListBean). Each chapter
 * holds sections (OnelistBean), and a section holds sub-lessons (TwolistBean) only when its state
 * marks a lower level. Durations, sizes and 0/1 flags are kept as strings, so callers parse them
 * and must handle null. Selection flags sit on every level below the top, and download flags sit
 * on chapters and sections.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程章节列表Bean
 */
public class ChaptersAndLessons implements Serializable {
    /**
     * Declared explicitly so serialized outer instances stay compatible when fields are added. The
     * nested classes declare none and get a computed value that changes whenever their fields
     * change.
     */
    private static final long serialVersionUID = 1474856147690736681L;

    private String memberSysId;

    /**
     * Primitive int, so it reads 0 when never set and cannot tell a missing code from a real zero.
     */
    private int errcode;
    private String errmsg;
    /**
     * Total watched time kept as text; like totalTimeLength it must be parsed before any
     * arithmetic, and it is null until set.
     */
    private String totalWatchTimeLength;
    private String grade;//当前家长的年级编号
    private String teacher;//老师名称
    private String teachericon;//老师头像
    private String teacherdetail;//老师简介
    private String totalTimeLength;//总的时长度(单位秒)
    private String isshare;//此课程是否转发给家长 0未转发 1 已转发
    /**
     * Chapter list, null until setList is called, so iterate it only after a null check.
     */
    private List<ListBean> list;

    public String getMemberSysId() {
        return memberSysId;
    }

    public void setMemberSysId(String memberSysId) {
        this.memberSysId = memberSysId;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getTotalWatchTimeLength() {
        return totalWatchTimeLength;
    }

    public void setTotalWatchTimeLength(String totalWatchTimeLength) {
        this.totalWatchTimeLength = totalWatchTimeLength;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacherdetail() {
        return teacherdetail;
    }

    public void setTeacherdetail(String teacherdetail) {
        this.teacherdetail = teacherdetail;
    }

    public String getTotalTimeLength() {
        return totalTimeLength;
    }

    public void setTotalTimeLength(String totalTimeLength) {
        this.totalTimeLength = totalTimeLength;
    }

    public String getIsshare() {
        return isshare;
    }

    public void setIsshare(String isshare) {
        this.isshare = isshare;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getTeachericon() {
        return teachericon;
    }

    public void setTeachericon(String teachericon) {
        this.teachericon = teachericon;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this bean's chapters.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list without copying it; later edits to that list show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One chapter, holding its name, progress text and its sections in onelist, plus selection and
     * whole-chapter download flags.
     */
    public static class ListBean implements Serializable {

        private String one;//章名称
        private String jindu;//该章节进度
        /**
         * The accessors isCheck and setCheck expose this as a bean property named check, not
         * isCheck, which matters to any tool that maps through accessors.
         */
        private boolean isCheck;
        private boolean isdownall;//本章节是否全部下载了
        private List<OnelistBean> onelist;

        public String getOne() {
            return one;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public String getJindu() {
            return jindu;
        }

        public void setJindu(String jindu) {
            this.jindu = jindu;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * The getter keeps the name after the is prefix, so the bean property for this flag is
         * isdownall.
         */
        public boolean isIsdownall() {
            return isdownall;
        }

        public void setIsdownall(boolean isdownall) {
            this.isdownall = isdownall;
        }

        public List<OnelistBean> getOnelist() {
            return onelist;
        }

        public void setOnelist(List<OnelistBean> onelist) {
            this.onelist = onelist;
        }

        /**
         * One section of a chapter. When state is 1, its twolist holds the sub-lessons; when state
         * is 0 or empty, the section is itself the lesson and its own vid, sizes and purchase
         * flags describe it.
         */
        public static class OnelistBean implements Serializable {

            /**
             * The isChechk/setChechk pair gives a bean property named chechk, unlike the check
             * property on the other two levels, so code that toggles selection must use the right
             * name per level.
             */
            private boolean isChechk;//这一讲是否被选中
            private boolean isdownall;
            private String title;//节名称
            private String time;//观看时长
            private String vid;//视频id
            private String cover;//封面路径URL
            private String isbuy;//此视频本人是否已支付
            private String video_size;//视频档案大小（视频下载大小）
            private String isfree;//此小节的课程是否为免费课程
            private String kejian_size;//课件档案大小（课件下载大小）
            private String state;//节下面有没有下一级（节本身就为课）为0,有：1，返回空的时候节本身就为课（和为0的时候是一样的展示）
            private String two;
            /**
             * Filled only when state is 1; otherwise it may stay null, so guard before iterating
             * it.
             */
            private List<TwolistBean> twolist;

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(String isbuy) {
                this.isbuy = isbuy;
            }

            public String getVideo_size() {
                return video_size;
            }

            public void setVideo_size(String video_size) {
                this.video_size = video_size;
            }

            public String getIsfree() {
                return isfree;
            }

            public void setIsfree(String isfree) {
                this.isfree = isfree;
            }

            public String getKejian_size() {
                return kejian_size;
            }

            public void setKejian_size(String kejian_size) {
                this.kejian_size = kejian_size;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTwo() {
                return two;
            }

            public void setTwo(String two) {
                this.two = two;
            }

            public boolean isChechk() {
                return isChechk;
            }

            public void setChechk(boolean isChechk) {
                this.isChechk = isChechk;
            }

            public boolean isIsdownall() {
                return isdownall;
            }

            public void setIsdownall(boolean isdownall) {
                this.isdownall = isdownall;
            }

            /**
             * Returns the stored list reference, null if setTwolist was never called.
             */
            public List<TwolistBean> getTwolist() {
                return twolist;
            }

            public void setTwolist(List<TwolistBean> twolist) {
                this.twolist = twolist;
            }

            /**
             * A sub-lesson under a section, with the same video, cover, size, purchase and free
             * fields as a leaf section but no further list, so the tree ends at this level.
             */
            public static class TwolistBean implements Serializable {//  返回空代表该节本身就为课，不是一级展开
                private boolean isCheck;//这一讲是否被选中
                private String vid;//视频id
                private String cover;//封面路径URL
                private String isbuy;//此视频本人是否已支付
                private String video_size;//视频档案大小（视频下载大小）
                private String isfree;//此小节的课程是否为免费课程
                private String kejian_size;//课件档案大小（课件下载大小）
                private String time;//观看时长
                private String title;
                private String state;//小节下面有没有下一级  为0，有：1，返回空的时候该小节内容（跟结果为0等同）

                public String getVid() {
                    return vid;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getIsbuy() {
                    return isbuy;
                }

                public void setIsbuy(String isbuy) {
                    this.isbuy = isbuy;
                }

                public String getVideo_size() {
                    return video_size;
                }

                public void setVideo_size(String video_size) {
                    this.video_size = video_size;
                }

                public String getIsfree() {
                    return isfree;
                }

                public void setIsfree(String isfree) {
                    this.isfree = isfree;
                }

                public String getKejian_size() {
                    return kejian_size;
                }

                public void setKejian_size(String kejian_size) {
                    this.kejian_size = kejian_size;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * This accessor pair gives the bean property check, matching ListBean rather than
                 * the chechk name used by OnelistBean.
                 */
                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }
            }
        }
    }
}
