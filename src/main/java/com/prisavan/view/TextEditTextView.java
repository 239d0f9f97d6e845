/*
 * An EditText that reports the back key to a listener before the input method consumes it, so a
 * host can react when the keyboard is dismissed.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 自定义输入框，监听返回键收起键盘事件
 */

public class TextEditTextView extends EditText {
    OnKeyBoardHideListener listener;



    public TextEditTextView(Context context){
        super(context);

    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the release of the back key is reported. super still runs first, and returning
        // false lets the event continue on to the input method.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            listener.onKeyBoardHide(keyCode,event);

            return false;
        }
        return super.onKeyPreIme(keyCode, event);

    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        this.listener = listener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyBoardHide(int keyCode, KeyEvent event);
    }
}
