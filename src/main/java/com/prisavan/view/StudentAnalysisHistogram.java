/*
 * Draws an animated bar chart on a 500 by 400 design grid scaled to the view's size, with six y
 * labels, date x labels and one gradient bar per value. Callers set the y scale with
 * setYtitleString, the values with setData, labels with setxTitleString or setTitle and the bar
 * count with setNum; onDraw waits until data, labels and a non-negative count exist. Each draw
 * posts the view itself as a Runnable whose run advances progress and invalidates again, so the
 * bars grow frame by frame. Touches on a bar go to an OnChartClickListener.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.prisavan.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直方图统计
 */
public class StudentAnalysisHistogram extends View implements Runnable {

    private Paint gridPaint;
    private Paint axisTextPaint;
    private Paint borderPaint;
    private Paint transparentPaint;
    private Paint barPaint;
    private Paint labelPaint;
    private Paint highlightTextPaint;
    private Paint hiddenTextPaint;
    /**
     * Pixels per design unit vertically and horizontally, refreshed on each draw and reused by
     * touch handling.
     */
    private float heightScale;
    private float widthScale;
    /**
     * Design-unit step between bar positions; set to 50 in onDraw, so it is 0 until the first
     * draw.
     */
    private int barSpacing;
    private float[] data;
    /**
     * Data value per percent of plot height: the top label is 10 × max and yUnit is max / 10, so
     * data / yUnit gives the bar height as a percent.
     */
    float yUnit;
    private String[] titles;
    private OnChartClickListener clickListener;
    private int[] yLabels;
    private float scaledValue;
    private Handler handler = new Handler();
    /**
     * Animated height in percent of the plot, raised by one on each run so bars grow until they
     * reach their value.
     */
    private float progress;
    NumberFormat numberFormat;


    private float[] gradientPositions = {0f, 100f};
    /**
     * Number of bars drawn and hit-tested; the initial -1 keeps onDraw from drawing anything until
     * setNum runs.
     */
    private int count = -1;

    public StudentAnalysisHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    public void setNum(int num) {
        this.count = num;
        invalidate();
    }

    /**
     * Needs at least count entries, since drawing and touch read data[i] for each bar index below
     * count.
     */
    public void setData(float[] data) {
        this.data = data;
        invalidate();
    }

    public void setxTitleString(String[] dates) {
        titles = formatDates(dates);
        invalidate();
    }

    public StudentAnalysisHistogram(Context context) {
        this(context, null);
    }

    public StudentAnalysisHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTitle(String[] titles) {
        this.titles = titles;
    }


    private void initPaints(Context context, AttributeSet attrs) {
        gridPaint = new Paint();
        borderPaint = new Paint();
        axisTextPaint = new Paint();
        transparentPaint = new Paint();
        barPaint = new Paint();
        highlightTextPaint = new Paint();
        labelPaint = new Paint();
        hiddenTextPaint = new Paint();
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(3);

        gridPaint.setColor(getContext().getResources().getColor(R.color.cccccc));
        borderPaint.setColor(getContext().getResources().getColor(R.color.cccccc));
        axisTextPaint.setColor(getContext().getResources().getColor(R.color.g333333));
        axisTextPaint.setTextSize(26f);

        transparentPaint.setColor(getContext().getResources().getColor(R.color.transparent));
        SweepGradient shader = new SweepGradient(
                8421548f, 1065484400f, new int[]{
                getContext().getResources().getColor(R.color.gfecc34),
                getContext().getResources().getColor(R.color.gf8a82f)
        }, gradientPositions
        );
        barPaint.setShader(shader);

        highlightTextPaint.setColor(Color.WHITE);
        highlightTextPaint.setTextSize(26f);
        labelPaint.setColor(getContext().getResources().getColor(R.color.g333333));
        labelPaint.setTextSize(26f);
        hiddenTextPaint.setColor(getContext().getResources().getColor(R.color.transparent));
        hiddenTextPaint.setTextSize(26f);


        gridPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        axisTextPaint.setAntiAlias(true);
        transparentPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        highlightTextPaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);
        hiddenTextPaint.setAntiAlias(true);
    }

    /**
     * Must also run before drawing, because onDraw reads yLabels and the value scale without
     * checking them. For max 10 the labels read 100, 80, 60, 40, 20, 0 and yUnit is 1.
     */
    public void setYtitleString(int max) {
        yLabels = new int[6];
        yLabels[0] = 10;
        yLabels[1] = 8;
        yLabels[2] = 6;
        yLabels[3] = 4;
        yLabels[4] = 2;
        yLabels[5] = 0;
        for (int i = 0; i < yLabels.length; i++) {
            yLabels[i] = yLabels[i] * max;
        }
        yUnit = max / 10F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || titles == null || count < 0)
            return;
        int delta = (int) labelPaint.getFontMetrics().descent;
        float width = getWidth();
        float height = getHeight();
        // Design space is 500 wide and 400 high; a 1000 by 800 view gives both scales 2.
        heightScale = height / 400f;
        widthScale = width / 500f;

        // 画Y轴刻度
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int index = 0; index < yLabels.length; index++) {
            canvas.drawText(
                    String.valueOf(yLabels[index]),
                    88f * widthScale,
                    (72 + index * 56) * heightScale + delta,
                    labelPaint
            );
        }
        // 画X轴刻度
        labelPaint.setTextAlign(Paint.Align.CENTER);
        hiddenTextPaint.setTextAlign(Paint.Align.CENTER);
        TextPaint textPaint = new TextPaint();
        //设置文字的颜色
        textPaint.setColor(getContext().getResources().getColor(R.color.g333333));
        textPaint.setTextSize(26f);
        barSpacing = 50;
        // Label i is centred at design x 100 + 50 × (i + 1), the same step the bars use, and 20
        // pixels below design y 370.
        for (int i = titles.length - 1; i >= 0; i--) {
            canvas.drawText(
                    titles[i],
                    (100 + barSpacing * (i + 1)) * widthScale,
                    370 * heightScale + 20f,
                    labelPaint
            );
        }

        // 计算柱形背景区域（未绘制）
        for (int i = 0; i < count; i++) {
            RectF bgRectF = new RectF();
            bgRectF.left = 95f * widthScale + barSpacing * (i + 1) * widthScale;
            bgRectF.right = 110f * widthScale + barSpacing * (i + 1) * widthScale;
            bgRectF.top = 70 * heightScale;
            bgRectF.bottom = 338 * heightScale;
        }

        // 画横向网格线
        for (int i = 0; i < 6; i++) {
            // Six lines, one per y label, from the axis at design x 100 to the view's right edge,
            // between design y 66 and 346 before the descent offset.
            canvas.drawLine(
                    100f * widthScale,
                    (66 + i * 56) * heightScale + delta - 6f,
                    width,
                    (66 + i * 56) * heightScale + delta - 6f,
                    gridPaint
            );
        }
        // 画竖向轴线
        canvas.drawLine(
                100f * widthScale,
                66 * heightScale + delta - 6f,
                100f * widthScale,
                346 * heightScale + delta - 6f,
                gridPaint
        );
        // Posting this view on every draw drives the growth: run bumps progress and invalidates,
        // which draws again and posts the next step.
        handler.postDelayed(this, 1);
        // 画柱形
        for (int i = 0; i < count; i++) {
            RectF rect = new RectF();
            // Bar i spans design x 95 + 50 × (i + 1) to 110 + 50 × (i + 1), 15 units wide; bar 0
            // covers 145 to 160.
            rect.left = 95f * widthScale + barSpacing * (i + 1) * widthScale;
            rect.right = 110f * widthScale + barSpacing * (i + 1) * widthScale;

            SweepGradient shader = new SweepGradient(
                    width / 2f, height / 2f, new int[]{
                    getContext().getResources().getColor(R.color.gfecc34),
                    getContext().getResources().getColor(R.color.gf8a82f)
            }, gradientPositions
            );
            this.barPaint.setShader(shader);
            // Percent of plot height for this value; the plot runs from design y 346 up to 70, 276
            // units.
            scaledValue = data[i] / yUnit;

            if (scaledValue == 0F) {
                rect.top = 346 * heightScale;
            } else if (scaledValue == 100F) {
                rect.top = 70 * heightScale;
            } else {
                // Until progress reaches the value, the top follows progress; with yUnit 1 and
                // data 50 the bar grows one percent per frame and stops at 346 - 138 = 208 design
                // units.
                if (progress >= scaledValue)
                    rect.top =
                            346 * heightScale - scaledValue / 100F * 276 * heightScale;
                else
                    rect.top =
                            346 * heightScale - 276 * heightScale * (progress / 100F);
            }
            rect.bottom = 346 * heightScale;
            // Values above 100 percent are clipped to the top of the plot.
            if (rect.top < 70 * heightScale) {
                rect.top = 70 * heightScale;
            }
            // 画出柱形数据
            canvas.drawRect(rect, this.barPaint);
        }
    }

    @Override
    public void run() {
        progress += 1f;
        // Once progress reaches 276 × heightScale no further invalidate is issued, so the
        // draw-and-post cycle ends.
        if (progress >= 276 * heightScale) return;
        invalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                // Hit areas widen each bar by 25 design units on each side, so neighbours overlap
                // by 15 units; the lower index is tested first and wins when y lies within its
                // bar.
                for (int i = 0; i < count; i++) {
                    float touchLeft = 95f * widthScale + barSpacing * (i + 1) * widthScale - (barSpacing / 2) * widthScale;
                    float touchRight = 110f * widthScale + barSpacing * (i + 1) * widthScale + (barSpacing / 2) * widthScale;
                    if (x >= touchLeft && x <= touchRight) {
                        // The bar extent uses the full value, not the animated height, so a bar
                        // still growing can be hit above its drawn top.
                        float barTop = (346 * heightScale - (data[i] / yUnit) / 100f * 276 * heightScale);
                        float barBottom = (346 * heightScale);
                        if (y >= barTop && y <= barBottom) {
                            if (clickListener != null) {
                                Log.e("ss", "x" + x + ";y:" + y);
                                // Reports a 1-based bar number, an x of the hit area's left edge
                                // plus one bar step minus 40 pixels, the bar's top y and the raw
                                // value.
                                clickListener.onItemClick(
                                        i + 1,
                                        touchLeft + barSpacing * widthScale - 40,
                                        barTop,
                                        data[i]
                                );
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.e("touch", "ACTION_UP");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.e("touch", "ACTION_MOVE");
                break;
            }
            default:
                break;
        }
        // Returning true for every action keeps the gesture's later events coming to this view.
        return true;
    }

    public void setOnChartClickListener(OnChartClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Turns yyyy-MM-dd strings into MM/dd labels in the same order; a string that fails to parse
     * only prints its stack trace here.
     */
    private String[] formatDates(String[] strArray) {
        // 指定输入格式
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 指定输出格式
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd");
        // 输出字符串数组
        String[] outputArray = new String[strArray.length];
        // 转换日期字符串为日期对象
        Date[] dates = new Date[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            try {
                dates[i] = inputFormat.parse(strArray[i]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 转换日期对象为指定输出格式
        for (int i = 0; i < strArray.length; i++) {
            outputArray[i] = outputFormat.format(dates[i]);
        }
        return outputArray;
    }

    public interface OnChartClickListener {

        /**
         * index is 1-based; x and y are pixel positions taken from the bar's hit area and top, and
         * load is the bar's data value.
         */
        void onItemClick(int index, float x, float y, float load);
    }

}
