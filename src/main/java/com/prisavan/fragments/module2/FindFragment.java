/*
 * Keeps the parent home page as is, overriding only ad display: items go to the indicator's
 * find-page setter, then the indicator is made visible.
 */
package com.prisavan.fragments.module2;

import com.prisavan.R;
import com.prisavan.bean.ADMData;
import com.prisavan.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * 模板3的首页（发现），内容同{@link HomeFragment}
 */
public class FindFragment extends HomeFragment {

    @Override
    protected void showAds(ArrayList<ADMData.ListBean> items) {
        adIndicator.setDataForFind(items, R.layout.item_home_ad, this);
        adIndicator.setVisible(true);
    }
}
