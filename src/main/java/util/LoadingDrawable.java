package util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 加载中的旋转圆弧，每转一圈换下一种颜色
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_DELAY = 16;
    private static final float DEGREES_PER_FRAME = 6f;

    private final ImageView parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float strokeWidth;
    private final int size;
    private int[] colors = {Color.GRAY};
    private int alpha = 0xFF;
    private float arcStart = 0f;
    private float arcEnd = 0.75f;
    private float rotationSpeed = 1f;
    private float rotation = 0f;
    private int turns = 0;
    private boolean running = false;

    public LoadingDrawable(Context context, ImageView parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 3 * density;
        size = (int) (40 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    /**
     * 圆弧范围，0~1 表示整圈的比例
     */
    public void setArcRange(float start, float end) {
        arcStart = start;
        arcEnd = end;
    }

    public void setRotationSpeed(float speed) {
        rotationSpeed = speed;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float inset = strokeWidth / 2;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        paint.setColor(colors[turns % colors.length]);
        paint.setAlpha(alpha);
        canvas.drawArc(arcBounds, rotation + arcStart * 360, (arcEnd - arcStart) * 360, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            parent.postDelayed(this, FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        running = false;
        parent.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        rotation += DEGREES_PER_FRAME * rotationSpeed;
        if (rotation >= 360) {
            rotation -= 360;
            turns++;
        }
        invalidateSelf();
        if (running) {
            parent.postDelayed(this, FRAME_DELAY);
        }
    }
}
