package com.prisavan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 我的VIP课程的一个标签页（1可学习，2已过期，3已冻结）。服务端没有VIP课程列表的接口，只显示空状态。
 */
public class AvailableCoursesFragment extends BaseFragmentNew {

    public static AvailableCoursesFragment newInstance(int state) {
        AvailableCoursesFragment fragment = new AvailableCoursesFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_available_courses, container, false);
        int state = getArguments() != null ? getArguments().getInt("state", 1) : 1;
        ((TextView) rootView.findViewById(R.id.available_empty_tv))
                .setText(state == 2 ? "暂无已过期的课程" : state == 3 ? "暂无已冻结的课程" : "暂无可学习的课程");
        return rootView;
    }
}
