/*
 * Forwards list item clicks to the controller's first click handler, after reporting each click to
 * the analytics agent. The controller is fixed at construction and receives the same four
 * arguments unchanged.
 */
package com.prisavan.zhanshi.view;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 功能描述： 列表项点击，统计后转交给VideoController处理
 */
final class VideoItemClickListenerOne implements AdapterView.OnItemClickListener {
    private final VideoController controller;

    VideoItemClickListenerOne(VideoController controller) {
        this.controller = controller;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Recording comes first, so the click is counted even if the controller's handler throws.
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        controller.onItemClickOne(adapterView, view, position, id);

    }
}
