/*
 * Shows a caller-supplied view as a dialog centered on screen with a caller-chosen size. The size
 * is kept from the constructor and applied to the window in onCreate, which runs when the dialog
 * is first shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中弹窗，内容为传入的View；宽高传0时为包裹内容
 */
public class AttentionDialog extends Dialog {

    private int width;
    private int height;

    public AttentionDialog(Context context, int width, int height, View layout, int style) {
        // The style resource controls the dialog's theme, such as background and dimming.
        super(context, style);
        this.width = width;
        this.height = height;
        setContentView(layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Any width of zero or less becomes wrap content; for example width 600 and height 0
            // give a window 600 pixels wide whose height fits the content.
            params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
