package com.prisavan.fragments.bktk_module;

import com.prisavan.fragments.MyFragment;

/**
 * 题库模板（模板4）的“我的”页，与{@link MyFragment}相同
 */
public class MyBKTKFragment extends MyFragment {
}
