package util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 设置 TabLayout 每个标签的左右间距（dp），下划线随之变短
 */
public class TabLayoutHelper {

    public static void setTabMargin(final TabLayout tabLayout, final int marginDp) {
        // 标签布局完成后再设置
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int margin = DensityInputFilters.dpToPx(tabLayout.getContext(), marginDp);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    public static void setIndicatorMargin(TabLayout tabLayout, int marginDp) {
        setTabMargin(tabLayout, marginDp);
    }
}
