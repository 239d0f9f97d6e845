/*
 * Covers the 直播 tab: a free replay opens one room activity, while a paid live lesson is refused
 * until its commodity is bought through Users.buyFromWallet and then opens another room activity.
 * Because the players show nothing here, each room is checked by its fallback text and by the view
 * types in its layout.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.gensee.view.GSDocViewGx;
import com.prisavan.AppDriver;
import com.prisavan.activities.MainActivity;
import com.prisavan.baijiayun.activity.BaiJiaYunLiveChatRoomActivity;
import com.prisavan.zhanshi.activity.LiveChatRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import chat.ChatMsgAdapter;

/** J47: the live lessons of the 直播 tab and the rooms they open, a replay with its PPT pane and replay chat (the players are absent here). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void userWatchesAFreeReplayAndALiveClassOnceBought() throws Exception {
        app.tap("直播");
        assertTrue(app.texts(), app.texts().contains("实务第1讲 会计概述"));

        app.tap("实务第1讲 会计概述");
        assertEquals(LiveChatRoomActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("回放暂时无法观看：点播服务不可用 | 暂无回放聊天记录"));
        // The pane is checked by its type because a blank view gives no text to assert on.
        assertTrue("the PPT pane", app.find("zhanshippt") instanceof GSDocViewGx);
        assertTrue("the replay chat", ((ListView) app.find("live_room_replay_chat_lv")).getAdapter() instanceof ChatMsgAdapter);
        app.back();

        app.tap("实务第3讲 负债");
        assertEquals(MainActivity.class, app.current().getClass());
        // Before the purchase the tap only shows a toast, so MainActivity stays on top.
        assertTrue(app.texts(), app.texts().endsWith("[toast] 购买后才能观看"));

        Users.buyFromWallet(app, "2008");
        app.tap("实务第3讲 负债");
        assertEquals(BaiJiaYunLiveChatRoomActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("直播暂时无法观看：百家云直播服务不可用"));
    }
}
