/*
 * Same screen as ClassFragment, titled as the user's own classes through getTitle.
 */
package com.prisavan.fragments;

/**
 * 我的班级（开始学习），同{@link ClassFragment}
 */
public class MyClassFragment extends ClassFragment {

    @Override
    protected String getTitle() {
        return "我的班级";
    }
}
