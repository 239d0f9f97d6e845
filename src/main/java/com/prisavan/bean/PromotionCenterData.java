package com.prisavan.bean;

import java.util.List;

/**
 * 推广中心
 */
public class PromotionCenterData {
    private List<CommodityListBean> commodityList;

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public static class CommodityListBean {
        private String longTitle;
        private String activityTag;
        private int isActivity;
        private String price;
        private String goodsPrice;
        private String commissionProportion;
        private String coverUrl;

        public String getLongTitle() {
            return longTitle;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public int getIsActivity() {
            return isActivity;
        }

        public String getPrice() {
            return price;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getCommissionProportion() {
            return commissionProportion;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
