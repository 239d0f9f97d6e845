package com.prisavan.fragments;

/**
 * 帮考课堂版本的“我的”页，与{@link MyFragment}相同（课堂模式的差异由MyFragment按MainActivity.isBkClassroom()处理）
 */
public class BkktMyFragment extends MyFragment {
}
