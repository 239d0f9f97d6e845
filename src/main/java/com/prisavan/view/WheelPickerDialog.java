/*
 * Shows a single wheel of items of any type, with an optional label beside it. setItems converts
 * each item to display text, two decimals for Float and Double. The wheel is built when the
 * content view is created and fed the texts and the selected index. Its listener keeps
 * selectedIndex current, and onConfirm reports that index to the select callback.
 */
package com.prisavan.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import util.DimensionUtil;

public class WheelPickerDialog<T> extends WheelPickerBase {

    private WheelView wheelView;
    private List<T> items = new ArrayList<>();
    private List<String> itemTexts = new ArrayList<>();
    private int selectedIndex = 0;
    private String label = "";
    /**
     * -99 means no width was set; any other value is a width in dp.
     */
    private int itemWidth = -99;
    private SelectCallback<T> selectCallback;
    private ItemCallback<T> itemCallback;

    public interface ItemCallback<T> {
        void onItemSelected(int index, T item);
    }

    public interface SelectCallback<T> {
        /**
         * Reports only the index; look up the item in your own list.
         */
        void onSelected(int index);
    }

    public WheelPickerDialog(Activity activity, List<T> items) {
        super(activity);
        setItems(items);
    }

    public void setItems(List<T> items) {
        // A null or empty list is ignored and the current items stay.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items = items;
        itemTexts.clear();

        for (T item : items) {
            itemTexts.add(formatItem(item));
        }
        // A shorter list moves the selection to its last item.
        if (selectedIndex >= items.size()) {
            // For example, index 5 with a new list of 3 items becomes 2.
            selectedIndex = items.size() - 1;
        }

        // Before the view exists, the texts are only stored; createContentView passes them in.
        if (wheelView != null) {
            wheelView.setItems(itemTexts, selectedIndex);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // Checked against the current list, so call this after setItems; out-of-range values are
        // ignored.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            this.selectedIndex = selectedIndex;
        }
    }

    public void setSelectCallback(SelectCallback<T> selectCallback) {
        this.selectCallback = selectCallback;
    }

    @NonNull
    @Override
    protected View createContentView() {
        // Thrown when no non-empty list was ever set.
        if (items.size() == 0) {
            throw new IllegalArgumentException("Items can't be empty");
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        wheelView = createWheelView();
        layout.addView(wheelView);

        // With no label the wheel takes the full screen width; otherwise it wraps and the label
        // sits to its right.
        if (TextUtils.isEmpty(label)) {
            wheelView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            wheelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView labelView = createTextView();
            labelView.setText(label);
            layout.addView(labelView);
        }

        wheelView.setItems(itemTexts, selectedIndex);
        // Keeps selectedIndex in step with the wheel so onConfirm reports the last item shown.
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
                if (itemCallback != null) {
                    itemCallback.onItemSelected(selectedIndex, items.get(index));
                }
            }
        });
        // Any set width replaces the width chosen above, converted from dp to pixels.
        if (itemWidth != -99) {
            ViewGroup.LayoutParams layoutParams = wheelView.getLayoutParams();
            layoutParams.width = DimensionUtil.dpToPx(activity, itemWidth);
            wheelView.setLayoutParams(layoutParams);
        }

        return layout;
    }

    private String formatItem(T item) {
        if (item instanceof Float || item instanceof Double) {
            // For example, 3.14159 shows as "3.14" and 2.5 as "2.50".
            return new DecimalFormat("0.00").format(item);
        }
        return item.toString();
    }

    @Override
    public void onConfirm() {
        // Reports whatever index the wheel last selected, or the initial index if it never moved.
        if(selectCallback != null) {
            selectCallback.onSelected(selectedIndex);
        }
    }
}
