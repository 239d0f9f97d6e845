/*
 * Item-click listener that first reports the click to the GrowingIO SDK, then passes all four
 * arguments unchanged to onItemClick on the CourseListFragment given at construction.
 */
package com.prisavan.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CourseListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    private final CourseListFragment fragment;

    CourseListItemClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        fragment.onItemClick(parent, view, position, id);
    }
}
