/*
 * Turns a long click into a call to the listener's onItemClick with the same view and position;
 * the listener must not be null.
 */
package adapter;

import android.view.View;

/**
 * 条目长按处理：首页条目长按没有单独的操作，按单击处理
 */
public final class ItemClickHelper {

    private ItemClickHelper() {
    }

    public static void onItemLongClick(ItemAdapter.ItemClickListener listener, View view, int position) {
        listener.onItemClick(view, position);
    }
}
