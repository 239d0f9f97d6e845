/*
 * ListView with a text header used as a refresh indicator and a text footer used as a load-more
 * button. A downward drag of more than 60 dp that ends at the top starts a refresh. A footer
 * click, or scrolling to rest on the last position, starts a load. The refreshing and loading
 * flags block repeated starts until the caller calls stopRefresh or stopLoadMore. Both actions are
 * forwarded to the single IXListViewListener and do nothing while it is unset.
 */
package com.prisavan.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和加载更多的ListView。
 * 头部占第0个位置，点击回调中的position需减1才是数据下标。
 */
public class XListView extends ListView {

    private IXListViewListener listViewListener;
    /**
     * Added as header, so it takes adapter position 0; it is hidden except while a refresh is
     * running.
     */
    private TextView headerView;
    private TextView footerView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private String refreshTime = "";
    /**
     * Raw Y of the last ACTION_DOWN, or -1 when no gesture is being tracked.
     */
    private float downY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 与IXListViewListener相同
     */
    public interface XListViewListener extends IXListViewListener {
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp of vertical padding, converted to pixels for both indicator views.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setVisibility(View.GONE);
        // Added as not selectable, so taps on the header do not reach item click handling.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("查看更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is added even when load more is off; it is only hidden, so it still counts in
        // getCount.
        addFooterView(footerView, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and footer, so this fires once the footer position
                // is visible and scrolling stops. startLoadMore still checks pullLoadEnable.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setXListViewListener(IXListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Resets any "loading" label left from an earlier load.
        footerView.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        // The caller must call this when its refresh finishes, or startRefresh will keep returning
        // early.
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        // It clears the loading flag so the next footer click or scroll to the end can start
        // another load.
        loading = false;
        footerView.setText("查看更多");
    }

    private void startRefresh() {
        // Refresh is ignored while it is turned off, while one is already running, or when no
        // listener is set.
        if (!pullRefreshEnable || refreshing || listViewListener == null) {
            return;
        }
        refreshing = true;
        // The last-update line is shown only when a non-empty refresh time has been set.
        headerView.setText("正在刷新..." + (refreshTime == null || refreshTime.isEmpty() ? "" : "\n上次更新：" + refreshTime));
        headerView.setVisibility(View.VISIBLE);
        // The listener is called last, so the header is already visible if the callback finishes
        // at once and calls stopRefresh.
        listViewListener.onRefresh();
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || listViewListener == null) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        listViewListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // 在顶部下拉超过60dp时刷新
                if (downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > 60 * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                // Clearing the start point makes an ACTION_UP without a recorded ACTION_DOWN
                // unable to trigger a refresh.
                downY = -1;
                break;
        }
        // Every event still goes to ListView so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }
}
