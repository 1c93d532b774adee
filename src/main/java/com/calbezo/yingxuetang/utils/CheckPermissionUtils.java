/*
 * Checks two runtime permissions, phone state and external storage write, and asks for both
 * together when either is missing.
 */
package com.calbezo.yingxuetang.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CheckPermissionUtils {

    public static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Only ever set to true here, and only when both permissions are already granted at call time.
     */
    public static boolean ALI_PERMISSIONS_STATUS = false;

    public static void requestPermission(Context mContext, Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ALI_PERMISSIONS_STATUS = true;
        } else {
            // The answer arrives later in the activity's permission result callback with
            // PERMISSIONS_REQUEST_CODE; the flag is not changed on this path.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

}
