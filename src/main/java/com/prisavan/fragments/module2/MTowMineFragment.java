package com.prisavan.fragments.module2;

import com.prisavan.fragments.MyFragment;

/**
 * 模板3的“我的”页，与{@link MyFragment}相同
 */
public class MTowMineFragment extends MyFragment {
}
