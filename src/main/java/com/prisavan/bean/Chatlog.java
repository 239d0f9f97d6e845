/*
 * Holds one chat message from a live room: the sender's nickname and icon URL, the text and a long
 * timestamp. All fields are read-only.
 */
package com.prisavan.bean;

/**
 * 直播聊天记录
 */
public class Chatlog {
    private String nickname;
    private String chatcontent;
    private String icourl;
    private long timestamp;

    public String getNickname() {
        return nickname;
    }

    public String getChatcontent() {
        return chatcontent;
    }

    public String getIcourl() {
        return icourl;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
