/*
 * Reuses the live list screen unchanged except for the title returned by getTitle.
 */
package com.prisavan.fragments;

/**
 * 公开课：当前科目的直播课，同{@link LiveFragmentNew}
 */
public class PublicClassFragment extends LiveFragmentNew {

    @Override
    protected String getTitle() {
        return "公开课";
    }
}
