package com.quaverio.shops;

/**
 * App-wide flags.
 */
public class Constants {
    /**
     * Cart edit mode: set by ShoppingCartFragment, read by ShoppingCartAdapter.
     */
    public static boolean isEdit = false;
}
