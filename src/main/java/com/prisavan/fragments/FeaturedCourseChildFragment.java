/*
 * Builds the SelectCourseFragment view, then makes its switch-exam view visible and binds it
 * through bindClick, so a subclass can choose the listener class. onViewClicked opens
 * SelectExaminActivity only when the clicked view has that id.
 */
package com.prisavan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavan.R;
import com.prisavan.activities.SelectExaminActivity;

/**
 * 精选（购买）页的内容：{@link SelectCourseFragment}加上“切换考试”入口
 */
public class FeaturedCourseChildFragment extends SelectCourseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View switchExam = rootView.findViewById(R.id.switch_exam_tv);
        switchExam.setVisibility(View.VISIBLE);
        bindClick(switchExam);
        return rootView;
    }

    protected void bindClick(View view) {
        view.setOnClickListener(new FeaturedCourseClickListener(this));
    }

    final void onViewClicked(View view) {
        // Any other view id is ignored.
        if (view.getId() == R.id.switch_exam_tv) {
            startActivity(new Intent(context, SelectExaminActivity.class));
        }
    }
}
