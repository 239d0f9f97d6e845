/*
 * Keeps the parent home page as is, overriding only ad display: items go to the indicator's module
 * setter, then the indicator is made visible.
 */
package com.prisavan.fragments.module;

import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * 模板1的首页（学习），内容同{@link HomeFragment}
 */
public class ModuleHomeFragment1 extends HomeFragment {

    @Override
    protected void showAds(ArrayList<ADMData.ListBean> items) {
        adIndicator.setDataForModule(items, R.layout.item_home_ad, this);
        adIndicator.setVisible(true);
    }
}
