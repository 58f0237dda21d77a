/*
 * Passes the installed version code through from AppUtil, which gives 0 when it cannot be read.
 */
package app.ads;

import android.content.Context;

import com.utils.AppUtil;

public class AppVersion {

    /**
     * The installed version code, as AppUtil reads it.
     */
    public static long getVersionCode(Context context) {
        return AppUtil.getAppVersionCode(context);
    }
}
