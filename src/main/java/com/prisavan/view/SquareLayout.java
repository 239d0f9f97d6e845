/*
 * A RelativeLayout whose height always equals its width, whatever height its parent asks for.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先如常规般执行onMeasure()流程
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 重新设置高度，相等即可
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // The width just measured becomes an EXACTLY spec for both dimensions, so a 300-pixel
        // width lays out the layout and its children as 300 by 300; under an UNSPECIFIED width
        // getDefaultSize gave 0, so the result is 0 by 0.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        // 再清除流程，重新进入onMeasure()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
