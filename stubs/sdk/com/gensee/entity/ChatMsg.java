// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.entity;

/**
 * 回放中的一条聊天消息。
 */
public class ChatMsg {

    private String sender = "";
    private String content = "";

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }
}
