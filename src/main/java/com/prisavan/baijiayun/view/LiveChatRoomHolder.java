/*
 * Keeps one public static reference to the current live chat room activity.
 */
package com.prisavan.baijiayun.view;

import com.prisavan.baijiayun.activity.BaiJiaYunLiveChatRoomActivity;

/**
 * 持有当前的直播聊天室页面。
 */
public class LiveChatRoomHolder {
    public static BaiJiaYunLiveChatRoomActivity liveChatRoomActivity;
}
