/*
 * Image view that clips its drawing to a rounded rectangle the size of the view. setBorderRadius
 * stores the radius in pixels and redraws. onDraw then lets ImageView paint inside that clip, or
 * draws normally when the radius is not positive.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，圆角半径单位dp
 */
public class RoundImageView extends ImageView {

    /**
     * Radius in pixels, already scaled from dp; it is 0 until setBorderRadius is called, so no
     * clipping happens by default.
     */
    private float borderRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBorderRadius(int borderRadius) {
        // Example: 6 dp at density 3.0 gives 18 px.
        this.borderRadius = borderRadius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius skips the path work and draws as a plain ImageView.
        if (borderRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is reused on every frame, so it must be cleared before the new outline is
        // added.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        // save and restore keep the clip within this drawing pass, so nothing drawn later on the
        // canvas is clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
