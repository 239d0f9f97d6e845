/*
 * Same page as its parent; only the switch-exam view gets FeaturedCourseTwoClickListener instead.
 */
package com.prisavan.fragments;

import android.view.View;

/**
 * 模板3精选页的内容，同{@link FeaturedCourseChildFragment}
 */
public class FeaturedCourseChildTwoFragment extends FeaturedCourseChildFragment {

    @Override
    protected void bindClick(View view) {
        view.setOnClickListener(new FeaturedCourseTwoClickListener(this));
    }
}
