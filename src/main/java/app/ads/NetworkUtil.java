/*
 * Classifies the active connection as none, wifi or a mobile access-point name. It asks
 * ConnectivityManager on every call, so the answer follows the current network.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtil {

    /**
     * "wifi" on Wi-Fi; on a mobile network the access point's name in lower case (cmwap, ctwap,
     * ...) or "mobile" when it has none; "none" without a connection. Never null.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated like having no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        // Locale.US keeps the lower-casing independent of the device language; in Turkish, for
        // example, "I" would otherwise lower to a dotless i.
        return StringUtil.isEmpty(apn) ? "mobile" : apn.toLowerCase(Locale.US);
    }
}
