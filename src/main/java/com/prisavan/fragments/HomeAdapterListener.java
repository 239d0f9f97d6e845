/*
 * Bridges ItemAdapter click callbacks to HomeFragment: a short tap goes to the fragment's
 * onAdapterItemClick with view and position, while a long press goes to
 * ItemClickHelper.onItemLongClick together with this listener.
 */
package com.prisavan.fragments;

import android.view.View;

import adapter.ItemAdapter;
import adapter.ItemClickHelper;

final class HomeAdapterListener implements ItemAdapter.ItemClickListener {

    private final HomeFragment fragment;
    
    HomeAdapterListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(View view, int position) {
        fragment.onAdapterItemClick(view, position);
    }
    
    @Override public void onItemLongClick(View view, int position) {
        ItemClickHelper.onItemLongClick(this, view, position);
    }
}
