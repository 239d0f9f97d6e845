/*
 * Control bar layout for live video. After inflation it gives the first three direct AdapterView
 * children, in layout order, their own item-click listeners. Each listener calls back one of the
 * onItemClick methods here. Every one of those methods currently shows the same "live playback
 * unavailable" toast.
 */
package com.prisavan.zhanshi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 功能描述： 直播视频的控制条，布局中的前三个列表依次交给三个点击监听；
 * 直播服务不可用，选择任何一项都只提示无法播放
 */
public class VideoController extends LinearLayout {

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AdapterView.OnItemClickListener[] listeners = {new VideoItemClickListenerOne(this),
                new VideoItemClickListenerTwo(this), new VideoItemClickListenerThree(this)};
        int n = 0;
        // Only direct children are checked, and nested lists are not found. If there are fewer
        // than three, the remaining listeners are never attached; any extra AdapterViews get no
        // listener.
        for (int i = 0; i < getChildCount() && n < listeners.length; i++) {
            if (getChildAt(i) instanceof AdapterView) {
                ((AdapterView<?>) getChildAt(i)).setOnItemClickListener(listeners[n++]);
            }
        }
    }

    /**
     * Package-private so the listener classes in this package can call it; the click arguments are
     * not used.
     */
    void onItemClickOne(AdapterView<?> adapterView, View view, int position, long id) {
        showUnavailable();
    }

    void onItemClickTwo(AdapterView<?> adapterView, View view, int position, long id) {
        showUnavailable();
    }

    void onItemClickThree(AdapterView<?> adapterView, View view, int position, long id) {
        showUnavailable();
    }

    private void showUnavailable() {
        CustomToast toast = CustomToast.create(getContext(), "直播暂时无法播放", Toast.LENGTH_SHORT);
        toast.show();
        // Reports the shown toast to the GrowingIO analytics agent as well.
        VdsAgent.showToast(toast);
    }
}
