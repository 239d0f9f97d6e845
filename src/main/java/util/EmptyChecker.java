/*
 * Decides emptiness for many container and text types and shows a toast when required data is
 * empty. isEmpty returns true for null, or for a recognised type whose length or size is zero; any
 * other object, including types it does not recognise, counts as non-empty. validateNotEmpty
 * builds on isEmpty, returning false silently for a null Context and returning false with the
 * unknown_error toast for empty data.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.SimpleArrayMap;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.widget.Toast;

import com.prisavan.R;
import com.prisavan.view.CustomToast;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyChecker {
    public static boolean isEmpty(Object target) {
        if (target == null) {
            return true;
        }

        // The length comes from toString, so a string of spaces such as " " is not empty.
        if ((target instanceof CharSequence) && (target.toString().length() == 0)) {
            return true;
        }

        // Array.getLength works through reflection, so primitive arrays like int[0] are covered as
        // well as object arrays.
        if (target.getClass().isArray() && Array.getLength(target) == 0) {
            return true;
        }

        if ((target instanceof Collection<?>) && ((Collection<?>) target).isEmpty()) {
            return true;
        }

        //针对map类型的拓展，增加Map类型的判断
        if ((target instanceof Map<?, ?>) && ((Map<?, ?>) target).isEmpty()) {
            return true;
        }

        if ((target instanceof SimpleArrayMap<?, ?>) && ((SimpleArrayMap<?, ?>) target).isEmpty()) {
            return true;
        }

        if ((target instanceof SparseArray<?>) && ((SparseArray<?>) target).size() == 0) {
            return true;
        }

        if ((target instanceof SparseBooleanArray) && ((SparseBooleanArray) target).size() == 0) {
            return true;
        }

        if ((target instanceof SparseIntArray) && ((SparseIntArray) target).size() == 0) {
            return true;
        }

        // The SDK check guards the SparseLongArray reference, since that class exists only from
        // API 18.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (target instanceof SparseLongArray) && ((SparseLongArray) target).size() == 0) {
            return true;
        }

        if ((target instanceof LongSparseArray<?>) && ((LongSparseArray<?>) target).size() == 0) {
            return true;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (target instanceof LongSparseArray<?>) && ((LongSparseArray<?>) target).size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 检查数据是否为空，如果为空则弹出吐司
     * @param data 待检查数据
     * @return 非空
     */
    public static boolean validateNotEmpty(Object data, Context ctx){
        // A Context is none of the checked container types, so this returns false only when ctx is
        // null, and in that case no toast is shown.
        if(isEmpty(ctx)){
            return false;
        }

        if (isEmpty(data)) {
            // The toast always shows the generic unknown_error text; it does not say which data
            // was empty.
            CustomToast toast = CustomToast.create(ctx, ctx.getString(R.string.unknown_error), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        }
        return true;
    }
}
