package com.luck.picture.lib.permissions;

/**
 * Replacement for PictureSelector's copy of RxPermissions' Permission (not served by any
 * registry): one permission and its state.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
