/*
 * Decides whether a value is null or holds nothing. It checks each supported container or text
 * type in turn and returns true on the first zero-length match. Any other object, or any non-empty
 * one, gives false. Checks for classes added in later Android versions are guarded by the running
 * SDK level.
 */
package com.quaverio.shops.utils;

import android.os.Build;
import android.support.v4.util.SimpleArrayMap;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {
    /**
     * 判断对象是否为null或空
     *
     * @param obj
     * @return
     */

    public static boolean isEmpty(Object obj) {

        // Null counts as empty before any type test runs.
        if (obj == null) {
            return true;
        }
        // Only zero length counts, so a string of spaces such as " " is not empty.
        if ((obj instanceof CharSequence) && (obj.toString().length() == 0)) {
            return true;
        }
        // Reflection on the array length covers primitive arrays as well as object arrays.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SimpleArrayMap && ((SimpleArrayMap) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // SparseLongArray exists only from API 18, so the version check must come first to keep
        // older devices from loading the class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof LongSparseArray && ((LongSparseArray) obj).size() == 0) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && obj instanceof LongSparseArray && ((LongSparseArray) obj).size() == 0) {
            return true;
        }
        // Reached for non-empty containers and for types not listed; for example Integer 0 is not
        // empty.
        return false;
    }
}
