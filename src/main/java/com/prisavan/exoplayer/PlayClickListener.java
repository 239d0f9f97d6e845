/*
 * Handles the play control: reports the click to the GrowingIO SDK, then calls
 * ExoVideoView.onPlayClick with the clicked view.
 */
package com.prisavan.exoplayer;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PlayClickListener implements View.OnClickListener {

    private final ExoVideoView videoView;

    PlayClickListener(final ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        videoView.onPlayClick(v);
    }
}
