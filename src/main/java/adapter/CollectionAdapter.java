/*
 * Shows per-subject favourite counts by reusing WrongTopicsAdapter unchanged and passing every
 * constructor argument straight through.
 */
package adapter;

import android.content.Context;

import com.prisavan.bean.Collectiontips;

/**
 * 各科目的收藏数量，与错题列表同样显示
 */
public class CollectionAdapter extends WrongTopicsAdapter {

    public CollectionAdapter(Context context, Collectiontips data, String source) {
        super(context, data, source);
    }
}
