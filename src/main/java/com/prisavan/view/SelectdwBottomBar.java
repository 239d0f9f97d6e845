/*
 * Inflates a bottom-bar layout holding a badge TextView, hidden at first, and keeps an unread
 * count behind it. add raises the count and shows the badge, reset clears the count and hides it;
 * each visibility change is also passed to VdsAgent.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 消息红点
 */
public class SelectdwBottomBar extends RelativeLayout {

    private TextView badgeView;
    private Context context;
    /**
     * Running total of add calls, shown only through the badge text.
     */
    private int count = 0;

    public SelectdwBottomBar(Context context) {
        this(context, null);
    }

    public SelectdwBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectdwBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.selectdw_baottonbar, this, true);
        badgeView = (TextView) v.findViewById(R.id.shuzi_dw);
        badgeView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(badgeView, GONE);
    }

    /**
     * 增加未读数量
     */
    public void add(int n) throws Exception {
        // Negative amounts throw, so the count never goes down here; zero is accepted and just
        // shows the badge.
        if (n < 0)
            throw new Exception(SelectdwBottomBar.class.getSimpleName() + " add(int n).The param must be a positive num");
        badgeView.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(badgeView, VISIBLE);
        count += n;
        // Values up to 99 are shown as is; a count of 98 after add(5) becomes 103 and reads 99+.
        if (count < 100)
            badgeView.setText(count + "");
        else
            badgeView.setText("99+");
    }

    /**
     * 重置
     */
    public void reset() {
        count = 0;
        badgeView.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(badgeView, GONE);
    }
}
