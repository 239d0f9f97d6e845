/*
 * Click listener that reports each click to VdsAgent and then calls onBackClick on the
 * PreexamQuestionsActivity it was built with, which finishes that screen.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PreexamQuestionsBackClickListener implements View.OnClickListener {

    private final PreexamQuestionsActivity activity;

    PreexamQuestionsBackClickListener(PreexamQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackClick(v);
    }
}
