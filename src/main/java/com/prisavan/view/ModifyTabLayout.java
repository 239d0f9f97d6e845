/*
 * A horizontally scrolling tab strip tied to a ViewPager. setupWithViewPager adds one tab per
 * adapter page: a FrameLayout holding a title TextView and a bottom line View. selectTab colours
 * the titles and shows the line under the selected tab. A tab click moves the pager through
 * setCurrentItem, and a page change calls selectTab, which keeps the strip and the pager in step.
 * The style setters only store values that createTab reads, so they must be called before
 * setupWithViewPager to take effect.
 */
package com.prisavan.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可设置文字颜色、底部指示线宽高的横向tab，标题取自ViewPager适配器的getPageTitle
 */
public class ModifyTabLayout extends HorizontalScrollView {

    /**
     * The child at index i is the tab for page i; selectTab relies on this.
     */
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    /**
     * Tab height in pixels, or WRAP_CONTENT.
     */
    private int viewHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * 0 makes the line match the tab's width; a line height of 0 draws nothing.
     */
    private int bottomLineWidth = 0;
    private int bottomLineHeight = 0;
    private int bottomLineBgResId = 0;
    private float textSize = 14;
    /**
     * Colour resource ids; 0 leaves the TextView's default colour unchanged.
     */
    private int mTextColorSelectId = 0;
    private int mTextColorUnSelectId = 0;
    private int currentItem = 0;

    public ModifyTabLayout(Context context) {
        this(context, null);
    }

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its tabs' width, so the strip scrolls once the tabs are wider than
        // the view.
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setBottomLineHeightBgResId(int bottomLineBgResId) {
        this.bottomLineBgResId = bottomLineBgResId;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setmTextColorSelectId(int mTextColorSelectId) {
        this.mTextColorSelectId = mTextColorSelectId;
    }

    public void setmTextColorUnSelectId(int mTextColorUnSelectId) {
        this.mTextColorUnSelectId = mTextColorUnSelectId;
    }

    /**
     * 按ViewPager适配器的页数重建tab；适配器为空时不显示tab
     */
    public void setupWithViewPager(ViewPager pager) {
        // The page listener is added only when a different pager is passed, so calling this again
        // with the same pager does not stack listeners.
        if (viewPager != pager) {
            viewPager = pager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
        // Clearing comes before the adapter check, so a pager with no adapter leaves the strip
        // empty.
        tabContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            tabContainer.addView(createTab(i, adapter.getPageTitle(i)));
        }
        // Highlights the pager's current page so the strip starts out matching it.
        selectTab(pager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        // The pager moves only to positions below its page count. selectTab still runs, so a
        // position past the last tab leaves every tab unselected.
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        // This direct call covers cases where onPageSelected does not fire, such as no pager or
        // the page that is already current.
        selectTab(position);
    }

    private View createTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, viewHeight));
        // 12 dp of horizontal padding on each tab.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(padding, 0, padding, 0);
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(textSize);
        textView.setGravity(Gravity.CENTER);
        // The title is child 0 and the line child 1; selectTab finds them by these indexes.
        tab.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        View line = new View(getContext());
        if (bottomLineBgResId != 0) {
            line.setBackgroundResource(bottomLineBgResId);
        }
        tab.addView(line, new FrameLayout.LayoutParams(bottomLineWidth > 0 ? bottomLineWidth : FrameLayout.LayoutParams.MATCH_PARENT,
                bottomLineHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setCurrentItem so the pager and the highlight change together.
                setCurrentItem(position);
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        currentItem = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) tabContainer.getChildAt(i);
            boolean selected = i == currentItem;
            int colorId = selected ? mTextColorSelectId : mTextColorUnSelectId;
            if (colorId != 0) {
                ((TextView) tab.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), colorId));
            }
            // The line of an unselected tab is INVISIBLE, so it keeps its place in the layout.
            tab.getChildAt(1).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // Selected state lets state-list drawables on the tab follow the selection.
            tab.setSelected(selected);
        }
    }
}
