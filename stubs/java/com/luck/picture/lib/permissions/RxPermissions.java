package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Replacement for PictureSelector's copy of RxPermissions (not served by any registry). It asks
 * nothing: it answers, at once, from the app's permission state as it is.
 */
public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** One answer: whether all of them are granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted = granted && isGranted(permission);
        }
        return Observable.just(granted);
    }

    /** One Permission per name, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String permission : permissions) {
            list.add(new Permission(permission, isGranted(permission),
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)));
        }
        return Observable.fromIterable(list);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
