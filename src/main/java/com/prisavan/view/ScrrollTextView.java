/*
 * Cycles a list of ScrollInfo titles through two stacked TextViews, sliding one up and out while
 * the other rises into place every three seconds. setList prepares the list, start shows the first
 * title and queues scrollTask, which reposts itself after each slide; flipped alternates which
 * view leaves and position follows the shown title.
 */
package com.prisavan.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.ScrollInfo;

import java.util.List;

public class ScrrollTextView extends LinearLayout {

    private List<ScrollInfo> items;
    private boolean flipped = false;
    private TextView textView1, textView2;
    private Handler handler;
    /**
     * Index of the title on screen; it reaches the repeated first title at the list's end and then
     * returns to 0.
     */
    private int position = 0;
    private Runnable scrollTask;
    private int shiftDistance = 100;//文字移动距离
    private int translateAStart, translateAEnd, translateBStart, translateBEnd;//位移动画开始与结束值
    private boolean scrolling = false;

    public ScrrollTextView(Context context) {
        this(context, null);
    }

    public ScrrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrrollTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        textView1 = (TextView) root.findViewById(R.id.tv_banner1);
        textView2 = (TextView) root.findViewById(R.id.tv_banner2);
        handler = new Handler();
        scrollTask = new Runnable() {
            @Override
            public void run() {
                flipped = !flipped;
                //轮循到了最后一条,复位
                if (position == items.size() - 1) {
                    position = 0;
                }
                // For titles A, B, C plus the appended A (size 4): ticks show A to B, B to C, C to
                // A, then position 3 equals size - 1, resets to 0 and the next tick shows A to B,
                // so the wrap needs no visible jump.
                if (flipped) {
                    textView1.setText(items.get(position++).getTitle());
                    textView2.setText(items.get(position).getTitle());
                } else {
                    textView2.setText(items.get(position++).getTitle());
                    textView1.setText(items.get(position).getTitle());
                }
                //textView1位移动画设置
                translateAStart = flipped ? 0 : shiftDistance;
                translateAEnd = flipped ? -shiftDistance : 0;
                // Both animations last 300 ms; the leaving view goes from 0 to -100 pixels while
                // the entering one goes from +100 to 0.
                ObjectAnimator.ofFloat(textView1, "translationY", translateAStart, translateAEnd).setDuration(300).start();

                //textView2位移动画设置
                translateBStart = flipped ? shiftDistance : 0;
                translateBEnd = flipped ? 0 : -shiftDistance;
                ObjectAnimator.ofFloat(textView2, "translationY", translateBStart, translateBEnd).setDuration(300).start();

                //3s后再次播放
                handler.postDelayed(scrollTask, 3000);
            }
        };
    }

    public List<ScrollInfo> getList() {
        return items;
    }

    /**
     * 传入数据
     */
    public void setList(List<ScrollInfo> list) {
        this.items = list;
        position = 0;
        // Appending the first item again gives the last slide something to show before the index
        // resets; this changes the caller's list, and a single item is not repeated.
        if (list.size() > 1) {
            list.add(list.get(0));
        }
    }

    public void start() {
        textView1.setText(items.get(0).getTitle());
        // Reads the list, so setList has to run first. A list of size one cancels any queued tick
        // rather than starting one, and scrolling stops a repeat call from queuing twice.
        if (items.size() > 1) {
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollTask, 3 * 1000);
            }
        } else {
            scrolling = false;
            handler.removeCallbacks(scrollTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //重新显示时继续轮播
        if (scrolling) {
            // Clearing first means a reattach while a tick is still queued does not leave two
            // cycles running.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, 3 * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the queued tick is dropped; scrolling stays true for the next attach.
        handler.removeCallbacks(scrollTask);
    }
}
