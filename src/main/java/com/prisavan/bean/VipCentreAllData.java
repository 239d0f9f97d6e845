/*
 * Describes the member center page: the user's membership state and end time, a list of benefit
 * icons, and a list of page sections. Each section has a layout type, a title, miniPage and
 * miniOriginId values, and its own module cards. Each card carries a cover, rate, member system
 * id, video source, grade, avatars, join and sign-in counts and an update flag. Every value is a
 * read-only string or list of strings, so flags such as isBuy and type are compared as text; for
 * example, isBuy "-1" means expired.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 会员中心
 */
public class VipCentreAllData {
    private String isBuy; // 1 会员，-1 已过期，2 未开通
    private String isActivity;
    /**
     * endTime is kept as text, so any date comparison needs parsing first.
     */
    private String endTime;
    private List<ModuleListBean> moduleList;
    private List<ListBean> list;

    public String getIsBuy() {
        return isBuy;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ModuleListBean {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class ListBean {
        private String type; // 1 翻页，2 列表，3 卡片
        private String title;
        /**
         * Each card also has its own miniPage, so a card can carry a value alongside the
         * section's.
         */
        private String miniPage;
        private String miniOriginId;
        private List<ModuleListBeanX> moduleList;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getMiniPage() {
            return miniPage;
        }

        public String getMiniOriginId() {
            return miniOriginId;
        }

        public List<ModuleListBeanX> getModuleList() {
            return moduleList;
        }

        /**
         * This card type is separate from the outer ModuleListBean, which holds only a title and
         * an icon; the two are unrelated types despite shared field names.
         */
        public static class ModuleListBeanX {
            private String title;
            private String cover;
            private String rate;
            private String memberSysId;
            private String module;
            private String videoSource;
            private String grade;
            /**
             * headImgList and the count fields stay null until filled, so callers must guard them.
             */
            private List<String> headImgList;
            private String joinNum;
            private String toDaySignNum;
            /**
             * isToDaySign and isUpdate are string flags, compared as text.
             */
            private String isToDaySign;
            private String miniPage;
            private String isUpdate;

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getRate() {
                return rate;
            }

            public String getMemberSysId() {
                return memberSysId;
            }

            public String getModule() {
                return module;
            }

            public String getVideoSource() {
                return videoSource;
            }

            public String getGrade() {
                return grade;
            }

            public List<String> getHeadImgList() {
                return headImgList;
            }

            public String getJoinNum() {
                return joinNum;
            }

            public String getToDaySignNum() {
                return toDaySignNum;
            }

            public String getIsToDaySign() {
                return isToDaySign;
            }

            public String getMiniPage() {
                return miniPage;
            }

            public String getIsUpdate() {
                return isUpdate;
            }
        }
    }
}
