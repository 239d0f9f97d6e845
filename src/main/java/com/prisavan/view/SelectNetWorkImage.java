/*
 * Adds nothing to Volley's NetworkImageView; each constructor passes its arguments straight to the
 * matching superclass constructor.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class SelectNetWorkImage extends NetworkImageView {

    public SelectNetWorkImage(Context context) {
        super(context);
    }

    public SelectNetWorkImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectNetWorkImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
