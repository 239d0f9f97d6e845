/*
 * Reuses the parent class page unchanged, except for the title it reports.
 */
package com.prisavan.fragments.module2;

import com.prisavan.fragments.ClassFragment;

/**
 * 模板3的学习页，同{@link ClassFragment}
 */
public class StudyFragment extends ClassFragment {

    @Override
    protected String getTitle() {
        return "学习";
    }
}
