/*
 * Draws a circular progress indicator: a filled disc, a ring or wedge split into a progress part
 * and a remaining part, a dot at the top, and a centered text label. The constructor reads
 * attributes for radius, colors, text, stroke width, starting progress and style. initPaints then
 * builds the paints from those values, so the values must be set before it runs. onMeasure
 * computes arcRect, which onDraw needs, and updateProgress stores new values and schedules a
 * redraw.
 */
package com.prisavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prisavan.R;

public class TencentUpgradeProgressbar extends View {

    /**
     * Radius of the filled disc in pixels, separate from arcRect; it is 80 when the attribute is
     * absent.
     */
    private float radius;
    private int strokeWidth = 5;//圆环进度条宽度
    private int progressColor = Color.parseColor("#ffaf33");//进度条颜色
    private int backColor = Color.parseColor("#dadada");//背景颜色
    private int arcColor = Color.parseColor("#ffaf33");//当前进度颜色
    private int textColor = backColor;//进度条中间文本字体颜色
    private float textSize = 20;//文本的字体大小
    /**
     * Used directly as a sweep angle in degrees, so 360 is a full ring; for example, 90 covers the
     * quarter from twelve to three o'clock.
     */
    private int progress = 0;//当前完成的进度
    /**
     * Drawn exactly as given; updateProgress does not derive it from progress.
     */
    private String text = "0%";
    private int centerX;
    private int centerY;
    private Paint textPaint = null;//画文字的画笔
    private Paint dotPaint;//画定点的画笔
    private Paint fillPaint;
    /**
     * An attribute value of 0 gives STROKE and any other value gives FILL; with FILL, both arcs
     * are drawn as wedges through the center.
     */
    private Style style = Style.STROKE;//模式：STROKE空心，FILL实心填充

    FontMetrics fontMetrics = null;

    private int viewWidth;//视图的尺寸（相对应圆的直径）
    private int viewHeight;

    private Paint arcPaint;//画弧的画笔
    private RectF arcRect;//绘制进度所需要的矩形区域（圆环）

    public TencentUpgradeProgressbar(Context context) {
        this(context, null);
    }

    public TencentUpgradeProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TencentUpgradeProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TencentCircleProgressBar);
        radius = typedArray.getDimension(R.styleable.TencentCircleProgressBar_tcp_a_radius, 80);// Default radius is 80
        textSize = typedArray.getDimension(R.styleable.TencentCircleProgressBar_tcp_i_text_size, textSize);// Default text size is 20
        textColor = typedArray.getColor(R.styleable.TencentCircleProgressBar_tcp_h_text_color, textColor);
        text = typedArray.getString(R.styleable.TencentCircleProgressBar_tcp_g_text) == null ? text : typedArray.getString(R.styleable.TencentCircleProgressBar_tcp_g_text);
        // Read as a raw integer rather than a dimension, so the value is in pixels with no density
        // scaling.
        strokeWidth = typedArray.getInteger(R.styleable.TencentCircleProgressBar_tcp_f_stroke_width, strokeWidth);// Default strokeWidth is 5
        backColor = typedArray.getColor(R.styleable.TencentCircleProgressBar_tcp_b_back_color, backColor);
        arcColor = typedArray.getColor(R.styleable.TencentCircleProgressBar_tcp_d_arc_color, arcColor);
        progress = typedArray.getInt(R.styleable.TencentCircleProgressBar_tcp_c_progress, progress);
        style = (typedArray.getInt(R.styleable.TencentCircleProgressBar_tcp_e_style, 0) == 0) ? Style.STROKE : Style.FILL;

        typedArray.recycle();//注意回收
        // Must follow the attribute reads, since each paint copies the color, size, style and
        // width values as they are at this moment.
        initPaints();

    }

    /**
     * Initialize all paints
     */
    private void initPaints() {
        dotPaint = new Paint();//初始化定点画笔
        dotPaint.setAntiAlias(true);//设置抗锯齿
        // progressColor has no attribute, so the dot and the disc always use the fixed default
        // color.
        dotPaint.setColor(progressColor);
        dotPaint.setStyle(Style.FILL); //设置style为填充

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(progressColor);
        fillPaint.setStyle(Style.FILL);

        arcPaint = new Paint();
        arcPaint.setColor(backColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(style);
        arcPaint.setStrokeWidth(strokeWidth);//圆环宽度

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);//设置抗锯齿
        textPaint.setColor(textColor);
    }

    /**
     * postInvalidate lets this be called from threads other than the UI thread; the next onDraw
     * reads the new values.
     */
    public void updateProgress(int progress,String text){
        this.progress = progress;
        this.text = text;
        postInvalidate();
    }

    /**
     * 尺寸改变时判断绘制圆环位置
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Fits the largest square into the view, inset by strokeWidth so the stroke stays inside.
        // For a 200x300 view with strokeWidth 5, diffPadding is 50 and arcRect is (5, 55, 195,
        // 245), a 190-pixel square centered vertically.
        if (viewHeight > viewWidth) {
            int diffPadding = viewHeight / 2 - viewWidth / 2;
            arcRect = new RectF(strokeWidth, strokeWidth + diffPadding, viewWidth - strokeWidth,
                    viewHeight / 2 + viewWidth / 2 - strokeWidth);// 确定在View的中间
        } else if (viewWidth > viewHeight) {
            int diffPadding = viewWidth / 2 - viewHeight / 2;
            arcRect = new RectF(strokeWidth + diffPadding, strokeWidth, viewWidth / 2 + viewHeight / 2 - strokeWidth,
                    viewHeight - strokeWidth);// 确定在View的中间
        } else {
            // For a square view, the inset is strokeWidth plus 5 more pixels on each side.
            arcRect = new RectF(strokeWidth + 5, strokeWidth + 5, viewWidth - strokeWidth - 5, viewHeight - strokeWidth - 5);// 确定在View的中间
        }
        // Only the spec sizes are read here; the measured dimensions themselves come from the
        // superclass call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;//圆心X坐标
        centerY = getHeight() / 2;//圆心Y坐标
        fillPaint.setColor(progressColor);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);         // 画填充圆

        arcPaint.setColor(backColor);
        // The remaining part starts where progress ends and sweeps the rest of the circle; it is
        // skipped at 360 or above. With progress 90, it starts at 0 degrees and sweeps 270.
        if (progress < 360)
            canvas.drawArc(arcRect, 270 + progress, 360 - progress, style == Style.FILL, arcPaint);  // 根据进度画圆弧
        // Both arcs share one paint, so its color is switched between the two calls.
        arcPaint.setColor(arcColor);
        canvas.drawArc(arcRect, 270, progress, style == Style.FILL, arcPaint);  // 根据进度画圆弧

        //画小圆点
        dotPaint.setColor(progressColor);
        // The radius and the center height are both strokeWidth plus 5, so the dot touches the
        // view's top edge at the horizontal center.
        canvas.drawCircle(centerX, strokeWidth + 5, strokeWidth + 5, dotPaint);//绘制起点定点

        fontMetrics = textPaint.getFontMetrics();       // 获取与文本相关的尺寸，FontMetrics 作用是将字的描绘尺寸显示出来
        float textWidth = textPaint.measureText(text);  // 文字的宽度
        // ascent is negative and descent is positive, so subtracting half their sum centers the
        // glyphs vertically. With ascent -18 and descent 5, the baseline lands 6.5 pixels below
        // the view's middle.
        float fontScentHeight = textPaint.ascent() + textPaint.descent();// 文字基线中线的距离

        // Positions the text from the sizes saved in onMeasure, not from getWidth and getHeight.
        canvas.drawText(text, viewWidth / 2 - textWidth / 2,
                viewHeight / 2 - fontScentHeight / 2, textPaint);
    }
}
