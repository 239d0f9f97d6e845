/*
 * Click listener that reports the click to the GrowingIO SDK, then calls onEmptyClick with the
 * same view on the CourseListFragment it was built with.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class EmptyClickListener implements android.view.View.OnClickListener {

    private final CourseListFragment fragment;

    EmptyClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onEmptyClick(view);
    }
}
