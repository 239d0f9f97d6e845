/*
 * Collects display-unit helpers and EditText input filters. The conversion helpers read the
 * current density or scaledDensity, so they reflect any metrics changed at runtime, and they round
 * by adding 0.5 before truncating. Each filter factory returns a new InputFilter array. Each
 * filter checks the inserted text; on failure it shows a CustomToast and returns an empty string
 * to drop the whole insertion, otherwise it returns null to keep the input unchanged.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class DensityInputFilters {
    static public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28 px.
        return (int) (dp * scale + 0.5f);
    }

    static public int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    static public int spToPx(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    static public int getAvailableHeight(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int statusBarHeight = 0;
        // The status bar height is looked up as a framework dimen; when the identifier is 0
        // nothing is subtracted and the full display height is returned.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen" , "android");
        if (resourceId > 0){
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId); //获取状态栏高度的像素值
        }
        return outMetrics.heightPixels - statusBarHeight; //获取屏幕可用高度
    }

    /**
     *@中文、英文、数字
     */
    public static InputFilter[] chineseAlnumFilters(Context context){
        // Deletions have end equal to start and pass through untouched; the regex is matched
        // against all of source, not only the start..end range.
        InputFilter filterZH_EN_NUM = (source, start, end, dest, dstart, dend) -> {
            if(end > start){//限制输入内容
                if(source.toString().length()>0){
                    // The anchored pattern with + requires every character to be a CJK ideograph
                    // in U+4E00–U+9FA5, an ASCII letter or a digit, so one bad character in a
                    // paste rejects the whole paste.
                    if(!source.toString().matches("^[\\u4E00-\\u9FA5A-Za-z0-9]+$")){
                        CustomToast ctToast = CustomToast.create(context, "只支持汉字、英文、数字哦~", Toast.LENGTH_SHORT);
                        ctToast.show();
                        VdsAgent.showToast(ctToast);
                        return "";
                    }
                }
            }
            return null;//不拦截
        };
        return new InputFilter[]{filterZH_EN_NUM};
    }

    public static InputFilter[] alnumLengthFilters(Context context){
        InputFilter filterZH_EN_NUM = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(end > start){//限制输入内容
                    if(source.toString().length()>0){
                        if(!source.toString().matches("^[\\u4E00-\\u9FA5A-Za-z0-9]+$")){
                            CustomToast ctToast = CustomToast.create(context, "只支持汉字、英文、数字哦~", Toast.LENGTH_SHORT);
                            ctToast.show();
                            VdsAgent.showToast(ctToast);
                            return "";
                        }
                    }
                }
                return null;//不拦截
            }
        };
        // Filters run in array order: the character check comes first, then LengthFilter trims
        // what is left so the field never holds more than 12 characters.
        return new InputFilter[]{filterZH_EN_NUM, new InputFilter.LengthFilter(12)};
    }

    /**
     *@不能输入符号
     */
    public static InputFilter[] symbolFilters(Context context){
        InputFilter filterSymbol = (source, start, end, dest, dstart, dend) -> {
            if(end > start){//限制输入内容
                if(source.toString().length()>0){
                    // Unlike the other filters, this one rejects on a match. The (?s).* on each
                    // side lets a single character from the bracketed class, which includes a
                    // space and many ASCII punctuation marks, anywhere in the source trigger
                    // rejection.
                    if(source.toString().matches("(?s).*[ \\\\~\\\\!\\\\/\\\\@\\\\#\\\\$\\\\%\\\\^\\\\&\\\\*\\\\(\\\\)\\\\-\\\\_\\\\=\\\\+\\\\\\\\\\\\|\\\\[\\\\{\\\\}\\\\]\\\\;\\\\:\\\\\\'\\\\\\\"\\\\,\\\\<\\\\.\\\\>\\\\/\\\\?].*")){
                        CustomToast ctToast = CustomToast.create(context, "此格式不支持哦~", Toast.LENGTH_SHORT);
                        ctToast.show();
                        VdsAgent.showToast(ctToast);
                        return "";
                    }
                }
            }
            return null;//不拦截
        };
        return new InputFilter[]{filterSymbol};
    }
}
