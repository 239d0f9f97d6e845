/*
 * Shows a six-box code entry. A hidden-cursor EditText from the inflated layout holds the typed
 * text, and a TextWatcher copies each character into its box after every change. The field takes
 * focus in the constructor, and the soft keyboard is requested 500 ms later. After each change,
 * the listener learns whether six or more characters are present, and getEditContent returns the
 * last text seen.
 */
package com.prisavan.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VerifyCodeView extends RelativeLayout {

    /**
     * Must match the six box ids looked up in the constructor, since codeViews is sized by it.
     */
    private static int CODE_LENGTH = 6;

    private TextView[] codeViews;
    private EditText editText;
    private OnInputCompleteListener inputCompleteListener;
    /**
     * Stays null until the first text change, so getEditContent returns null before any input.
     */
    private String code;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_verify_code, this);

        codeViews = new TextView[CODE_LENGTH];
        codeViews[0] = (TextView) findViewById(R.id.item_code_iv0);
        codeViews[1] = (TextView) findViewById(R.id.item_code_iv1);
        codeViews[2] = (TextView) findViewById(R.id.item_code_iv2);
        codeViews[3] = (TextView) findViewById(R.id.item_code_iv3);
        codeViews[4] = (TextView) findViewById(R.id.item_code_iv4);
        codeViews[5] = (TextView) findViewById(R.id.item_code_iv5);

        editText = (EditText) findViewById(R.id.item_edittext);
        editText.setCursorVisible(false);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // 延迟500毫秒弹出键盘
        new ScheduledThreadPoolExecutor(1).schedule(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 500, TimeUnit.MILLISECONDS);

        bindTextWatcher();
    }

    private void bindTextWatcher() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = editText.getText().toString();
                if (inputCompleteListener != null) {
                    // Any length of six or more counts as complete; for example, "1234" reports
                    // incomplete.
                    if (code.length() >= CODE_LENGTH) {
                        inputCompleteListener.onInputComplete();
                    } else {
                        inputCompleteListener.onInputIncomplete();
                    }
                }

                // Fills box i from character i and clears the rest. With "1234", boxes 0 to 3 show
                // digits and boxes 4 and 5 are emptied; characters beyond the sixth are not shown.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    if (i <code.length()) {
                        codeViews[i].setText(String.valueOf(code.charAt(i)));
                    } else {
                        codeViews[i].setText("");
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(OnInputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    public String getEditContent() {
        return code;
    }

    public interface OnInputCompleteListener {
        void onInputComplete();

        void onInputIncomplete();
    }
}
