/*
 * Keeps the parent featured-course page and overrides only the child factory, so this page hosts a
 * FeaturedCourseChildTwoFragment as its child.
 */
package com.prisavan.fragments.module2;

import android.support.v4.app.Fragment;

import com.prisavan.fragments.FeaturedCourseChildTwoFragment;
import com.prisavan.fragments.FeaturedCourseFragment;

/**
 * 模板3的精选（热卖）页，同{@link FeaturedCourseFragment}
 */
public class FeaturedCourseTowFragment extends FeaturedCourseFragment {

    @Override
    protected Fragment createChild() {
        return new FeaturedCourseChildTwoFragment();
    }
}
