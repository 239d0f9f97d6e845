/*
 * Purchase tab that shows a title and, in featured_content_fl, hosts a child fragment from
 * createChild(), which is FeaturedCourseChildFragment by default.
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 精选（购买）标签页：标题加选课内容。
 * <br>参数：title 标题，courseId 预选的科目id（可无）</br>
 */
public class FeaturedCourseFragment extends BaseFragmentNew {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_featured_course, container, false);
        // Missing arguments become an empty bundle, which gives the default title "购买" and a child
        // with no courseId.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) rootView.findViewById(R.id.featured_title_tv)).setText(args.getString("title", "购买"));
        // After recreation the child fragment manager restores the existing child, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment child = createChild();
            // The child gets its own copy of all the arguments, so courseId passes through.
            child.setArguments(new Bundle(args));
            getChildFragmentManager().beginTransaction().replace(R.id.featured_content_fl, child).commitAllowingStateLoss();
        }
        return rootView;
    }

    protected Fragment createChild() {
        return new FeaturedCourseChildFragment();
    }
}
