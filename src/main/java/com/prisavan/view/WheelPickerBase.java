/*
 * Holds shared styling for wheel pickers and builds styled wheel and label views from it. The
 * constructor replaces the default colors with the app's theme colors and passes them to the
 * inherited color setters. createWheelView and createTextView copy the current field values into
 * each new view, so subclasses must change fields before their content view is built.
 */
package com.prisavan.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;

public abstract class WheelPickerBase extends PopupDialog<View> {

    /**
     * These values are copied into each wheel when it is created; later changes do not reach an
     * existing wheel.
     */
    protected float lineSpacing = 2.0f;
    protected int textPadding = -1;
    protected int textSize = 16;
    protected Typeface typeface = Typeface.DEFAULT;
    protected int normalTextColor = 0xFFBBBBBB;
    protected int selectedTextColor = 0xFF0288CE;
    protected int titleColor = 0xFF0288CE;
    /**
     * Passed to the wheel as its offset.
     */
    protected int visibleItems = 3;
    protected boolean cycleDisabled = true;
    protected boolean useWeight = true;
    protected boolean autoFitText = true;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPickerBase(Activity activity) {
        super(activity);
        // 默认样式
        int buttonEnd = ContextCompat.getColor(activity, R.color.theme_home_button_end);
        int buttonText = ContextCompat.getColor(activity, R.color.theme_home_button_text);
        // The theme color overrides the default selected and title colors.
        selectedTextColor = buttonEnd;
        titleColor = buttonEnd;
        setDividerColor(buttonEnd);
        setTextColor(buttonEnd);
        setTitleTextColor(buttonEnd);
        setCancelTextColor(buttonText);
        if (dividerConfig == null) {
            dividerConfig = new WheelView.DividerConfig();
        }
        // The divider uses the button text color, unlike the other colors set above.
        dividerConfig.setColor(buttonText);
    }

    public void setCycleDisabled(boolean cycleDisabled) {
        this.cycleDisabled = cycleDisabled;
    }

    /**
     * Each call creates a new wheel styled from the current field values.
     */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLineSpaceMultiplier(lineSpacing);
        wheelView.setTextPadding(textPadding);
        wheelView.setTextSize(textSize);
        wheelView.setTypeface(typeface);
        wheelView.setTextColors(normalTextColor, selectedTextColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(visibleItems);
        wheelView.setCycleDisable(cycleDisabled);
        wheelView.setUseWeight(useWeight);
        wheelView.setTextSizeAutoFit(autoFitText);
        return wheelView;
    }

    /**
     * Labels use the title color and the same text size as the wheel.
     */
    protected TextView createTextView() {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(titleColor);
        textView.setTextSize(textSize);
        return textView;
    }
}
