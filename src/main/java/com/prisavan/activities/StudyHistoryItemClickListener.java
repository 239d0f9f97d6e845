/*
 * Passes a tap on a study-history row to the activity's onRecordItemClick, with all four adapter
 * callback arguments unchanged. Each tap is reported to the analytics agent before it is handed
 * on.
 */
package com.prisavan.activities;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class StudyHistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final QuestionBankStudyHistoryActivity activity;

    StudyHistoryItemClickListener(QuestionBankStudyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reporting comes first, so the tap is tracked before the activity acts on it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.onRecordItemClick(parent, view, position, id);
    }
}
