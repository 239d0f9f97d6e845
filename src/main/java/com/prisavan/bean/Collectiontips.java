package com.prisavan.bean;

/**
 * 我的收藏：与错题同样的结构（标题、提示和各科目的题数）
 */
public class Collectiontips extends WrongTopics {
}
