/*
 * Click listener that reports each click to the instrumentation agent and then asks the detail
 * activity to go to its splash page.
 */
package com.prisavan.activities;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BackClickListener implements View.OnClickListener {

    private final CommodityDetailsActivity activity;

    BackClickListener(CommodityDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reporting first means the click is recorded even though the activity then handles
        // navigation.
        VdsAgent.onClick(this, v);
        activity.goToSplash(v);
    }
}
