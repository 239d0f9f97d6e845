package com.prisavan.fragments.module;

import com.prisavan.fragments.MyFragment;

/**
 * 模板1的“我的”页，与{@link MyFragment}相同
 */
public class MineFragment extends MyFragment {
}
