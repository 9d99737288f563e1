/*
 * Exposes one custom permission name as a string constant, grouped in a nested class.
 */
package com.quaverio.shops;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quaverio.shops.permission.JPUSH_MESSAGE";
    }
}
