/*
 * Adapts Android view clicks for AMFragment: each click is first reported to the GrowingIO
 * VdsAgent tracker and then handed, with the clicked view, to the fragment's onViewClicked.
 */
package com.prisavan.fragments;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AMFragmentClickListener implements android.view.View.OnClickListener {

    private final AMFragment fragment;

    AMFragmentClickListener(AMFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onViewClicked(view);
    }
}
