/*
 * Reports the device brand from Build, with an empty string in place of null.
 */
package app.ads;

import android.os.Build;

public class DeviceInfo {

    /**
     * The device's brand, or "" when the system gives none.
     */
    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
