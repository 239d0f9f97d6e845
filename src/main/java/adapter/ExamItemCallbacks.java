/*
 * Holds only the click callback interface for exam items. The private constructor keeps the class
 * from being instantiated.
 */
package adapter;

import android.view.View;

/**
 * 考试项目点击回调
 */
public final class ExamItemCallbacks {

    private ExamItemCallbacks() {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view);
    }
}
