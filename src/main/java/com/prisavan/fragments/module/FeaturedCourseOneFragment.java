package com.prisavan.fragments.module;

import com.prisavan.fragments.FeaturedCourseFragment;

/**
 * 模板1的精选页，同{@link FeaturedCourseFragment}
 */
public class FeaturedCourseOneFragment extends FeaturedCourseFragment {
}
