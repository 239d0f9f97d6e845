/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and report whether
 * a view is the active input target. The show and hide helpers store the manager in one shared
 * static field, fetching it again on each call.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class KeyboardUtils {

	//调用系统输入法
	private static InputMethodManager inputMethodManager;
	public static void showKeyboard(Context context,View view){
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
		// hideKeyboard.
		inputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED);
	}
	
	//隐藏系统输入法
	public static void hideKeyboard(Context ctx) {
		if(ctx==null){
			return;
		}

		// The cast assumes an Activity; any other non-null Context throws ClassCastException.
		Activity activity = (Activity) ctx;
		if (activity.getWindow() == null) {
			return;
		}
		// peekDecorView returns null instead of creating the decor view, and a null window token
		// means the view is not attached, so in either case nothing is hidden.
		View view = activity.getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			inputMethodManager = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
		}
	}

	//检查系统输入法是否打开
	 public static boolean isInputMethodActive(Context ctx,View v) {
         InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
         // The returned value is imm.isActive(v), which is true only when v is the view the input
         // method currently serves.
         boolean isActive = imm.isActive(v);
         // isActive为true，输入法打开，反之为false输入法关闭

         List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
         final int count = inputMethods.size();
         for (int i = 0; i < count; i++) {
             InputMethodInfo inputMethod = inputMethods.get(i);
             if (inputMethod.getId().equals(
                     Settings.Secure.getString(ctx.getContentResolver(),
                             Settings.Secure.DEFAULT_INPUT_METHOD))) {
                 break;
             }
         }
         return isActive;
     }

}
