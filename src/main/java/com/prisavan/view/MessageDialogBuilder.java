/*
 * Chains calls that configure a private BaseDialog subclass showing an optional title and a
 * message, then shows or hides it. The constructor inflates the text layout into the base dialog's
 * content area and sizes the window to wrap its content. Each setter passes straight through to
 * the inner dialog and returns the builder, so the setters can be chained before show.
 */
package com.prisavan.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisavan.R;

public class MessageDialogBuilder {

    private Context context;
    private MessageDialog dialog;

    public static MessageDialogBuilder create(Context context) {
        return new MessageDialogBuilder(context);
    }

    public MessageDialogBuilder(Context context) {
        this.context = context;
        // The text layout is inflated inside MessageDialog's constructor, after BaseDialog has set
        // up the dialog frame.
        dialog = new MessageDialog(context, R.layout.com_textdialog_layout);
        // Wraps both window dimensions so the dialog sizes to its text and buttons.
        WindowManager.LayoutParams layoutParams = dialog.getDialogWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getDialogWindow().setAttributes(layoutParams);
    }

    public void dismiss() {
        dialog.hideDialog();
    }

    public MessageDialogBuilder setMessage(CharSequence text) {
        dialog.setMessageText(text);
        return this;
    }

    public MessageDialogBuilder setTitleAndMessage(String title, CharSequence message, int gravity) {
        dialog.setTitleAndMessage(title, message, gravity);
        return this;
    }

    public MessageDialogBuilder setConfirmListener(BaseDialog.ButtonCallback callback) {
        // Uses the app's confirm string resource as the label.
        dialog.setConfirmButton(context.getString(R.string.app_confirm),callback);
        return this;
    }

    public MessageDialogBuilder setConfirmButton(String text, BaseDialog.ButtonCallback callback) {
        dialog.setConfirmButton(text,callback);
        return this;
    }

    public MessageDialogBuilder setCancelButton(String text, BaseDialog.ButtonCallback callback) {
        dialog.setCancelButton(text,callback);
        return this;
    }

    public MessageDialogBuilder setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.showDialog();
    }

    public boolean isShowing() {
        return dialog.isDialogShowing();
    }

    private class MessageDialog extends BaseDialog {
        private TextView messageView,titleView;

        public MessageDialog(Context context, int layoutResId) {
            super(context);
            // Added with null params, so BaseDialog gives it full width and wrapped height.
            View view = getInflater().inflate(layoutResId, null);
            messageView = (TextView) view.findViewById(R.id.message_tv);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            addContentView(view, null);
        }

        @Override
        protected void addContentView(View view, ViewGroup.LayoutParams params) {
            super.addContentView(view, params);
        }

        public void setMessageText(CharSequence text) {
            // setTitleAndMessage then hides the title and centers the text, so setMessage always
            // shows a centered message with no title.
            messageView.setText(text);
            setTitleAndMessage(null,text,Gravity.CENTER);
        }

        public void setTitleAndMessage(String title, CharSequence message, int gravity) {
            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
            // The gravity applies to both views even when one is hidden.
            titleView.setGravity(gravity);
            messageView.setGravity(gravity);
            // A null or empty message hides the message view.
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
