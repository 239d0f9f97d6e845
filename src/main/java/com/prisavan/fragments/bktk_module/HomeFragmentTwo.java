/*
 * Reuses the parent home page as is, overriding only ad display: items go to the indicator's
 * template-specific setter, then the indicator is made visible.
 */
package com.prisavan.fragments.bktk_module;

import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * 题库模板（模板4）的首页，内容同{@link HomeFragment}
 */
public class HomeFragmentTwo extends HomeFragment {

    @Override
    protected void showAds(ArrayList<ADMData.ListBean> items) {
        adIndicator.setDataForHomeTwo(items, R.layout.item_home_ad, this);
        adIndicator.setVisible(true);
    }
}
