/*
 * Reads the app's own version code from PackageManager. PackageInfoCompat merges the major and
 * minor version codes where the platform has both, which is why the result is a long.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class AppUtil {

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
