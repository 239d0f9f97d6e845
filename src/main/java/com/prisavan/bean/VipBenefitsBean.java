/*
 * Describes the member benefits bundled with a product: whether they are included, the current and
 * cost prices, the member system id, and benefit modules with title and icon. All values are
 * read-only strings, so the prices need parsing before any arithmetic.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 会员权益
 */
public class VipBenefitsBean {
    private String contains; // 1 商品含会员权益
    private String price;
    private String costPrice;
    private String memberSysId;
    private List<ModuleListBean> moduleList;

    public String getContains() {
        return contains;
    }

    public String getPrice() {
        return price;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public String getMemberSysId() {
        return memberSysId;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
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
}
