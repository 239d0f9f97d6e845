/*
 * Draws a row of page dots under a horizontal RecyclerView, one dot per adapter item, highlighting
 * the first item the LinearLayoutManager shows. getItemOffsets reserves a strip under the items
 * and onDrawOver paints the dots into it; both do this only when there is more than one item.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavan.R;

import adapter.IndicatorAdapter;

/**
 * 横向分页RecyclerView底部的圆点页码指示器，多于一页时显示
 */
public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * The item count is read on every layout and draw pass, so the dots follow adapter changes.
     */
    private IndicatorAdapter adapter;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int activeColor;
    private int inactiveColor;
    private float radius;
    private float spacing;
    private int indicatorHeight;

    public PageIndicatorDecoration(Context context, IndicatorAdapter adapter) {
        this.adapter = adapter;
        float density = context.getResources().getDisplayMetrics().density;
        // 3 dp radius, 8 dp between dot centres and a 16 dp strip; at density 2 these are 6, 16
        // and 32 px.
        radius = 3 * density;
        spacing = 8 * density;
        indicatorHeight = (int) (16 * density);
        activeColor = ContextCompat.getColor(context, R.color.theme_bar_title);
        inactiveColor = ContextCompat.getColor(context, R.color.ge2e2e2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the bottom offset, which leaves empty space under the items where the
        // dots are drawn.
        outRect.bottom = adapter.getItemCount() > 1 ? indicatorHeight : 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = adapter.getItemCount();
        if (count <= 1) {
            return;
        }
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            // Prefers the first fully visible item and falls back to the first partly visible one
            // during a swipe. With any other layout manager, dot 0 stays active.
            active = manager.findFirstCompletelyVisibleItemPosition();
            if (active == RecyclerView.NO_POSITION) {
                active = manager.findFirstVisibleItemPosition();
            }
        }
        // Centres the row. For example, 5 dots 16 px apart span 64 px, so on a 400 px wide view
        // startX is 168 and the centres run from 168 to 232.
        float totalWidth = (count - 1) * spacing;
        float startX = (parent.getWidth() - totalWidth) / 2f;
        // The vertical centre of the reserved strip at the bottom of the view.
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? activeColor : inactiveColor);
            c.drawCircle(startX + i * spacing, y, radius, paint);
        }
    }
}
