/*
 * TextView subclass whose three constructors pass straight to TextView; its only added state is a
 * boolean flag, false until setUseSystemDefault changes it, and it overrides nothing, so text is
 * drawn exactly as TextView draws it.
 */
package com.prisavan.emojiUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 聊天内容文本控件。
 * 表情按系统字体显示；useSystemDefault 为 false 时本应换成应用内表情图，应用未带表情图，仍用系统字体。
 */
public class EmojiconTextView extends TextView {

    private boolean useSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否使用系统自带表情
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
