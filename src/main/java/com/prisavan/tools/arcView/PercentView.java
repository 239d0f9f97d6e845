/*
 * Draws a semicircular gauge: a light background arc, then a progress arc whose colour gradient
 * and sweep depend on the target percent. setAngel and setAngelWithDuration clamp the target to
 * 1–99, store it, and build new listeners, a new handler and a 0→1 animator before starting it.
 * Each animation frame sets animatedAngle to fraction × target and invalidates the view. onDraw
 * then paints both arcs into an offscreen bitmap and copies that bitmap to the screen. When the
 * animation ends, the handler strips the listeners from the finished animator.
 */
package com.prisavan.tools.arcView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.prisavan.R;

public class PercentView extends View {
    private int viewWidth;
    private int viewHeight;
    private Paint progressPaint;
    private Paint backgroundPaint;
    /**
     * baseAngle sets the arc centre's height in onDraw. angleOffset pushes the arc 20° below the
     * horizontal on each side, so the background starts at 160° and sweeps 220°.
     */
    private double baseAngle = 22.5;
    private double angleOffset = 20;

    private int animationDuration = 2000;
    public float strokeWidth;
    public float arcStrokeWidth;
    private int arcCenterY;
    private float arcRadius;
    public float radiusOffset;
    public float bottomPadding;

    private int backgroundColor;
    private int progressColor;
    /**
     * Holds a percent-scaled value running from 0 to targetPercent. drawProgress turns it into
     * degrees.
     */
    private double animatedAngle;
    private double targetPercent = 0;//目标进度
    private int redColor;
    private int deepRedColor;
    private int crimsonColor;
    private int magentaColor;

    private Handler handler;
    private Bitmap buffer;
    private Canvas bufferCanvas;

    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animatorListener;
    private ValueAnimator animator;

    public PercentView(Context context) {
        super(context);
        init(context);
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.RED);

        // These are the default, thicker sizes. setData swaps them for thinner ones.
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_2_dip);
        arcStrokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10_dip);
        radiusOffset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_12_dip);
        bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_4_dip);
        backgroundColor = Color.parseColor("#F0F0F0");
        progressColor = Color.parseColor("#FEC101");
        redColor = Color.parseColor("#ff5656");
        deepRedColor = Color.parseColor("#fa4040");
        crimsonColor = Color.parseColor("#FD2743");
        magentaColor = Color.parseColor("#FF00FF");
    }

    /**
     * Only overwrites the sizes and does not invalidate, so the change shows on the next draw.
     */
    public void setData(Context context) {

        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_1_dip);
        arcStrokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_6_dip);
        radiusOffset = context.getResources().getDimensionPixelOffset(R.dimen.dimen_6_dip);
        bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_2_dip);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // A new view-sized bitmap is made on every draw. The progress paint uses SRC_ATOP, which
        // needs the background already drawn into this same buffer.
        buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);

        // For a height h, the centre sits at h / (1 + sin 22.5°) ≈ h / 1.383, so h = 200 gives
        // 144. If bottomPadding and radiusOffset come to 4 and 12 px, the radius is 128.
        arcCenterY = (int) (viewHeight / (1 + Math.sin(Math.toRadians(baseAngle))));
        arcRadius = arcCenterY - bottomPadding - radiusOffset;

        drawBackgroundArc(bufferCanvas);
        drawProgress(animatedAngle, targetPercent, bufferCanvas);
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    /**
     * After these settings the stroke uses backgroundColor at arcStrokeWidth, with round caps and
     * anti-aliasing.
     */
    private void drawBackgroundArc(Canvas canvas) {

        backgroundPaint.setColor(magentaColor);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setAntiAlias(true);

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(arcStrokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        // The bounds are a square of side 2·arcRadius centred at (width/2, arcCenterY). Android
        // measures angles clockwise from 3 o'clock, so the arc runs from 160° over the top (270°)
        // to 20°.
        canvas.drawArc(new RectF(viewWidth / 2 - arcRadius, arcCenterY - arcRadius, viewWidth / 2 + arcRadius, arcCenterY + arcRadius),
                (float) (180 - angleOffset), (float) (180 + 2 * angleOffset), false, backgroundPaint);
    }


    private void drawProgress(double angle, double percent, Canvas canvas) {

        // Converts percent to degrees at 2.25° per percent, so an animatedAngle of 40 gives 90°
        // and 100 would give 225°.
        double angleExt = 0.01 * angle * 225;

        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        // SRC_ATOP paints only where the buffer already has pixels, so the progress shows only on
        // top of the background arc.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The band is chosen by the target, not the animated value, so the colours stay the same
        // for the whole animation. At 20 or below no shader is set here, so any shader set by an
        // earlier draw stays on the paint.
        if (0 <= percent && percent <= 20) {
            //判断颜色， 设置不同颜色的弧度
        } else if (percent > 20 && percent <= 60) {
            int[] colorAry = new int[]{progressColor, redColor};
            // Gradient positions are fractions of a full turn measured clockwise from 3 o'clock:
            // 0.5 is 180° (the left end) and 0.7 is 252°. So the colour shifts from progressColor
            // to red over that span.
            SweepGradient gradient = new SweepGradient(viewWidth / 2, arcCenterY, colorAry, new float[]{0.5f, 0.7f});
            progressPaint.setShader(gradient);
        } else if (percent > 60 && percent <= 90) {
            int[] colorAry = new int[]{progressColor, redColor, deepRedColor};
            SweepGradient gradient = new SweepGradient(viewWidth / 2, arcCenterY, colorAry, new float[]{0.5f, 0.7f, 0.8f});
            progressPaint.setShader(gradient);
        } else if (percent > 90) {
            int[] colorAry = new int[]{crimsonColor, progressColor, progressColor, redColor, deepRedColor, crimsonColor};
            SweepGradient gradient = new SweepGradient(viewWidth / 2, arcCenterY, colorAry, new float[]{0.2f, 0.4f, 0.5f, 0.7f, 0.9f, 1.0f});
            progressPaint.setShader(gradient);
        }
        //不同颜色的弧度宽度区间是不相同的，所以扫过的角度要单独设置的
        if (percent <= 10) {
            drawArc((float) (180 - angleOffset), (float) (angleExt), canvas);
        } else if (percent > 10 && percent <= 20) {
            drawArc((float) (180 - angleOffset), (float) (angleExt), canvas);
        } else if (percent > 20 && percent <= 60) {
            drawArc((float) (180 - angleOffset), (float) (angleExt - (baseAngle - angleOffset)), canvas);
        } else if (percent > 60 && percent <= 90) {
            drawArc((float) (180 - angleOffset), (float) (angleExt - (baseAngle - angleOffset)), canvas);
        } else {
            drawArc((float) (180 - angleOffset), (float) (angleExt - (baseAngle - angleOffset) * 2), canvas);
        }
    }

    /**
     * Sets stroke width and style on each call, because drawProgress sets only colour, cap,
     * anti-aliasing, transfer mode and shader.
     */
    private void drawArc(float start, float sweep, Canvas canvas) {
        progressPaint.setStrokeWidth(arcStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(new RectF(viewWidth / 2 - arcRadius, arcCenterY - arcRadius, viewWidth / 2 + arcRadius, arcCenterY + arcRadius),
                start, sweep, false, progressPaint);
    }


    //根据自定角度进行显示动画。
    public void setAngel(double angel) {
        //进度条范围 1~99
        if (angel < 1) {
            angel = 1;
        } else if (angel > 99) {
            angel = 99;
        }
        // After clamping, an input of 0 is stored as 1 and 150 as 99.
        this.targetPercent = angel;
        // Order matters: the listeners and handler must exist before createAnimator attaches them
        // and before the end callback posts to the handler.
        initAnimators();
        initHandler();
        createAnimator();
        animator.start();
    }

    //根据自定角度进行显示动画。
    public void setAngelWithDuration(double angel, int duration) {
        // The new duration stays for later setAngel calls as well.
        animationDuration = duration;
        //进度条范围 1~99
        if (angel < 1) {
            angel = 1;
        } else if (angel > 99) {
            angel = 99;
        }
        this.targetPercent = angel;
        initAnimators();
        initHandler();
        createAnimator();
        animator.start();
    }


    private void initAnimators() {
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: an animated value of 0.5 with a target of 80 gives 40, which
                // drawProgress turns into 90°.
                animatedAngle = (float) animation.getAnimatedValue() * targetPercent;
                invalidate();
            }
        };
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Passes the finished animator to the handler as message 0, so its listeners are
                // removed in a later message rather than inside this callback.
                handler.obtainMessage(0, animator).sendToTarget();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread, so setAngel must run
        // on a thread with a looper, such as the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Clears every listener from the finished animator, so it no longer holds this
                    // view's listeners.
                    case 0://移除结束的动画的一切监听
                        ((ValueAnimator) msg.obj).removeAllUpdateListeners();
                        ((ValueAnimator) msg.obj).removeAllListeners();
                        break;
                    case 1://刷新
                        invalidate();
                        break;
                }
            }
        };
    }

    private void createAnimator() {
        //animator的animatedValue是0-1逐渐变大的值，所以可以乘以最终角度，和当前的百分比，来得到当前实际的扫描角度
        animator = ValueAnimator.ofFloat(0, 1).setDuration(animationDuration);
        // These attach the listener fields that initAnimators has just rebuilt, so each new
        // animator gets the current ones.
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
    }
}
