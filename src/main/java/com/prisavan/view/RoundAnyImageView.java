/*
 * Image view that clips its content to a rounded rectangle, with the corner radius fixed at 6 dp
 * when it is constructed.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 四角圆角图片（默认6dp）
 */
public class RoundAnyImageView extends RoundImageView {

    public RoundAnyImageView(Context context) {
        this(context, null);
    }

    public RoundAnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The value is in dp; setBorderRadius converts it to pixels for the current screen
        // density.
        setBorderRadius(6);
    }
}
