/*
 * Holds one ImageView and, on each click, reports the click to the GrowingIO VdsAgent tracker,
 * then calls the static HomeFragment.onImageClick with that stored image and the clicked view.
 */
package com.prisavan.fragments;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeImageClickListener implements android.view.View.OnClickListener {

    private final ImageView imageView;
    
    HomeImageClickListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        HomeFragment.onImageClick(imageView, view);
    }
}
