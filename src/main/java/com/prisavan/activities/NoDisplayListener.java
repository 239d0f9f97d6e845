/*
 * Click listener that reports each click to VdsAgent, then passes its stored ImageView and the
 * clicked view to CommodityDetailsActivity.toggleSelected.
 */
package com.prisavan.activities;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NoDisplayListener implements View.OnClickListener {

    private final ImageView imageView;

    NoDisplayListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CommodityDetailsActivity.toggleSelected(imageView, v);
    }
}
