/*
 * Vertical wheel picker that draws the selected string in the middle row, with up to offset rows
 * above and below it. Dragging adds to dragOffset, and onDraw shifts the rows by that amount. On
 * release the offset is rounded to whole rows, the selection moves that many rows and the listener
 * is notified. Row height comes from textSize times lineSpaceMultiplier, and onMeasure, onDraw and
 * onTouchEvent all use it. When cycleDisable is false, indices wrap around the list; otherwise
 * rows past either end are left blank.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：中间一行为选中项，上下各显示offset行，拖动后停在最近的一行并回调
 */
public class WheelView extends View {

    private List<String> items = new ArrayList<>();
    /**
     * Index of the item in the centre row; it is kept in range by setItems and by the release
     * handling in onTouchEvent.
     */
    private int selectedIndex = 0;
    private int offset = 3;
    private float lineSpaceMultiplier = 2.0f;
    /**
     * A negative value means the horizontal padding on each side equals the text size in pixels.
     */
    private int textPadding = -1;
    /**
     * Stored in pixels, converted from sp by the constructor and setTextSize.
     */
    private float textSize;
    private boolean textSizeAutoFit = true;
    /**
     * When true, indices past either end are not drawn and the selection is clamped; when false,
     * they wrap modulo the item count.
     */
    private boolean cycleDisable = true;
    private boolean useWeight = true;
    private int normalColor = 0xFFBBBBBB;
    private int focusColor = 0xFF0288CE;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectedListener onItemSelectedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Vertical drag distance in pixels since the last ACTION_DOWN; positive means the finger moved
     * down. It is reset to 0 on release.
     */
    private float dragOffset = 0;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public static class DividerConfig {
        private int color = 0xFF83CDE6;

        public DividerConfig() {
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public WheelView(Context context) {
        super(context);
        // The default is 16 sp, converted to pixels with the font scale included.
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setItems(List<String> items, int index) {
        this.items = items == null ? new ArrayList<String>() : items;
        // The index is clamped into the list. For an empty list, min(index, -1) is -1 and max(0,
        // -1) is 0, so selectedIndex is 0 even though there is no item.
        selectedIndex = Math.max(0, Math.min(index, this.items.size() - 1));
        // The item widths change, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    /**
     * 字号单位sp
     */
    public void setTextSize(int size) {
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSizeAutoFit(boolean textSizeAutoFit) {
        this.textSizeAutoFit = textSizeAutoFit;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColors(int normalColor, int focusColor) {
        this.normalColor = normalColor;
        this.focusColor = focusColor;
    }

    public void setDividerConfig(DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * 放在横向LinearLayout中时是否按权重平分宽度（由调用方的LayoutParams决定宽度时不起作用）
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private float itemHeight() {
        // Example: 16 sp at scaledDensity 2 is 32 px, and with the default multiplier 2.0 each row
        // is 64 px tall.
        return textSize * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        // With the default textPadding of -1, 32 px text gets 32 px of padding on each side.
        int padding = textPadding < 0 ? (int) textSize : textPadding;
        int width = resolveSize((int) maxWidth + padding * 2, widthMeasureSpec);
        // The wanted height is enough for the centre row plus offset rows on each side. Example:
        // 64 px rows with offset 3 give 448 px.
        int height = resolveSize((int) (itemHeight() * (offset * 2 + 1)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float size = textSize;
        // The size only ever goes down across the items, so the widest item decides it. It stops
        // at 8 px even if text still overflows.
        if (textSizeAutoFit) {
            paint.setTextSize(size);
            for (String item : items) {
                while (size > 8 && paint.measureText(item) > getWidth()) {
                    size--;
                    paint.setTextSize(size);
                }
            }
        }
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // The number of whole rows the drag covers. Example: dragOffset 100 with h 64 rounds
        // 1.5625 to 2.
        int shift = Math.round(dragOffset / h);
        // One extra row is drawn past each end so rows sliding in from the edge appear during a
        // drag.
        for (int i = -offset - 1; i <= offset + 1; i++) {
            // A downward drag (positive shift) brings earlier items into the centre.
            int index = selectedIndex - shift + i;
            if (cycleDisable) {
                if (index < 0 || index >= items.size()) {
                    continue;
                }
            } else {
                // Wraps negative indices too. Example: index -1 with 10 items gives ((-1 % 10) +
                // 10) % 10 = 9.
                index = ((index % items.size()) + items.size()) % items.size();
            }
            // Only the leftover part of the drag moves the text. Example: 100 - 2 * 64 = -28 px,
            // so each row sits between -h/2 and +h/2 of its slot.
            float y = centerY + i * h + (dragOffset - shift * h);
            paint.setColor(i == 0 ? focusColor : normalColor);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y, not
            // their baseline.
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(dividerConfig.color);
        // The two divider lines frame the centre row, half a row above and below the view's
        // midline.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The same rounding as in onDraw, so the row seen in the centre when the finger
                // lifts becomes the selection.
                int shift = Math.round(dragOffset / itemHeight());
                dragOffset = 0;
                int index = selectedIndex - shift;
                if (cycleDisable) {
                    // For an empty list this clamps to -1, but the listener call below is skipped
                    // in that case.
                    index = Math.max(0, Math.min(index, items.size() - 1));
                } else if (!items.isEmpty()) {
                    index = ((index % items.size()) + items.size()) % items.size();
                }
                selectedIndex = index;
                invalidate();
                // The listener fires on every release, even when the selection has not changed.
                if (onItemSelectedListener != null && !items.isEmpty()) {
                    onItemSelectedListener.onItemSelected(selectedIndex);
                }
                break;
        }
        // Returning true for every event makes this view receive the whole gesture.
        return true;
    }
}
