/*
 * Holds only the click and long-click callback interface for home page list items. The private
 * constructor keeps the class from being instantiated.
 */
package adapter;

import android.view.View;

/**
 * 首页列表条目的点击回调
 */
public final class ItemAdapter {

    private ItemAdapter() {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
