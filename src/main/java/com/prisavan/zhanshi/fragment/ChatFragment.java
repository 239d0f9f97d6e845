/*
 * Fragment for the live room chat. It inflates the chat layout, attaches a ChatlogAdapter, shows a
 * "chat unavailable" notice and registers itself in ChatFragmentHolder so other code can reach the
 * current instance. onDestroy removes that registration only if it still points here. Asking for
 * older messages only shows a toast.
 */
package com.prisavan.zhanshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.Chatlog;
import com.prisavan.fragments.BaseFragmentNew;
import com.prisavan.zhanshi.view.ChatFragmentHolder;

import java.util.ArrayList;
import java.util.List;

import chat.ChatlogAdapter;

/**
 * 功能描述：  直播间的聊天；聊天服务不可用，只显示提示
 */
public class ChatFragment extends BaseFragmentNew {

    // 显示“加载更多”的消息，点击后加载它之前的消息
    public static List<Chatlog> loadMoreItems = new ArrayList<>();

    /**
     * The adapter gets this fragment as well as the activity.
     */
    private ChatlogAdapter chatlogAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zhanshi_chat, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.zhanshi_chat_lv);
        TextView stateView = (TextView) rootView.findViewById(R.id.zhanshi_chat_state_tv);
        chatlogAdapter = new ChatlogAdapter(getActivity(), this);
        listView.setAdapter(chatlogAdapter);
        stateView.setText("聊天室暂不可用");
        // The static registration is replaced each time a view is created; the newest fragment
        // wins.
        ChatFragmentHolder.chatFragment = this;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This check stops an older instance from clearing the registration of a newer fragment
        // that has already replaced it.
        if (ChatFragmentHolder.chatFragment == this) {
            ChatFragmentHolder.chatFragment = null;
        }
    }

    /**
     * 加载该消息之前的聊天记录
     */
    public void loadMore(Chatlog chatlog) {
        // The given message is not used; the call only tells the user that loading is unavailable.
        showToast("聊天服务暂不可用，无法加载更多消息");
    }
}
