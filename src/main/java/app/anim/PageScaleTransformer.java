/*
 * Vertically scales ViewPager pages by their offset from centre as 1 - |position|, floored at 0.9,
 * so a page shrinks only within 0.1 of centre (0.05 gives 0.95) and stays at 0.9 everywhere else.
 */
package app.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // 这个view就是当前加载的view 当完全在左边时position = -1
        //     当完全在右边时position = 1
        // 这里最小值设为0.9f

        if (position < -1) {
            view.setScaleY(0.9f);
        } else if (position <= 1) {
            // 对应 [-1,1]
            view.setScaleY(Math.max(0.9f, 1 - Math.abs(position)));
        } else { // (1,+infinity]
            view.setScaleY(0.9f);
        }


    }
}
