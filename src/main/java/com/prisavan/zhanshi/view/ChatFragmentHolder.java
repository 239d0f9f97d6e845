/*
 * Holds one chat fragment in a public static field for shared access.
 */
package com.prisavan.zhanshi.view;

import com.prisavan.zhanshi.fragment.ChatFragment;

/**
 * 功能描述： 持有聊天界面的静态引用
 */

public class ChatFragmentHolder {
    public static ChatFragment chatFragment = null;
}
