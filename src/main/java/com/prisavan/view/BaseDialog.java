/*
 * Builds a reusable dialog from a fixed layout with an empty content area and two optional
 * buttons, confirm and cancel. Subclasses fill the content area through addContentView. Callers
 * set the buttons and the cancelable flag, then call showDialog, which reveals only the buttons
 * that were set and styles them. A click on either button closes the dialog before the caller's
 * callback runs.
 */
package com.prisavan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prisavan.R;

/**
 * 基本的对话框
 */
public class BaseDialog {

	private Dialog dialog;
	private LinearLayout contentLayout;
	private Button confirmButton, cancelButton;
	private View dividerLine;
	protected LayoutInflater inflater;
	protected Context context;

	/**
	 * These flags record which button setters were called; the buttons stay GONE until showDialog
	 * reads the flags.
	 */
	private boolean hasConfirm = false;
	private boolean hasCancel = false;
	/**
	 * 是否可取消
	 */
	private boolean cancelable = false;

	public BaseDialog(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		dialog = new Dialog(context, R.style.dialog_style);
		// cancelable is still false here, so a new dialog starts non-cancelable.
		dialog.setCancelable(cancelable);
		// 添加DialogView
		initViews();
	}

	/**
	 * 初始化内部Dialog的控件
	 */
	protected void initViews() {
		// Inflated with no parent and then made the dialog's whole content; contentLayout inside
		// it is where subclasses add views.
		View dialogView = getInflater().inflate(R.layout.com_basedialog_layout, null);
		dialog.setContentView(dialogView);
		contentLayout = (LinearLayout) dialogView.findViewById(R.id.content_layout);

		confirmButton = (Button) dialogView.findViewById(R.id.dialog_button_confirm);
		dividerLine = dialogView.findViewById(R.id.helf_line);
		cancelButton = (Button) dialogView.findViewById(R.id.dialog_button_cancel);
		// All three start hidden so that a dialog with no buttons set shows none.
		confirmButton.setVisibility(View.GONE);
		dividerLine.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
	}

	protected LayoutInflater getInflater() {
		// Rebuilds the inflater from context if the field has been set to null.
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		return inflater;

	}

	protected void addContentView(View view, ViewGroup.LayoutParams params) {
		// With no params the view spans the full width and wraps its height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		contentLayout.addView(view, params);
	}

	/**
	 * 设置是否可以触摸外部区域返回键取消
	 */
	public void setCancelable(boolean cancelable) {
		// Only stores the flag; the Dialog receives it at the next showDialog call.
		this.cancelable = cancelable;
	}

	public void setConfirmButton(CharSequence text, ButtonCallback callback) {
		showConfirmButton(text, callback);
	}

	/**
	 * 确认按钮的提示文字
	 */
	private void showConfirmButton(CharSequence text, ButtonCallback callback) {
		hasConfirm = true;
		if (!TextUtils.isEmpty(text)) {
			confirmButton.setText(text);
		} else {
			// 如果为空，显示默认的文字
			confirmButton.setText("确定");
		}
		// Setting the button again replaces its earlier listener and callback.
		confirmButton.setOnClickListener(new ButtonClickListener(confirmButton, callback));
	}

	public void setCancelButton(CharSequence text, ButtonCallback callback) {
		showCancelButton(text, callback);
	}

	/**
	 * 取消按钮的提示文字
	 */
	private void showCancelButton(CharSequence text, ButtonCallback callback) {
		hasCancel = true;
		if (!TextUtils.isEmpty(text)) {
			cancelButton.setText(text);
		} else {
			// 如果为空，显示默认的文字
			cancelButton.setText("取消");
		}
		cancelButton.setOnClickListener(new ButtonClickListener(cancelButton, callback));
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}

	public void showDialog() {
		dialog.setCancelable(cancelable);
		if (hasCancel) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setBackgroundResource(R.drawable.com_btn_confirm_selector);
		}
		if (hasConfirm) {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundResource(R.drawable.com_btn_confirm_selector);
		}
		// With both buttons, the divider appears and left and right backgrounds replace the
		// single-button background set just above, so this block must run after the two blocks
		// before it.
		if (hasCancel && hasConfirm) {
			dividerLine.setVisibility(View.VISIBLE);
			cancelButton.setBackgroundResource(R.drawable.com_btn_confirm_selector_left);
			confirmButton.setBackgroundResource(R.drawable.com_btn_confirm_selector_right);
		}
		try {
			// A context that is not an Activity throws ClassCastException here; it is printed and
			// the dialog is still shown. A finishing Activity returns without showing.
			Activity activity = (Activity) context;
			if (activity.isFinishing()) return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Calling showDialog on an open dialog only reapplies styling and the cancelable flag.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void hideDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public Window getDialogWindow() {
		return dialog.getWindow();
	}

	/**
	 * index is 0 for the confirm button and 1 for the cancel button.
	 */
	public interface ButtonCallback {
		void onButtonClick(int index, View view);
	}

	/**
	 * 监听Button的点击事件
	 */
	class ButtonClickListener implements View.OnClickListener {

		private ButtonCallback callback;

		public ButtonClickListener(View view, ButtonCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(View v) {
			// The dialog closes even when callback is null, and before the callback runs.
			dialog.dismiss();
			if (callback != null) {
				// Compared by reference, so any view other than confirmButton reports index 1.
				callback.onButtonClick(v == confirmButton ? 0 : 1, v);
			}
		}
	}
}
