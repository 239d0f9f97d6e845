/*
 * Wraps an external click listener: the click is first reported to the GrowingIO SDK, then passed
 * with the wrapped listener and the clicked view to ExoVideoView.forwardClick.
 */
package com.prisavan.exoplayer;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ClickForwardListener implements View.OnClickListener {

    private final ExoVideoView videoView;

    private final View.OnClickListener clickListener;

    ClickForwardListener(final ExoVideoView videoView,
                         final View.OnClickListener listener) {

        this.videoView = videoView;
        this.clickListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        videoView.forwardClick(clickListener, v);
    }
}
