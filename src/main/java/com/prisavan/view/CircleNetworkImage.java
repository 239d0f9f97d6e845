/*
 * Draws a network image clipped to a circle by default, or to a rounded rectangle after
 * setRoundCorner(true, radius). onDraw rebuilds the clip from the current width and height on
 * every draw, so size changes need no extra handling.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 网络图片：默认裁成圆形，setRoundCorner(true, radius)后裁成圆角矩形（radius单位dp）
 */
public class CircleNetworkImage extends NetworkImageView {

    private boolean roundCorner = false;
    private float cornerRadius = 0;
    /**
     * The path and rect are reused on every draw rather than allocated per frame.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public CircleNetworkImage(Context context) {
        super(context);
    }

    public CircleNetworkImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNetworkImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRoundCorner(boolean roundCorner, int radius) {
        this.roundCorner = roundCorner;
        // Converts dp to pixels; for example, 8 at density 2 gives a 16 px corner.
        this.cornerRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (roundCorner) {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // The radius is half the shorter side, so a 200×100 view gets a centred circle of
            // radius 50, not an ellipse.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
