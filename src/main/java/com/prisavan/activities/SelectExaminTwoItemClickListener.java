/*
 * Handles a tap on a row of the second exam subject list. The tap is reported to the analytics
 * agent, then the list and id array captured at construction go to SelectExaminTwoActivity's
 * onSubjectSelected, together with the tap's position and row id.
 */
package com.prisavan.activities;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import adapter.ExamItemList;

final class SelectExaminTwoItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectExaminTwoActivity activity;
    /**
     * These are kept by reference, not copied, so changes made to the list or array after
     * construction are seen on the next tap.
     */
    private final ExamItemList examItems;
    private final String[] examIds;

    SelectExaminTwoItemClickListener(SelectExaminTwoActivity activity, ExamItemList examItems, String[] examIds) {
        this.activity = activity;
        this.examItems = examItems;
        this.examIds = examIds;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.onSubjectSelected(examItems, examIds, parent, view, position, id);
    }
}
