/*
 * Holds an ImageView. After reporting each click to VdsAgent, it passes that image and the clicked
 * view to the static SelectServicesActivity.toggleSelected.
 */
package com.prisavan.activities;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SelectServicesNoDisplayClickListener implements View.OnClickListener {

    private final ImageView imageView;

    SelectServicesNoDisplayClickListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        SelectServicesActivity.toggleSelected(imageView, v);
    }
}
