/*
 * Holds a practice leaderboard: a single rank, nickname, count and avatar at the top level,
 * alongside list, which holds the ranked entries. Each entry can flag itself with isMine, so the
 * current user's row can be found without comparing names.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 刷题排行榜
 */
public class RankingData {
    private String rank;
    private String nickName;
    private String count;
    private String headImg;
    private List<ListBean> list;

    public String getRank() {
        return rank;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCount() {
        return count;
    }

    public String getHeadImg() {
        return headImg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nickName;
        private String count;
        private String headImg;
        private String isMine; // 1 为当前用户

        public String getNickName() {
            return nickName;
        }

        public String getCount() {
            return count;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIsMine() {
            return isMine;
        }
    }
}
