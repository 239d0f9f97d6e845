/*
 * Holds the question-bank home's two icon lists, modules and auth entries, each item a title with
 * an icon. The two outer lists have no getters in this class.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 题库首页
 */
public class FragmentQuestionBankData {
    private List<ModuleListBean> moduleList;
    private List<AuthArrayBean> authArray;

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

    public static class AuthArrayBean {
        private String title;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
