/*
 * Delegates clicks on the lecture playback screen's views to the activity's onPlayClick, after
 * first reporting each click to the analytics agent. The listener keeps no state beyond the
 * activity reference.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PlayLectureClickListener implements View.OnClickListener {

    private final PlayIntensiveLectureVideoActivityNew activity;

    PlayLectureClickListener(PlayIntensiveLectureVideoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onPlayClick(v);
    }
}
