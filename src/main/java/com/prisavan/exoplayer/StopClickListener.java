/*
 * Handles the stop control: reports the click to the GrowingIO SDK, then calls
 * ExoVideoView.onStopClick with the clicked view.
 */
package com.prisavan.exoplayer;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class StopClickListener implements View.OnClickListener {

    private final ExoVideoView videoView;

    StopClickListener(final ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        videoView.onStopClick(v);
    }
}
