/*
 * isAllowedType returns false for the texts "5", "6", "46" and "11", and true for anything else,
 * including null.
 */
package com.prisavan;

import android.text.TextUtils;

public interface GroupInterface {

    class TypeChecker {

        public static boolean isAllowedType(String text) {
            return !TextUtils.equals("5", text)
                    && !TextUtils.equals("6", text)
                    && !TextUtils.equals("46", text)
                    && !TextUtils.equals("11", text);
        }
    }
}
